package io.mpos.paybutton.obfuscated

import java.util.Locale

/**
 * Updates the locale
 */
internal data class LocaleUpdate(val locale: Locale) : ConfirmAction
