/*
 * Renders a sheet where the user picks either the original or the converted amount, reads the
 * exchange rate and an optional margin, or cancels. Each amount row, the cancel button and the
 * system back gesture call dismissSheet first and then pass exactly one Event to sendEvent.
 * CurrencySelectionPartial builds the two amount rows: its leading slot shows a flag icon or a
 * currency text, depending on the DccStyle. HintRow lays out each label and value line under the
 * amounts.
 */
package io.mpos.paybutton.obfuscated

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.utils.getIconResource
import java.math.BigDecimal
import mpos.android.designsystem.component.button.VOutlinedButton
import mpos.android.designsystem.component.content.VIcon
import mpos.android.designsystem.component.content.VListItem
import mpos.android.designsystem.theme.DefaultColorPalette
import mpos.android.designsystem.theme.DefaultDimensions

@Composable
internal fun CurrencySheet(
    viewState: ViewState.DccScreen,
    dismissSheet: () -> Unit,
    sendEvent: (Event) -> Unit,
) {
    val context = LocalContext.current

    // dismissSheet always runs before the event is sent. Both amount rows share this path and
    // differ only in the DccAmountChoice they pass.
    val dismissAndSendSelection: (DccAmountChoice) -> Unit = { choice ->
        dismissSheet()
        sendEvent(Event.DccSelected(choice))
    }

    // Shared by the cancel button and the BackHandler, so both routes dismiss the sheet and send
    // the same CANCEL user interaction.
    val dismissAndSendCancel: () -> Unit = {
        dismissSheet()
        sendEvent(Event.UserInteraction(ButtonAction.CANCEL))
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.element),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = CurrencyLabelFormatter.format(context, viewState.title),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier
                .padding(horizontal = DefaultDimensions.SPACING.container)
                .testTag("currency_sheet_title"),
        )

        val dccInfo = viewState.dccInfo
        // The original amount is listed first and the converted amount second, and each row's
        // click maps to its own DccAmountChoice.
        CurrencySelectionPartial(
            dccInfo.style,
            dccInfo.iconOriginalCurrency,
            dccInfo.originalAmount
        ) {
            dismissAndSendSelection(DccAmountChoice.ORIGINAL)
        }
        CurrencySelectionPartial(
            dccInfo.style,
            dccInfo.iconConvertedCurrency,
            dccInfo.convertedAmount
        ) {
            dismissAndSendSelection(DccAmountChoice.CONVERTED)
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // States one unit of the original currency in terms of the converted one, e.g. "1 EUR
            // = 1.08 USD" when the currencies print as EUR and USD and the rate is 1.08.
            HintRow(
                label = stringResource(R.string.dui_exchange_rate),
                value = "${BigDecimal.ONE} ${dccInfo.originalAmount.currency} = ${dccInfo.exchangeRate} ${dccInfo.convertedAmount.currency}"
            )
            // The comparison with > ignores BigDecimal scale, so 0.00 counts as zero. A zero or
            // negative margin hides this row entirely.
            if (dccInfo.margin > BigDecimal(0)) {
                // String.format fills the margin into the localized template using the default
                // locale.
                HintRow(
                    label = stringResource(R.string.dui_margin),
                    value = String.format(stringResource(R.string.dui_margin_included), dccInfo.margin)
                )
            }
        }

        VOutlinedButton(
            text = stringResource(R.string.dui_cancel),
            modifier = Modifier
                .padding(horizontal = DefaultDimensions.SPACING.container)
                .padding(top = DefaultDimensions.SPACING.container),
            onClick = dismissAndSendCancel,
        )
    }

    // While the sheet is composed, the back gesture is intercepted and handled as a cancel instead
    // of the default back behaviour.
    BackHandler(onBack = dismissAndSendCancel)
}

@Composable
private fun HintRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DefaultDimensions.SPACING.container),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(text = label, color = DefaultColorPalette.GRAY_700)
        Text(text = value, color = DefaultColorPalette.GRAY_700)
    }
}

@Composable
private fun CurrencySelectionPartial(
    style: DccStyle,
    icon: Icon?,
    amount: Amount,
    onClick: () -> Unit,
) {
    val headlineContent: @Composable () -> Unit = {
        DccRateLambda(amount)()
    }
    // Flag or currency label depending on the configured DCC style
    val leadingContent: @Composable () -> Unit = {
        if (style == DccStyle.COUNTRY_FLAGS) {
            icon?.let {
                // Color.Unspecified leaves the icon's own colours untinted.
                VIcon(painterResource(getIconResource(it)), null, Modifier.size(DefaultDimensions.ICON.clickable), Color.Unspecified)
            }
        } else {
            CurrencySymbolText(amount)()
        }
    }

    VListItem(
        headlineContent = headlineContent,
        leadingContent = leadingContent,
        modifier = Modifier.padding(horizontal = DefaultDimensions.SPACING.stacked),
        onClick = onClick,
    )
}
