// Stand-in for the payment SDK's accessory module: where an integration installs the handlers
// that a transaction process asks for input it cannot take from the terminal (MOTO card data,
// EBT and gift-card entry, the tip). A process reads each one when it reaches that step.
package io.mpos.shared.transactionprovider

import io.mpos.accessories.components.interaction.EbtInteraction
import io.mpos.accessories.components.interaction.GiftCardInteraction
import io.mpos.accessories.components.interaction.MotoInteraction
import io.mpos.accessories.components.interaction.tipping.TippingInteraction

open class DefaultAccessoryModule {
    @Volatile
    var motoInteraction: MotoInteraction? = null

    @Volatile
    var ebtInteraction: EbtInteraction? = null

    @Volatile
    var giftCardInteraction: GiftCardInteraction? = null

    @Volatile
    var tippingInteraction: TippingInteraction? = null
}
