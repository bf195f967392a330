/*
 * Renders a tip entry field above a TipInfoCard for a payment amount. Digits typed into the
 * VTextInput are parsed into a BigDecimal in the amount's currency and passed to onValueChange,
 * and they are passed to onAmountChange as well. The same parsed value becomes the entered tip
 * shown in the card. The remaining amount in the card comes from the tipAmount parameter instead.
 * The keyboard follows focus through delayedFocus, and the Done action only calls onDone.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import io.mpos.utils.localeForDigitFormatting
import mpos.android.designsystem.component.input.VTextInput
import mpos.android.designsystem.helper.transformation.AmountVisualTransformation
import mpos.android.designsystem.theme.DefaultDimensions.SPACING
import java.math.BigDecimal
import java.util.Locale

@Composable
internal fun TippingInputContent(
    amount: Amount,
    text: String,
    isEditable: Boolean,
    onValueChange: (BigDecimal) -> Boolean,
    onAmountChange: (BigDecimal) -> String,
    onDone: () -> Unit,
    tipAmount: Amount,
    label: String,
    informationCardViewState: ViewStateBase,
    keyboardController: SoftwareKeyboardController?,
    tipAmountValue: BigDecimal? = null,
    isInputEnabled: Boolean = false,
) {
    // Both states are seeded only on first composition, because remember has no keys, so later
    // changes to the text parameter are not picked up.
    val textState = remember { mutableStateOf(text) }
    // The initial entered tip is parsed from text, even though the field itself starts from text2.
    val textValue = remember { mutableStateOf(AmountFormatter.parse(text, amount.currency)) }

    Column(
        modifier = Modifier.padding(horizontal = SPACING.container),
        verticalArrangement = Arrangement.spacedBy(SPACING.element),
        horizontalAlignment = Alignment.Start,
    ) {
        // Field content starts as the formatted tipAmountValue, or as empty when that is null, and
        // holds raw digits once the user types.
        val text2 = remember {
            mutableStateOf(
                tipAmountValue?.let {
                    AmountFormatter.format(
                        Amount(
                            tipAmountValue,
                            amount.currency,
                        ),
                    )
                } ?: ""
            )
        }
        // The label shows text, while the value shows text2 rendered through
        // AmountVisualTransformation with the default locale's digit formatting.
        VTextInput(
            value = text2.value,
            label = text,
            modifier =
                Modifier.delayedFocus { focusState ->
                    // The keyboard is only shown while focused and the input is not enabled
                    if (focusState.isFocused && !isInputEnabled) {
                        keyboardController?.show()
                    } else {
                        keyboardController?.hide()
                    }
                },
            digitsOnly = true,
            keyboardOptions =
                KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
            keyboardActions =
                KeyboardActions(
                    onDone = {
                        onDone()
                    },
                ),
            informationComposable = {
                TippingAmountContent(baseAmount = amount)
            },
            isEnabled = isEditable,
            visualTransformation =
                AmountVisualTransformation(
                    amount.currency,
                    Locale.getDefault().localeForDigitFormatting(),
                ),
            onValueChange = {
                // Only digit input of at most 13 characters is accepted
                if (it.all { c -> c.isDigit() } && it.length <= 13) {
                    // Digits are stored unformatted, and the visual transformation formats them
                    // for display; rejected input leaves the field showing the previous digits.
                    text2.value = it
                    textValue.value = AmountFormatter.parse(it, amount.currency)
                    // onAmountChange runs on both branches, but its result is stored only when
                    // onValueChange accepts the value.
                    if (onValueChange(textValue.value)) {
                        textState.value = onAmountChange(textValue.value)
                    } else {
                        // Called only for its side effects; the returned string is discarded.
                        onAmountChange(textValue.value)
                    }
                }
            },
        )
        // Uses the tipAmount parameter rather than the typed value, so this changes only when the
        // caller passes a new tipAmount.
        val remainingAmount = amount.subtract(tipAmount)
        // Rebuilt from textValue on each recomposition, in the base amount's currency.
        val tipAmount2 = Amount(textValue.value, currency = amount.currency)
        TipInfoCard(
            remainingAmount,
            tipAmount = tipAmount,
            enteredTipAmount = tipAmount2,
            label = label,
            viewState = informationCardViewState,
        )
    }
}
