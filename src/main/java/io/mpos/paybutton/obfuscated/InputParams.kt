package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Wraps the input parameters of an input field.
 */
internal data class InputParams(
    val leadingIcon: (@Composable () -> Unit)? = null,
    val maxCharCount: Int = Int.MAX_VALUE,
    val placeholder: String = "",
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val keyboardOptions: KeyboardOptions = KeyboardOptions(
        autoCorrectEnabled = false,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done
    )
)
