package io.mpos.paybutton.obfuscated

import android.content.Context
import android.content.Intent
import java.util.Locale

/**
 * What the public API holds of the feature: the state machine, the intent that opens the payment
 * screen, and the theme and locale that go with it.
 */
class FeatureHolder internal constructor(
    context: Context,
    internal val feature: PayButtonStateMachine
) {
    /**
     * The intent factory shares this state machine, so the screen it opens drives the feature that
     * sendCommand feeds.
     */
    private val intentFactory = PaybuttonIntentFactory(context, feature)

    /**
     * Delegated: theme and locale live in the intent factory, and this holder keeps no copy.
     */
    var themeRes: Int by intentFactory::theme

    var locale: Locale by intentFactory::locale

    fun createIntent(): Intent = intentFactory.createIntent()

    fun sendCommand(data: PaymentEvent) {
        feature.send(data)
    }
}
