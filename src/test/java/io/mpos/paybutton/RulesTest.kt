/*
 * Checks the pure rules under the payment and tip screens. It covers formatting amounts and
 * reading typed digits as minor units, percentage tips and totals, the validation errors for
 * normal, total and offline tip screens, and which payment states show the cross icon. Formatting
 * depends on the default locale, so each test starts in the US locale, and @After restores the
 * locale captured when the instance was made. That restore covers the test that switches to
 * Germany partway through. Validation errors are compared as string resource ids.
 */
package io.mpos.paybutton

import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.paybutton.internal.boundary.ViewState.ItemView
import io.mpos.paybutton.internal.boundary.ViewStateMapper
import io.mpos.paybutton.internal.boundary.ViewState.TipInputScreen.TipNormalInputScreen
import io.mpos.paybutton.internal.boundary.ViewState.TipInputScreen.TipTotalInputScreen
import io.mpos.paybutton.obfuscated.ActionButtonType
import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.AmountFormatter
import io.mpos.paybutton.obfuscated.ButtonAction
import io.mpos.paybutton.obfuscated.ConnectionType
import io.mpos.paybutton.obfuscated.CurrencyLabelFormatter
import io.mpos.paybutton.obfuscated.NormalTipSettings
import io.mpos.paybutton.obfuscated.PaybuttonState
import io.mpos.paybutton.obfuscated.Total
import io.mpos.paybutton.utils.errorsForInput
import java.math.BigDecimal
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The amount and tip rules that the payment and tip screens rest on. */
class RulesTest {

    private val defaultLocale = Locale.getDefault()

    /**
     * The expected texts such as "€12.50" and "¥1,234" rely on US grouping and decimal separators.
     */
    @Before fun usLocale() = Locale.setDefault(Locale.US)

    @After fun restoreLocale() = Locale.setDefault(defaultLocale)

    private fun eur(value: String) = Amount(BigDecimal(value), "EUR")

    @Test
    fun amountsShowTheirCurrencysSymbolAndFractionDigits() {
        // EUR shows two fraction digits even for "12.5"; JPY shows none, with grouping.
        assertEquals("€12.50", AmountFormatter.format(eur("12.5")))
        assertEquals("¥1,234", AmountFormatter.format(Amount(BigDecimal("1234"), "JPY")))
        // For the code XYZ, the expected text is the plain number followed by the code, not a
        // symbol.
        assertEquals("12.5 XYZ", AmountFormatter.format(Amount(BigDecimal("12.5"), "XYZ")))
        Locale.setDefault(Locale.GERMANY)
        // The German format puts the symbol after the number, separated by a no-break space, which
        // is replaced so the literal can match.
        assertEquals("1.234,50 €", AmountFormatter.format(eur("1234.5")).replace('\u00a0', ' '))
    }

    @Test
    fun enteredDigitsAreReadInTheCurrencysMinorUnits() {
        // The typed digits count in the currency's minor units: "1234" is 12.34 with EUR's two
        // fraction digits, 1234 with JPY's none and 1.234 with KWD's three.
        assertEquals(BigDecimal("12.34"), AmountFormatter.parseAmount("1234", "EUR"))
        assertEquals(BigDecimal("1234"), AmountFormatter.parseAmount("1234", "JPY"))
        assertEquals(BigDecimal("1.234"), AmountFormatter.parseAmount("1234", "KWD"))
        // An empty entry reads as zero rather than failing.
        assertEquals(BigDecimal.ZERO, AmountFormatter.parseAmount("", "EUR"))
        // toInputText is the reverse step: 50.00 EUR becomes the digits "5000", and 500 JPY stays
        // "500".
        assertEquals("5000", AmountFormatter.toInputText(eur("50.00")))
        assertEquals("500", AmountFormatter.toInputText(Amount(BigDecimal("500"), "JPY")))
    }

    @Test
    fun percentageTipsTheirShareAndTheTotal() {
        // 15 % of 25.00 is 3.75.
        assertEquals(BigDecimal("3.75"), CurrencyLabelFormatter.calculateTipAmount(BigDecimal("15"), eur("25.00")))
        // A whole-number amount still gets a tip in cents: 15 % of 10 EUR is 1.50, not 2.
        assertEquals(0, BigDecimal("1.50").compareTo(CurrencyLabelFormatter.calculateTipAmount(BigDecimal("15"), eur("10"))))
        // Receives the tip amount that the formatter passes to its second callback.
        var tip: BigDecimal? = null
        // tipFormatter returns a function. For a tip of 2.50 on 25.00, it yields "10", which is
        // 2.50 / 25.00 × 100 passed through the identity lambda, and it reports 2.50 to the
        // callback.
        assertEquals("10", AmountFormatter.tipFormatter(eur("25.00"), { it }, { tip = it })(BigDecimal("2.50")))
        assertEquals(BigDecimal("2.50"), tip)
        // 25.00 + 2.50 = 27.50.
        assertEquals(BigDecimal("27.50"), AmountFormatter.total(BigDecimal("2.50"), eur("25.00")))
        // The tax is shown with its share of the amount: 1.90 / 10.00 is 19 %.
        assertEquals("€1.90 (19%)", AmountFormatter.formatTax(eur("1.90"), eur("10.00")))
    }

