/*
 * Lays out the percentage tip choice: a row of three toggle buttons for the screen's preset
 * percentages, a button that switches to custom tip entry, and a card summarising sale, tax and
 * tip. Selection lives in the caller's selectedTip and customAmountSelected states. Tapping a
 * toggle writes both, and the next recomposition works out which toggle is selected and the tip
 * shown on the card, which CurrencyLabelFormatter computes from the selected percentage and the
 * sale amount. Key events on each toggle are routed through a KeyEventHandler built from the
 * caller's callbacks. The custom button sends a TipMethodChanged event instead of changing local
 * state.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onPreInterceptKeyBeforeSoftKeyboard
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

import java.math.BigDecimal

import mpos.android.designsystem.component.button.VOutlinedButton
import mpos.android.designsystem.component.button.VToggleButton
import mpos.android.designsystem.layout.LocalLayoutProperties
import mpos.android.designsystem.theme.DefaultDimensions

@Composable
internal fun TippingChoiceContent(
    currency: Amount,
    screen: ViewState.TipInputScreen.TipPercentageChoiceInputScreen,
    taxText: String?,
    selectedTip: MutableState<BigDecimal>,
    customAmountSelected: MutableState<Boolean>,
    onSendEvent: (KeyEvent) -> Boolean,
    onTipMethodChanged: (Event) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {

    Column(
        modifier = Modifier
            .padding(horizontal = DefaultDimensions.SPACING.container)
            .height(LocalLayoutProperties.current.viewportHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row may shrink below its share (weight without fill) and never grows past 100dp, so
        // the custom button and info card keep their room within the viewport-height column.
        Row(
            modifier = Modifier
                .padding(bottom = DefaultDimensions.SPACING.container)
                .weight(1f, fill = false)
                .heightIn(max = 100.dp),
            horizontalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.stacked),
            verticalAlignment = Alignment.Top
        ) {

            // Each preset is compared to selectedTip.value with ==, that is BigDecimal.equals,
            // which also compares scale: a stored 10.0 would not mark a preset of 10 as selected.
            // map is used only to emit one toggle per preset.
            listOf(
                screen.tipType.percentage1,
                screen.tipType.percentage2,
                screen.tipType.percentage3
            ).map { amount ->
                VToggleButton(
                    modifier = Modifier
                        .weight(1f)
                        .defaultMinSize(minHeight = 20.dp)
                        .fillMaxHeight()
                        .focusable(false)
                        .onPreInterceptKeyBeforeSoftKeyboard(
                            remember(
                                onDismiss, onConfirm
                            ) {
                                // Remembered on onDismiss and onConfirm only, so a new onSendEvent
                                // or customAmountSelected passed on its own keeps the earlier
                                // handler.
                                KeyEventHandler(
                                    onSendEvent,
                                    onDismiss,
                                    onConfirm,
                                    customAmountSelected
                                )
                            }),
                    label = { TippingChoiceLabel(amount, screen.amount, currency)() },
                    selected = selectedTip.value == amount,
                    selectOnClick = true,
                    onSelectChanged = remember(amount) {
                        { newValue ->
                            selectTipAmount(
                                amount,
                                selectedTip,
                                customAmountSelected,
                                newValue
                            )
                        }
                    }
                )
            }
        }
        // Keyed on onTipMethodChanged and screen so that the click reports the settings of the
        // screen now shown.
        VOutlinedButton(
            text = stringResource(R.string.dui_custom_tip_amount_button),
            modifier = Modifier
                .padding(bottom = DefaultDimensions.SPACING.container)
                .align(Alignment.CenterHorizontally),
            enabled = true,
            onClick = remember(onTipMethodChanged, screen) {
                {
                    notifyTipMethodChanged(onTipMethodChanged, screen)
                }
            })

        // Display the tip information card.
        TipInfoCard(
            saleAmount = currency,
            taxAmount = screen.taxAmount,
            tipAmount = Amount(
                CurrencyLabelFormatter.calculateTipAmount(selectedTip.value, currency),
                screen.amount.currency
            ),
            tipPercentage = CurrencyLabelFormatter.formatPercentage(selectedTip.value),
            tipScreen = screen,
            info = taxText?.let { ButtonContent(it) }
        )
    }
}

private fun selectTipAmount(
    amount: BigDecimal,
    selectedTip: MutableState<BigDecimal>,
    customAmountSelected: MutableState<Boolean>,
    newValue: Boolean
) {
    // Storing the tapped percentage makes only the toggles equal to it render as selected, and the
    // info card recalculates its tip from it.
    selectedTip.value = amount
    customAmountSelected.value = true
}

private fun notifyTipMethodChanged(
    onTipMethodChanged: (Event) -> Unit,
    screen: ViewState.TipInputScreen.TipPercentageChoiceInputScreen
) {
    // All six settings of the screen's tip type are copied into CustomTip, and the screen amount
    // is passed unchanged as the event's second argument.
    onTipMethodChanged.invoke(
        Event.TipMethodChanged(
            CustomTip(
                screen.tipType.percentage1,
                screen.tipType.percentage2,
                screen.tipType.percentage3,
                screen.tipType.maxTipAmountForCustom,
                screen.tipType.suggestedAmountForCustom,
                screen.tipType.showConfirmationScreen
            ),
            screen.amount
        )
    )
}
