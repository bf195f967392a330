/*
 * Picks the composable for a list item by its concrete ItemView type and draws it. Selectable
 * items get the click callback; only form input fields use the change callback, the enabled flag
 * and the hint. A form input field keeps its typed text in local remembered state and reports each
 * edit, together with the field, to the caller.
 */
@file:JvmName("InfoListItem")

package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import io.mpos.paybutton.internal.boundary.ViewState.ItemView
import mpos.android.designsystem.component.input.VTextInput

/**
 * Renders the partial that matches the type of the given list item.
 */
@Composable
fun ListItemPartial(
    listItem: ItemView,
    onItemClick: (ItemView.SelectableItemView) -> Unit = {},
    onFormInputChanged: (ItemView.FormInputField, String) -> Unit = { _, _ -> },
    isEnabled: Boolean = false,
    hint: String = ""
) {
    // isEnabled and hint reach only the form input branch; the info, selectable and summary
    // branches ignore them.
    when(listItem) {
        is ItemView.InfoItemView -> {
            InfoItemPartial(
                listItem
            )
        }
        is ItemView.SelectableItemView -> {
            SelectableItemPartial(
                listItem,
                onItemClick
            )
        }
        is ItemView.SummaryItemView -> {
            SummaryItemPartial(
                listItem
            )
        }
        is ItemView.FormInputField -> {
            FormInputPartial(
                item = listItem,
                onChange = onFormInputChanged,
                isEnabled = isEnabled,
                hint = hint,
            )
        }
    }
}

@Composable
private fun FormInputPartial(item: ItemView.FormInputField, isEnabled: Boolean = false, hint: String = "", onChange: (ItemView.FormInputField, String) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        val context = LocalContext.current
        // The text starts empty whenever this field enters composition and is not read from the
        // item; remember keeps it across recompositions.
        var accessoryState by remember { mutableStateOf("") }

        // Each edit first stores the new text locally so the field shows it, then passes the field
        // and that text to onChange.
        VTextInput(
            value = accessoryState,
            label = AmountFormatter.formatLabel(context, item.label),
            onValueChange = {
                accessoryState = it
                onChange(item, it)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = when (item.validationType) {
                    // Only EMAIL validation switches to the email keyboard; every other validation
                    // type gets the plain text keyboard.
                    ItemView.FormInputField.ValidationType.EMAIL -> KeyboardType.Email
                    else -> KeyboardType.Text
                }
            ),
            leadingIcon = if (item.icon != null) {
                {
                    // The leading icon slot is filled only when the item has an icon, and its
                    // content from FormInputFieldContent is invoked directly with the current
                    // composer.
                    FormInputFieldContent(item, context).invoke(currentComposer, 0)
                }
            } else null,
            // The form hands in its validation state here: the flag shows the error, the text is its message.
            isError = isEnabled,
            errorMessage = hint
        )
    }
}
