/*
 * Model state holding the locales offered while waiting for a language choice.
 */
package io.mpos.paybutton.obfuscated

import java.util.Locale

data class WaitingLanguageSelection(val supportedLanguages: List<Locale>) : ModelBase()
