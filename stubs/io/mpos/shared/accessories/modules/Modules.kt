// Stand-in for the payment SDK's accessory modules: the card-processing module (which watches
// for a card and can be told to stop, e.g. so the merchant types the card number instead) and
// the display module (which switches the language shown on the terminal).
package io.mpos.shared.accessories.modules

import io.mpos.errors.MposError
import io.mpos.shared.accessories.modules.listener.LanguageSwitchListener
import io.mpos.shared.accessories.payment.AbstractPaymentAccessory
import java.util.Locale

abstract class AbstractCardProcessingModule {
    enum class CancelReason { USER_OPTED_OUT }

    /** Set while the module waits for a card; told when the waiting is cancelled. */
    @Volatile
    var cardDetectionListener: CardDetectionListener? = null
}

/** Waits for a card on an accessory. */
fun interface CardDetectionListener {
    fun cancel(accessory: AbstractPaymentAccessory?, reason: AbstractCardProcessingModule.CancelReason)
}

open class DisplayModule {
    @Volatile
    private var languageSwitchListener: LanguageSwitchListener? = null

    fun setLanguageSwitchListener(listener: LanguageSwitchListener?) {
        languageSwitchListener = listener
    }

    /** Reports to the listener that the shopper switched [accessory] to [locale]. */
    fun languageSwitched(accessory: AbstractPaymentAccessory, locale: Locale) {
        languageSwitchListener?.onOperationSuccess(accessory, locale)
    }

    /** Reports to the listener that switching the language of [accessory] failed. */
    fun languageSwitchFailed(accessory: AbstractPaymentAccessory, error: MposError?) {
        languageSwitchListener?.onOperationFailure(accessory, error)
    }
}
