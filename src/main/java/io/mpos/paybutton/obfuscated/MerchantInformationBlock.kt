/*
 * Suspends until the provider's merchant information flow emits its first value and returns that
 * value. Returns null if the flow completes without emitting.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.taptophone.MerchantInformation
import kotlinx.coroutines.flow.firstOrNull

internal class MerchantInformationBlock(private val checkoutState: TapToPhoneImpl) {
    suspend operator fun invoke(): MerchantInformation? =
        checkoutState.tapToPhoneProvider.merchantInformationFlow().firstOrNull()
}
