/*
 * Sends each received merchant configuration to the gateway, wrapped in an UpdateConfigRequest
 * through dispatchRequest.
 */
package io.mpos.paybutton.obfuscated

internal class MerchantConfigCollector(
    private val viewModel: PayButtonTapToPhoneGateway
) : suspend (MerchantConfiguration2) -> Unit {

    override suspend fun invoke(value: MerchantConfiguration2) {
        viewModel.dispatchRequest(
            UpdateConfigRequest(
                merchantConfig = value
            )
        )
    }
}
