/*
 * Builds the tip confirmation card with rows for sale amount, tip with its percentage, an optional
 * tax row and the total. Optional info text appears below the card in the error colour. The tip
 * and total depend on the screen: on the total-input screen tipAmount is treated as the entered
 * total and the tip is derived from it. Otherwise tipAmount is the tip itself and the total is
 * summed.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.ViewState

import java.math.BigDecimal

import mpos.android.designsystem.component.content.VCard
import mpos.android.designsystem.data.CardContent
import mpos.android.designsystem.theme.DefaultDimensions

@Composable
fun TipInfoCard(
    saleAmount: Amount,
    modifier: Modifier = Modifier,
    taxAmount: Amount? = Amount(BigDecimal.ZERO, saleAmount.currency),
    tipAmount: Amount,
    tipPercentage: String,
    tipScreen: ViewState? = null,
    info: StateMarker? = null,
) {
    val context = LocalContext.current

    val isTipTotalInputScreen = tipScreen is ViewState.TipInputScreen.TipTotalInputScreen

    // On the total-input screen the tip is total minus sale minus tax, clamped at zero, and a null
    // tax counts as zero. For example, total 12.00, sale 10.00 and tax 1.00 give 1.00, while a
    // total of 9.00 gives 0.00 instead of a negative tip.
    val displayTipAmount =
        if (isTipTotalInputScreen) {
            Amount(
                value = tipAmount.value.subtract(saleAmount.value).subtract(taxAmount?.value ?: BigDecimal.ZERO).max(BigDecimal.ZERO),
                currency = saleAmount.currency,
            )
        } else {
            tipAmount
        }
    // Outside that screen the total adds tip, sale and tax with Amount's plus operator, which must
    // accept the nullable tax.
    val displayTotalAmount =
        if (isTipTotalInputScreen) {
            tipAmount
        } else {
            tipAmount + saleAmount + taxAmount
        }

    val formattedTipAmount = "${AmountFormatter.format(displayTipAmount)} ($tipPercentage)"
    // Tax is formatted only when present and non-zero. compareTo ignores scale, so 0.00 also
    // counts as zero and drops the tax row.
    val formattedTaxAmount = taxAmount?.takeIf { it.value.compareTo(BigDecimal.ZERO) != 0 }?.let { AmountFormatter.formatTax(it, saleAmount) }

    val entries =
        buildList {
            add(
                CardContent(
                    title = stringResource(R.string.dui_tip_confirmation_original_amount),
                    value = AmountFormatter.format(saleAmount),
                ),
            )
            add(
                CardContent(
                    title = stringResource(R.string.dui_tip_confirmation_tip_amount),
                    value = formattedTipAmount,
                ),
            )
            formattedTaxAmount?.let {
                add(
                    CardContent(
                        title = stringResource(R.string.dui_tip_confirmation_tax_amount),
                        value = it,
                    ),
                )
            }
            add(
                CardContent(
                    title = stringResource(R.string.dui_tip_confirmation_total_amount),
                    value = AmountFormatter.format(displayTotalAmount),
                ),
            )
        }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The modifier passed to the Column is applied again to the card, so whatever it carries
        // takes effect on both.
        VCard(
            modifier = modifier.fillMaxWidth(),
            entries = entries,
        )
        // The info line is added only when info is given, and it is formatted with the current
        // context.
        info?.let {
            val infoMessage = AmountFormatter.formatInfo(context, info)
            Text(
                text = infoMessage,
                modifier =
                    Modifier.padding(
                        start = DefaultDimensions.SPACING.container,
                        top = DefaultDimensions.SPACING.stacked,
                        end = DefaultDimensions.SPACING.container,
                        bottom = 0.dp,
                    ),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
