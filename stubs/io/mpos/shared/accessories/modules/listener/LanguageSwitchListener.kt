// Stand-in for the payment SDK's listener for a language switch on the terminal.
package io.mpos.shared.accessories.modules.listener

import io.mpos.accessories.Accessory
import io.mpos.errors.MposError
import java.util.Locale

interface LanguageSwitchListener {
    fun onOperationSuccess(accessory: Accessory, locale: Locale)
    fun onOperationFailure(accessory: Accessory, error: MposError?)
}
