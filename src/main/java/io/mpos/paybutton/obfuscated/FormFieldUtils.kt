/*
 * Validates and lays out a form screen. FormView keeps the entered values in a remembered map
 * keyed by field, plus remembered state for the error text and its visibility, and passes them to
 * the content, top bar and bottom-button composables inside VBaseLayout. firstInvalidField picks
 * the field that blocks the form, and errorMessage turns a field's validation type into a
 * localized message.
 */
@file:JvmName("FormFieldUtils")

package io.mpos.paybutton.obfuscated

import android.content.Context
import android.util.Patterns

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

import mpos.android.designsystem.layout.VBaseLayout

fun errorMessage(viewState: ViewState.ItemView.FormInputField, context: Context): String {
    return when (viewState.validationType) {
        ViewState.ItemView.FormInputField.ValidationType.NOT_EMPTY -> {
            // The empty-field template receives the field's label, resolved through
            // AmountFormatter.resolveLabel, as its format argument.
            val string = context.getString(R.string.dui_error_empty_field)
            String.format(string, AmountFormatter.resolveLabel(context, viewState.label))
        }
        ViewState.ItemView.FormInputField.ValidationType.EMAIL ->
            context.getString(R.string.dui_error_invalid_email_address)
        // firstInvalidField always accepts FREE, so it never reaches here. Passing such a
        // field directly throws.
        ViewState.ItemView.FormInputField.ValidationType.FREE ->
            throw IllegalStateException("Free input fields should not show error messages")
    }
}

/**
 * Returns the first field of [formScreen] without a value in [map], otherwise the first
 * entered field whose value fails its validation, or null if all are valid.
 */
fun firstInvalidField(
    formScreen: ViewState.FormScreen,
    map: Map<ViewState.ItemView.FormInputField, String>,
): ViewState.ItemView.FormInputField? {
    // Missing entries win: a field absent from map is returned even when another entered field is
    // already invalid.
    for (field in formScreen.fields) {
        if (!map.containsKey(field)) {
            return field
        }
    }
    val invalidFields = LinkedHashMap<ViewState.ItemView.FormInputField, String>()
    // Only entries in map are checked, in the map's iteration order, not in formScreen.fields
    // order. For example, with fields [name NOT_EMPTY, mail EMAIL] and map {mail:"x", name:""},
    // mail is checked first, fails the pattern, and is returned.
    for ((key, value) in map) {
        val valid = when (key.validationType) {
            // Only length is tested, so a value of spaces passes.
            ViewState.ItemView.FormInputField.ValidationType.NOT_EMPTY -> value.length > 0
            ViewState.ItemView.FormInputField.ValidationType.EMAIL -> Patterns.EMAIL_ADDRESS.matcher(value).matches()
            ViewState.ItemView.FormInputField.ValidationType.FREE -> true
        }
        if (!valid) {
            invalidFields[key] = value
        }
    }
    return invalidFields.keys.firstOrNull()
}

@Composable
fun FormView(viewState: ViewState.FormScreen, sendEvent: (Event) -> Unit) {
    // A plain map is remembered rather than snapshot state, so writing to it does not by itself
    // trigger recomposition.
    val fieldValues = remember { LinkedHashMap<ViewState.ItemView.FormInputField, String>() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    val showError = remember { mutableStateOf(false) }
    val errorText = remember { mutableStateOf("") }
    VBaseLayout(
        { FormViewContent(viewState, fieldValues, errorText, showError).invoke() },
        { FormScreenTopBar(context, viewState, sendEvent).invoke(currentComposer, 0) },
        { FormViewBottomButtons(context, viewState, fieldValues, keyboardController, sendEvent, errorText, showError).invoke(currentComposer, 0) },
    )
}
