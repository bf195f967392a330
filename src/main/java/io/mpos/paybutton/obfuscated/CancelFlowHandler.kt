/*
 * When invoked, forwards the given input request to the tap-to-phone gateway as a response.
 */
package io.mpos.paybutton.obfuscated

internal class CancelFlowHandler(private val gateway: PayButtonTapToPhoneGateway) {
    suspend operator fun invoke(request: InputRequest) {
        gateway.forwardResponse(request)
    }
}
