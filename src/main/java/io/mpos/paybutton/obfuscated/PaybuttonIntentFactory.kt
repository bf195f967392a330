/*
 * Builds an explicit intent that opens PaybuttonActivity and passes the chosen theme style as an
 * extra.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import android.content.Intent
import io.mpos.paybutton.PaybuttonActivity
import io.mpos.paybutton.toolkit.R
import java.util.Locale

internal class PaybuttonIntentFactory(
    private val context: Context,
    private val feature: PayButtonStateMachine
) {

    /**
     * This value is read when createIntent runs, so set it beforehand.
     */
    var theme: Int = R.style.Theme_PayButton2
    var locale: Locale = Locale.getDefault()

    fun createIntent(): Intent {
        return Intent(context, PaybuttonActivity::class.java)
            .putExtra("io.mpos.paybutton.THEME_EXTRA", theme)
    }
}
