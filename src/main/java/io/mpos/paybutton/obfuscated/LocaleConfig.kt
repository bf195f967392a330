package io.mpos.paybutton.obfuscated

import java.util.Locale

/**
 * Represents the locale configuration for the PayButton.
 * Allows separation of merchant-facing and customer-facing language.
 *
 * @param merchantFacingLocale Locale for staff-facing text
 * @param customerFacingLocale Locale for text the customer sees
 */
internal data class LocaleConfig(
    val merchantFacingLocale: Locale?,
    val customerFacingLocale: Locale?
)
