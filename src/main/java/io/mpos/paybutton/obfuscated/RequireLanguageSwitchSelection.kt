package io.mpos.paybutton.obfuscated

import java.util.Locale

/**
 * Requires a (manual) selection of a user interface language to use.
 *
 * @param supportedLanguages The language switches to present to the user
 */
data class RequireLanguageSwitchSelection(val supportedLanguages: List<Locale>) : TipNotSupportedBase()
