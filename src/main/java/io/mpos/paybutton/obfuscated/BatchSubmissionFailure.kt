/*
 * Carries a device error code and returns it from getPaymentRequest.
 */
package io.mpos.paybutton.obfuscated

internal data class BatchSubmissionFailure(val errorType: DeviceErrorCode): ActionBase(){
    override fun getPaymentRequest(): DeviceErrorCode {
        return errorType
    }
}
