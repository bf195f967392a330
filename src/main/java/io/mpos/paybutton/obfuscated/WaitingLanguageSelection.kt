package io.mpos.paybutton.obfuscated

/**
 * Holds the languages offered while waiting for the user to pick one.
 */
data class WaitingLanguageSelection(val supportedLanguages: List<MPOSEnumLanguage>) : ModelBase()
