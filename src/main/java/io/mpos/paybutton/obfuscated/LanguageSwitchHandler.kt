/*
 * Turns a successful language switch on an accessory into a StoreCustomerLocale response to the
 * gateway, and ignores failures.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.Accessory
import io.mpos.errors.MposError
import io.mpos.shared.accessories.modules.listener.LanguageSwitchListener
import java.util.Locale

internal class LanguageSwitchHandler(private val screenStore: PayButtonSdkGateway) : LanguageSwitchListener {
    override fun onOperationSuccess(accessory: Accessory, locale: Locale) {
        screenStore.respond(StoreCustomerLocale(locale))
    }

    override fun onOperationFailure(accessory: Accessory, error: MposError?) {
    }
}
