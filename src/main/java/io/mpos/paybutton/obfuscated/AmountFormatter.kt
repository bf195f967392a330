package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.annotation.StringRes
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

    /**
     * Only ActionButtonType texts are looked up as string resources; any other StateMarker is
     * shown by its toString.
     */
    @JvmStatic
    fun format(context: Context, text: StateMarker): String = when (text) {
        is ActionButtonType -> context.getString(getStringResId(text))
        else -> text.toString()
    }

    /**
     * This and the other context overloads below all return format(context, text).
     */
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
            // toPlainString avoids exponent notation: a value of 1E+3 is shown as 1000.
            return "${amount.value.toPlainString()} ${amount.currency}"
        }
        // A new formatter is built on each call: NumberFormat is not thread-safe, and the default
        // locale is read again each time.
        return NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            this.currency = currency
            // Both bounds are set to the currency's digits, so 5 EUR shows two digits and 1234.56
            // JPY, which has none, shows as 1235.
            minimumFractionDigits = currency.defaultFractionDigits
            maximumFractionDigits = currency.defaultFractionDigits
        }.format(amount.value)
    }

    @JvmStatic
    fun formatAmount(amount: Amount): String = format(amount)

    /**
     * Only the currency is taken from currencyOf; its value is ignored.
     */
    @JvmStatic
    fun toAmount(value: BigDecimal, currencyOf: Amount): Amount = Amount(value, currencyOf.currency)

    /**
     * The given percentage of base, for example 10 of 25.00 is 2.50.
     */
    @JvmStatic
    fun percentageOf(percentage: BigDecimal, base: BigDecimal): BigDecimal =
        base.multiply(percentage).divide(BigDecimal(100), base.scale(), RoundingMode.HALF_UP)

    /**
     * The amount as the digits an input field starts with, in the currency's minor units: 50.00
     * EUR is "5000".
     */
    @JvmStatic
    fun toInputText(amount: Amount): String =
        amount.value.movePointRight(fractionDigits(amount.currency)).setScale(0, RoundingMode.DOWN).toPlainString()

    /**
     * Digits typed into an amount field, read in the currency's minor units: "1234" in EUR is
     * 12.34. An empty text is BigDecimal.ZERO itself.
     */
    @JvmStatic
    fun parseAmount(text: String, currency: String): BigDecimal =
        if (text.isEmpty()) BigDecimal.ZERO else BigDecimal(text).movePointLeft(fractionDigits(currency))

    /**
     * Same as parseAmount.
     */
    @JvmStatic
    fun parse(text: String, currency: String): BigDecimal = parseAmount(text, currency)

    /**
     * The currency's fraction digits; 2 for a code Java does not know.
     */
    internal fun fractionDigits(currency: String): Int =
        runCatching { Currency.getInstance(currency).defaultFractionDigits }.getOrDefault(2).coerceAtLeast(0)

    /**
     * The tip added to the original amount.
     */
    @JvmStatic
    fun total(amount: BigDecimal, originalAmount: Amount): BigDecimal = originalAmount.value.add(amount)

    /**
     * A number without currency, with its own fraction digits, for the default locale.
     */
    @JvmStatic
    fun formatDecimal(amount: BigDecimal): String = NumberFormat.getNumberInstance(Locale.getDefault()).apply {
        // A negative scale, as in 1E+3, counts as zero fraction digits.
        minimumFractionDigits = amount.scale().coerceAtLeast(0)
        maximumFractionDigits = amount.scale().coerceAtLeast(0)
    }.format(amount)

    /**
     * The tax amount followed by its share of the sale amount, for example "1.90 € (19%)".
     */
    @JvmStatic
    fun formatTax(taxAmount: Amount, saleAmount: Amount): String =
        "${format(taxAmount)} (${CurrencyLabelFormatter.formatPercentage(CurrencyLabelFormatter.percentageOf(taxAmount.value, saleAmount))})"

    /**
     * Same as format(context, info).
     */
    @JvmStatic
    fun formatInfo(context: Context, info: StateMarker): String = format(context, info)

    /**
     * A formatter for entered tip values: it turns the value into the tip with baseTransform,
     * hands that tip to cashbackDecimalAmount and returns the tip's share of decimalAmount in
     * percent, for example "10" for 2.50 of 25.00.
     */
    @JvmStatic
    fun tipFormatter(
        decimalAmount: Amount,
        baseTransform: (BigDecimal) -> BigDecimal,
        cashbackDecimalAmount: (BigDecimal) -> Unit
    ): (BigDecimal) -> String = { value ->
        val tip = baseTransform(value)
        cashbackDecimalAmount(tip)
        val percentage = if (decimalAmount.value.signum() == 0) BigDecimal.ZERO else CurrencyLabelFormatter.percentageOf(tip, decimalAmount)
        formatDecimal(percentage.stripTrailingZeros())
    }

    /**
     * Whether the value is typed on the accessory's secure keyboard (card number and CVV) rather
     * than in the screen's own text field.
     */
    @JvmStatic
    fun isSecureInput(type: InputType): Boolean = type == InputType.PAN || type == InputType.CVV

    /**
     * Each of these returns isSecureInput(type), whatever its name: true only for PAN and CVV.
     */
    @JvmStatic
    fun isEbt(type: InputType): Boolean = isSecureInput(type)

    @JvmStatic
    fun isPinEntry(type: InputType): Boolean = isSecureInput(type)

    @JvmStatic
    fun requiresAmountEntry(type: InputType): Boolean = isSecureInput(type)

    @JvmStatic
    fun requiresSecureKeyboard(type: InputType): Boolean = isSecureInput(type)

    @JvmStatic
    fun keepsInputOnCancel(type: InputType): Boolean = isSecureInput(type)

    @JvmStatic
    fun hasLayoutError(type: InputType): Boolean = isSecureInput(type)
}

/**
 * Top-level shortcuts to AmountFormatter for callers in this package.
 */
internal fun format(amount: Amount): String = AmountFormatter.format(amount)

internal fun toAmount(value: BigDecimal, currencyOf: Amount): Amount = AmountFormatter.toAmount(value, currencyOf)

/**
 * Needed because on the JVM this extension compiles to toAmount(BigDecimal, Amount), the same
 * signature as the function above.
 */
@JvmName("toAmountOf")
internal fun BigDecimal.toAmount(currencyOf: Amount): Amount = AmountFormatter.toAmount(this, currencyOf)

internal fun isSecureInputType(type: InputType): Boolean = AmountFormatter.isSecureInput(type)

internal fun tipFormatter(
    decimalAmount: Amount,
    baseTransform: (BigDecimal) -> BigDecimal,
    cashbackDecimalAmount: (BigDecimal) -> Unit
): (BigDecimal) -> String = AmountFormatter.tipFormatter(decimalAmount, baseTransform, cashbackDecimalAmount)

/**
 * Puts what formatter makes of a value into the string resource id, such as dui_percentage_tip
 * ("%1${'$'}s%%").
 */
internal fun Context.percentageFormatter(formatter: (BigDecimal) -> String, @StringRes id: Int): (BigDecimal) -> String =
    { value -> getString(id, formatter(value)) }
