/*
 * Passes each input request to the gateway's forwardResponse unchanged.
 */
package io.mpos.paybutton.obfuscated

internal class TransactionFlowHandler(private val presenter: PayButtonTapToPhoneGateway) {
    fun forward(emittedState: InputRequest) {
        presenter.forwardResponse(emittedState)
    }
}
