/*
 * Message carrying a single merchant Locale, as a TipNotSupportedBase subtype.
 */
package io.mpos.paybutton.obfuscated

import java.util.Locale

data class StoreMerchantLocale(
    val locale: Locale
) : TipNotSupportedBase()
