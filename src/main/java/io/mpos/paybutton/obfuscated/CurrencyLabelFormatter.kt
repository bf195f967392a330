package io.mpos.paybutton.obfuscated

import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * The text and amount formatting of [AmountFormatter], under the names the screens call it by.
 */
internal object CurrencyLabelFormatter {

    /**
     * format, resolve and resolveText are one call under three names, so each behaves exactly as
     * AmountFormatter.format does.
     */
    @JvmStatic
    fun format(context: Context, text: StateMarker): String = AmountFormatter.format(context, text)

    @JvmStatic
    fun resolve(context: Context, text: StateMarker): String = AmountFormatter.format(context, text)

    @JvmStatic
    fun resolveText(context: Context, text: StateMarker): String = AmountFormatter.format(context, text)

    /**
     * Both amount overloads give the same text as AmountFormatter.format(amount).
     */
    @JvmStatic
    fun format(amount: Amount): String = AmountFormatter.format(amount)

    @JvmStatic
    fun formatAmount(amount: Amount): String = AmountFormatter.format(amount)

    /**
     * The share of whole that part is, in percent, for example 2.50 of 25.00 is 10.00.
     */
    @JvmStatic
    fun percentageOf(part: BigDecimal, whole: Amount): BigDecimal =
        part.multiply(BigDecimal(100)).divide(whole.value, 2, RoundingMode.HALF_UP)

    /**
     * A percentage for the default locale, for example 10.00 is "10%".
     */
    @JvmStatic
    fun formatPercentage(percentage: BigDecimal): String = NumberFormat.getPercentInstance(Locale.getDefault()).apply {
        // The percent format multiplies by 100, hence movePointLeft(2): 10.00 becomes 0.1000 and
        // shows as "10%". Two fraction digits keep 12.5 as "12.5%" rather than rounding it to 13%.
        maximumFractionDigits = 2
    }.format(percentage.movePointLeft(2))

    /**
     * The tip for a percentage of the base amount, in the currency's minor unit at least (15 % of
     * 10 EUR is 1.50, not 2).
     */
    @JvmStatic
    fun calculateTipAmount(percentage: BigDecimal, base: Amount): BigDecimal = AmountFormatter.percentageOf(
        percentage, base.value.setScale(maxOf(base.value.scale(), AmountFormatter.fractionDigits(base.currency)))
    )

    /**
     * isSecureInput and isSecureInputType are the same check under two names.
     */
    @JvmStatic
    fun isSecureInput(type: InputType): Boolean = AmountFormatter.isSecureInput(type)

    @JvmStatic
    fun isSecureInputType(type: InputType): Boolean = AmountFormatter.isSecureInput(type)

    /**
     * The log tag of a class: its simple name.
     */
    @JvmStatic
    fun logTag(owner: Any): String = owner.javaClass.simpleName
}
