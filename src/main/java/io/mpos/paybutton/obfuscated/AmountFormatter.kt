package io.mpos.paybutton.obfuscated

import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Turns texts and amounts into the strings the screens show. Static texts are read from the string
 * resources, dynamic texts are shown as they are, and amounts are formatted for the default locale
 * with their currency's symbol and fraction digits.
 */
internal object AmountFormatter {

    @JvmStatic
    fun format(context: Context, text: StateMarker): String = when (text) {
        is ActionButtonType -> context.getString(getStringResId(text))
        else -> text.toString()
    }

    @JvmStatic
    fun resolveText(context: Context, text: StateMarker): String = format(context, text)

    @JvmStatic
    fun localize(context: Context, text: StateMarker): String = format(context, text)

    @JvmStatic
    fun labelFor(context: Context, text: StateMarker): String = format(context, text)

    @JvmStatic
    fun formatLabel(context: Context, text: StateMarker): String = format(context, text)

    @JvmStatic
    fun resolveLabel(context: Context, text: StateMarker): String = format(context, text)

    /**
     * An unknown currency code is shown without a symbol, with the amount's own fraction digits.
     */
    @JvmStatic
    fun format(amount: Amount): String {
        val currency = try {
            Currency.getInstance(amount.currency)
        } catch (ex: IllegalArgumentException) {
            return "${amount.value.toPlainString()} ${amount.currency}"
        }
        return NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            this.currency = currency
            minimumFractionDigits = currency.defaultFractionDigits
            maximumFractionDigits = currency.defaultFractionDigits
        }.format(amount.value)
    }

    @JvmStatic
    fun formatAmount(amount: Amount): String = format(amount)

    @JvmStatic
    fun toAmount(value: BigDecimal, currencyOf: Amount): Amount = Amount(value, currencyOf.currency)

    /**
     * The given percentage of base, for example 10 of 25.00 is 2.50.
     */
    @JvmStatic
    fun percentageOf(percentage: BigDecimal, base: BigDecimal): BigDecimal =
        base.multiply(percentage).divide(BigDecimal(100), base.scale(), RoundingMode.HALF_UP)

    /**
     * The amount as the plain number an input field starts with.
     */
    @JvmStatic
    fun toInputText(amount: Amount): String = amount.value.toPlainString()
}
