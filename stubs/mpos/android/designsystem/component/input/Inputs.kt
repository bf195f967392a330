// Stand-in for the design system's inputs: text field, amount field, passcode and checkbox.
package mpos.android.designsystem.component.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import mpos.android.designsystem.helper.provider.translation
import mpos.android.designsystem.helper.transformation.AmountVisualTransformation
import mpos.android.designsystem.theme.DefaultDimensions
import mpos.android.designsystem.theme.VTranslations
import java.util.Locale

/**
 * A labelled text field. Edits are cut to [maxLength] (and to digits with [digitsOnly]) before
 * [onValueChange]; with [isError] the [errorMessage] replaces the [supportingText].
 */
@Composable
fun VTextInput(
    value: String,
    label: String,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    isEnabled: Boolean = true,
    mandatory: Boolean = false,
    isPassword: Boolean = false,
    digitsOnly: Boolean = false,
    placeholder: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    maxLength: Int = Int.MAX_VALUE,
    isError: Boolean = false,
    errorMessage: String? = null,
    supportingText: String? = null,
    informationComposable: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
) {
    val support = if (isError && !errorMessage.isNullOrEmpty()) errorMessage else supportingText
    Column(Modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = value,
            onValueChange = { edited ->
                onValueChange((if (digitsOnly) edited.filter { it.isDigit() } else edited).take(maxLength))
            },
            modifier = modifier.fillMaxWidth(),
            enabled = isEnabled,
            readOnly = readOnly,
            label = { Text(if (mandatory) "$label *" else label) },
            placeholder = placeholder?.takeIf { it.isNotEmpty() }?.let { { Text(it) } },
            leadingIcon = leadingIcon,
            supportingText = support?.takeIf { it.isNotEmpty() }?.let { { Text(it) } },
            isError = isError,
            visualTransformation = if (isPassword) PasswordVisualTransformation() else visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
        )
        informationComposable?.invoke()
    }
}

/** A large amount field: digits typed are shown as an amount in [currency]. */
@Composable
fun VAmountInput(
    amount: String,
    currency: String,
    locale: Locale,
    amountTextSize: TextUnit,
    onInputChanged: (String) -> Unit,
) {
    BasicTextField(
        value = amount,
        onValueChange = { edited -> onInputChanged(edited.filter { it.isDigit() }) },
        modifier = Modifier.fillMaxWidth(),
        textStyle = LocalTextStyle.current.copy(fontSize = amountTextSize, textAlign = TextAlign.Center),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        visualTransformation = AmountVisualTransformation(currency, locale),
        singleLine = true,
    )
}

/**
 * Shows the entered passcode digits masked, one slot per digit up to [maxDigits]. Typed digits
 * go to [onDigitsChange]; the shown value is always [passcode].
 */
@Composable
fun VPasscode(passcode: State<String>, onDigitsChange: (String) -> Unit, maxDigits: Int) {
    val description = translation(VTranslations.MAX_CHARACTERS_SEMANTICS)
    BasicTextField(
        value = passcode.value,
        onValueChange = { edited -> onDigitsChange(edited.filter { it.isDigit() }.take(maxDigits)) },
        modifier = Modifier.semantics { contentDescription = description },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = { field ->
            Box {
                Row(horizontalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.stacked)) {
                    repeat(maxDigits) { index -> Text(if (index < passcode.value.length) "●" else "○") }
                }
                Box(Modifier.matchParentSize().alpha(0f)) { field() }
            }
        },
    )
}

@Composable
fun VCheckbox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Checkbox(checked = checked, onCheckedChange = onCheckedChange)
}
