// Stand-in for the design system's visual transformations: amounts typed as digits shown with
// the currency's decimals, and MMYY shown as MM/YY.
package mpos.android.designsystem.helper.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Shows the typed digits as an amount in minor units of [currency], e.g. "1234" as "12.34". */
class AmountVisualTransformation(
    private val currency: String,
    private val locale: Locale,
    private val showCurrencySymbol: Boolean = true,
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text.filter { it.isDigit() }
        val javaCurrency = runCatching { Currency.getInstance(currency) }.getOrNull()
        val fractionDigits = javaCurrency?.defaultFractionDigits?.takeIf { it >= 0 } ?: 2
        val value = BigDecimal(digits.ifEmpty { "0" }).movePointLeft(fractionDigits)
        val format = if (showCurrencySymbol && javaCurrency != null) {
            NumberFormat.getCurrencyInstance(locale).apply { this.currency = javaCurrency }
        } else {
            NumberFormat.getNumberInstance(locale)
        }
        format.minimumFractionDigits = fractionDigits
        format.maximumFractionDigits = fractionDigits
        val shown = format.format(value)
        return TransformedText(AnnotatedString(shown), endMapping(text.text.length, shown.length))
    }
}

/** Shows up to four typed digits MMYY as MM/YY. */
class ExpiryDateVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        val shown = if (raw.length > 2) raw.substring(0, 2) + "/" + raw.substring(2) else raw
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = if (offset <= 2 || raw.length <= 2) offset else offset + 1
            override fun transformedToOriginal(offset: Int): Int =
                (if (offset <= 2 || raw.length <= 2) offset else offset - 1).coerceIn(0, raw.length)
        }
        return TransformedText(AnnotatedString(shown), mapping)
    }
}

/** Keeps the cursor at the end: the amount is typed from the right. */
private fun endMapping(originalLength: Int, shownLength: Int) = object : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int = shownLength
    override fun transformedToOriginal(offset: Int): Int = originalLength
}