    /**
     * A single button serves as both the confirmation and the secondary button of every screen
     * built here.
     */
    private val button = ItemView.SelectableItemView.ActionButton(ActionButtonType.POSITIVE_BUTTON, ButtonAction.CLOSE)

    /**
     * Builds a tip screen for 20.00 EUR. A null max gives the tip settings no maximum, a non-null
     * offline configuration marks the screen as a deferred authorisation, and batch is the offline
     * batch amount so far.
     */
    private fun normal(max: String?, offline: OfflineTransactionConfiguration? = null, batch: String? = null) = TipNormalInputScreen(
        amount = eur("20.00"), title = ActionButtonType.CLOSE, hint = ActionButtonType.CLOSE, confirmationButton = button,
        tipType = NormalTipSettings(max?.let(::BigDecimal), BigDecimal.ZERO, false),
        isDeferredAuthTransaction = offline != null, offlineTransactionConfiguration = offline,
        currentOfflineBatchAmount = batch?.let(::BigDecimal), useHardwarePinPad = false, secondaryButton = button,
    )

    /**
     * The message lambda turns each resource id into its own number, so the result can be compared
     * with R.string ids.
     */
    private fun errors(input: String, screen: io.mpos.paybutton.obfuscated.ViewStateBase): List<Int> =
        errorsForInput(BigDecimal(input), screen) { id, _ -> id.toString() }.map { it.toInt() }

    @Test
    fun aTipIsCheckedAgainstItsMaximumDigitsAndSign() {
        // A tip equal to the maximum passes; one cent over gives the maximum error.
        assertEquals(emptyList<Int>(), errors("5.00", normal("5.00")))
        assertEquals(listOf(R.string.dui_error_tip_exceeded_maximum), errors("5.01", normal("5.00")))
        // Three fraction digits are invalid for EUR, and so is a negative tip.
        assertEquals(listOf(R.string.dui_tip_invalid_value), errors("1.234", normal(null)))
        assertEquals(listOf(R.string.dui_tip_invalid_value), errors("-1", normal(null)))
    }

    @Test
    fun anEnteredTotalLiesBetweenTheAmountAndTheAmountPlusTheMaximumTip() {
        // With an amount of 20.00 and a maximum tip of 5.00, the accepted totals run from 20.00 to
        // 25.00 inclusive.
        val screen = TipTotalInputScreen(
            amount = eur("20.00"), title = ActionButtonType.CLOSE, hint = ActionButtonType.CLOSE, confirmationButton = button,
            tipType = Total(BigDecimal("5.00"), BigDecimal.ZERO, false), useHardwarePinPad = false,
        )
        assertEquals(emptyList<Int>(), errors("25.00", screen))
        // One cent under the amount is reported as below the minimum.
        assertEquals(listOf(R.string.dui_error_tip_below_minimum), errors("19.99", screen))
        assertEquals(listOf(R.string.dui_error_tip_total_exceeded_maximum), errors("25.01", screen))
    }

    @Test
    fun anOfflineTipKeepsWithinTheTransactionAndBatchLimits() {
        // An offline transaction may reach 100, and the offline batch may reach 1000.
        val limits = OfflineTransactionConfiguration(
            maximumAmountPerTransaction = BigDecimal("100"), maximumTotalAmountForBatch = BigDecimal("1000"),
        )
        // A tip of 80.00 on 20.00 makes 100, equal to the per-transaction limit, and 900 + 100
        // equals the batch limit, so both limits are inclusive.
        assertEquals(emptyList<Int>(), errors("80.00", normal(null, limits, batch = "900.00")))
        // 20.00 + 80.01 = 100.01, which is over the per-transaction limit.
        assertEquals(listOf(R.string.dui_error_offline_total_exceeded_maximum), errors("80.01", normal(null, limits)))
        // 980 + 20 + 10 = 1010 is over the batch limit, while 980 + 10 alone would fit, so the
        // amount counts toward the batch too.
        assertEquals(listOf(R.string.dui_error_offline_batch_limit_exceeded), errors("10.00", normal(null, limits, batch = "980.00")))
    }

    @Test
    fun onlyTheFailedStatesOfAPaymentShowTheRedCross() {
        // Every state is mapped with the INTEGRATED connection type, and the states showing the
        // cross must be exactly these five.
        val cross = PaybuttonState.entries.filter { ViewStateMapper.accessoryIcon(it, ConnectionType.INTEGRATED) == Icon.Animation.CrossError }
        assertEquals(setOf(PaybuttonState.DECLINED, PaybuttonState.ABORTED, PaybuttonState.FAILED, PaybuttonState.NOT_REFUNDABLE,
            PaybuttonState.INCONCLUSIVE), cross.toSet())
    }
}
