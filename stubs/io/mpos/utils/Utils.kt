// Stand-in for the payment SDK's small Kotlin helpers: exhaustive `when`, right-to-left detection
// and the locale used to format digits.
package io.mpos.utils

import java.text.DecimalFormatSymbols
import java.util.Locale

/** Turns a `when` into an expression, so the compiler insists that it covers every case. */
val <T> T.exhaustive: T
    get() = this

/** True for locales written right to left (Arabic, Hebrew, Persian, Urdu, ...). */
fun Locale.isRightToLeft(): Boolean {
    val name = getDisplayName(this)
    if (name.isEmpty()) return false
    return when (Character.getDirectionality(name[0])) {
        Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> true
        else -> false
    }
}

/**
 * This locale, but with Latin digits (0-9) where its own digits are others (Arabic-Indic,
 * Devanagari, ...), so that amounts are typed and shown with the digits a keypad produces.
 * Grouping and decimal separators stay those of the locale.
 */
fun Locale.localeForDigitFormatting(): Locale =
    if (DecimalFormatSymbols.getInstance(this).zeroDigit == '0') {
        this
    } else {
        Locale.Builder().setLocale(this).setUnicodeLocaleKeyword("nu", "latn").build()
    }
