// Stand-in for the payment SDK's base of a card terminal that takes payments: an accessory with a
// card-processing module and a display module.
package io.mpos.shared.accessories.payment

import io.mpos.accessories.Accessory
import io.mpos.shared.accessories.modules.AbstractCardProcessingModule
import io.mpos.shared.accessories.modules.DisplayModule

abstract class AbstractPaymentAccessory : Accessory {
    abstract val cardProcessingModule: AbstractCardProcessingModule?
    abstract val displayModule: DisplayModule
}
