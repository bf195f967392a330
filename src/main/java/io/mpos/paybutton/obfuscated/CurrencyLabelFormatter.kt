package io.mpos.paybutton.obfuscated

import android.content.Context
import java.math.BigDecimal

/**
 * The text and amount formatting of [AmountFormatter], under the names the screens call it by.
 */
internal object CurrencyLabelFormatter {

    @JvmStatic
    fun format(context: Context, text: StateMarker): String = AmountFormatter.format(context, text)

    @JvmStatic
    fun resolve(context: Context, text: StateMarker): String = AmountFormatter.format(context, text)

    @JvmStatic
    fun resolveText(context: Context, text: StateMarker): String = AmountFormatter.format(context, text)

    @JvmStatic
    fun format(amount: Amount): String = AmountFormatter.format(amount)

    @JvmStatic
    fun formatAmount(amount: Amount): String = AmountFormatter.format(amount)

    @JvmStatic
    fun percentageOf(percentage: BigDecimal, base: BigDecimal): BigDecimal = AmountFormatter.percentageOf(percentage, base)

    /**
     * The log tag of a class: its simple name.
     */
    @JvmStatic
    fun logTag(owner: Any): String = owner.javaClass.simpleName
}
