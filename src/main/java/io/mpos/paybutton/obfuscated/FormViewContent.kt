/*
 * Renders a form screen as a full-width column with one list item per field, and writes each edit
 * into the caller's ordered map keyed by field. The map and both MutableStates belong to the
 * caller and are shared with it. Every item reads the visible state for its enabled flag and the
 * input state for its hint.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.internal.boundary.ViewState.ItemView

import mpos.android.designsystem.theme.DefaultDimensions

internal class FormViewContent(
    private val screen: ViewState.FormScreen,
    private val formValues: LinkedHashMap<ItemView.FormInputField, String>,
    private val inputValueState: MutableState<String>,
    private val visibleState: MutableState<Boolean>,
) {
    @Composable operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DefaultDimensions.SPACING.container),
            verticalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.element),
            horizontalAlignment = Alignment.Start,
        ) {
            // All items share the same two states, so one edit disables and clears the hint of
            // every field on the next recomposition.
            screen.fields.forEach {
                ListItemPartial(
                    it,
                    onFormInputChanged = { formItem: ItemView.FormInputField, value: String ->
                        updateFieldValue(formValues, inputValueState, visibleState, formItem, value)
                    },
                    isEnabled = visibleState.value,
                    hint = inputValueState.value,
                )
            }
        }
    }

    private companion object {
        private fun updateFieldValue(
            formValues: MutableMap<ItemView.FormInputField, String>,
            inputValueState: MutableState<String>,
            visibleState: MutableState<Boolean>,
            itemClicked: ItemView.FormInputField,
            value: String,
        ) {
            // The map keeps insertion order, so a field's first edit fixes its position and later
            // edits only replace its value.
            formValues[itemClicked] = value
            visibleState.value = false
            inputValueState.value = ""
        }
    }
}
