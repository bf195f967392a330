/*
 * Suspend callback that sends each received response to the owning gateway's forwardResponse.
 */
package io.mpos.paybutton.obfuscated

private class ItemCollectLambda(val owner: PayButtonTapToPhoneGateway) : suspend (@ParameterName(name = "tipNotSupportedBase") TipNotSupportedBase) -> Unit {

    override suspend operator fun invoke(extractTipResponse: TipNotSupportedBase) {
        with(owner) {
            forwardResponse(extractTipResponse)
        }
    }
}
