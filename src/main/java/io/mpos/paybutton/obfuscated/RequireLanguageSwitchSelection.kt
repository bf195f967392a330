package io.mpos.paybutton.obfuscated

/**
 * Requires a (manual) selection of a user interface language to use.
 *
 * @param supportedLanguages The language switches to present to the user
 */
data class RequireLanguageSwitchSelection(val supportedLanguages: List<Any>) : TipNotSupportedBase()
