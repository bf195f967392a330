/*
 * Builds a text entry field for payment and address inputs from an InputType. A when expression
 * picks the InputParams for the type: icon, visual transformation, length limit, placeholder and
 * keyboard options. These are then handed to VTextInput together with a label formatted from the
 * type's hint. Focus changes show or hide the soft keyboard. Done is reached both from the
 * keyboard's Done action and from an Enter key listener.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.ViewStateMapper

import mpos.android.designsystem.component.content.VIcon
import mpos.android.designsystem.component.input.VTextInput
import mpos.android.designsystem.helper.transformation.ExpiryDateVisualTransformation

/**
 * Holds no text state of its own: the caller supplies text and receives each edit through
 * onValueChange.
 */
@Composable
fun ExtendedEditText(
    inputType: InputType,
    text: String,
    isPassword: Boolean = false,
    isFocused: Boolean = false,
    supportingText: String? = "",
    onValueChange: (String) -> Unit,
    onDone: () -> Unit
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val currentContext = LocalContext.current
    // Used as an expression with no else, so this when must cover every InputType, and a new
    // constant will not compile until it gets a branch here.
    val inputParams = when (inputType) {

        // PAN and CVV take every InputParams default, so no leading icon is set for them here.
        InputType.PAN,
        InputType.CVV ->
            InputParams()

        InputType.POSTAL_CODE ->
            InputParams(
                leadingIcon = { EntryFieldIcon(R.drawable.dui_icon_entryfield_postcode, currentContext, inputType) }
            )

        InputType.HOUSE_NUMBER ->
            InputParams(
                leadingIcon = { EntryFieldIcon(R.drawable.dui_icon_entryfield_housenumber, currentContext, inputType) }
            )

        // maxCharCount 4 caps the raw value. The visual transformation changes only how that value
        // is displayed, not what onValueChange receives.
        InputType.EXPIRY_DATE ->
            InputParams(
                leadingIcon = { EntryFieldIcon(R.drawable.dui_icon_entryfield_date, currentContext, inputType) },
                visualTransformation = ExpiryDateVisualTransformation(),
                maxCharCount = 4,
                placeholder = "MM/YY",
                keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, keyboardType = KeyboardType.Number)
            )

        InputType.GIFTCARD_EAN ->
            InputParams(
                leadingIcon = { EntryFieldIcon(R.drawable.dui_icon_entryfield_giftcard_ean, currentContext, inputType) }
            )

        // EBT voucher numbers and authorization codes turn off autocorrect and use the numeric
        // keyboard. Their length limits are 15 and 6 characters.
        InputType.EBT_VOUCHER_NUMBER ->
            InputParams(
                leadingIcon = { EntryFieldIcon(R.drawable.dui_icon_entryfield_card, currentContext, inputType) },
                maxCharCount = 15,
                keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, keyboardType = KeyboardType.Number)
            )

        // Uses the gift card EAN icon, not the card icon used for the voucher number.
        InputType.EBT_AUTHORIZATION_CODE ->
            InputParams(
                leadingIcon = { EntryFieldIcon(R.drawable.dui_icon_entryfield_giftcard_ean, currentContext, inputType) },
                maxCharCount = 6,
                keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, keyboardType = KeyboardType.Number)
            )
    }


    val leadingIcon: 
        @Composable
        (() -> Unit)? = inputParams.leadingIcon
    val maxCharCount = inputParams.maxCharCount
    val placeholder = inputParams.placeholder
    val visualTransformation: VisualTransformation = inputParams.visualTransformation
    val keyboardOptions = inputParams.keyboardOptions
    // The label uses formatLabel, while EntryFieldIcon runs format on the same hint to give the
    // icon its description.
    val label: String =
        AmountFormatter.formatLabel(currentContext, ViewStateMapper.enterHintLabel(inputType))

    val keyboardActions = KeyboardActions(
        onDone = { onDone() }
    )

    VTextInput(
        modifier =
            Modifier.delayedFocus {
                // When the field gains focus, isFocused set to true keeps the soft keyboard
                // hidden; otherwise the keyboard is shown.
                if (it.isFocused) {
                    if (isFocused) keyboard?.hide()
                    else keyboard?.show()
                } else {
                    // Losing focus always hides the keyboard. A null keyboard controller turns
                    // both calls into no-ops.
                    keyboard?.hide()
                }
            }.onKeyEvent(
                EnterKeyUpListener { onDone() }
            ),

        value = text,
        isPassword = isPassword,
        label = label,
        placeholder = placeholder,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        leadingIcon = leadingIcon,
        maxLength = maxCharCount,
        onValueChange = onValueChange,
        supportingText = supportingText,

        visualTransformation = visualTransformation
    )
}

/**
 * The entry field's leading icon, described by the field's hint.
 */
@Composable
private fun EntryFieldIcon(@DrawableRes id: Int, context: Context, inputType: InputType) =
    VIcon(painterResource(id), AmountFormatter.format(context, ViewStateMapper.enterHintLabel(inputType)))
