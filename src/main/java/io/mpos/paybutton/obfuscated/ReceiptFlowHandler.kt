/*
 * Forwards the held input request to the gateway when run is called.
 */
package io.mpos.paybutton.obfuscated

internal class ReceiptFlowHandler(
    private val mapper: PayButtonTapToPhoneGateway,
    private val request: InputRequest
) {

    fun run() {
        mapper.forwardResponse(request)
    }
}
