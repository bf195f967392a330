/*
 * Card selection carrying the Locale chosen as the language.
 */
package io.mpos.paybutton.obfuscated

import java.util.Locale

internal data class SelectLanguage(val language: Locale): CardSelection()
