/*
 * Composable button row for a form screen. The primary button validates the entered field values
 * and then either shows an error or submits them. An optional outlined button closes the flow.
 * Compose calls invoke with a Composer and change flags; it resolves the button titles through
 * CurrencyLabelFormatter and caches each click handler in the composer so recompositions reuse it.
 * The handlers share the field map, the message and error states and the event callback captured
 * at construction, and submitForm writes the two MutableStates when validation fails.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import io.mpos.paybutton.internal.boundary.Event;
import io.mpos.paybutton.internal.boundary.ViewState;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.button.ButtonKt;
import mpos.android.designsystem.component.button.OutlinedButtonKt;

public final class FormScreenButtons implements Function2 {
    public final Context $context;
    public final MutableState $errorState;
    /**
     * Maps each FormInputField to its entered value; submitForm reads it as is and re-keys it by
     * the field's label before sending.
     */
    public final LinkedHashMap $fieldValues;
    public final SoftwareKeyboardController $keyboardController;
    public final Function1 $onEvent;
    public final ViewState.FormScreen $screen;
    /**
     * Receives the error message of the first invalid field, while $errorState is set to TRUE at
     * the same moment.
     */
    public final MutableState $valueState;

    public FormScreenButtons(Context context, ViewState.FormScreen formScreen, LinkedHashMap map, SoftwareKeyboardController softwareKeyboardController, Function1 function1, MutableState mutableState, MutableState mutableState2) {
        this.$context = context;
        this.$screen = formScreen;
        this.$fieldValues = map;
        this.$keyboardController = softwareKeyboardController;
        this.$onEvent = function1;
        this.$valueState = mutableState;
        this.$errorState = mutableState2;
    }

    // Shows the error of the first invalid field; otherwise hides the keyboard and submits the values keyed by field label.
    public static final Unit submitForm(ViewState.FormScreen screen, Map fieldValues, Context context, MutableState valueState, MutableState errorState, SoftwareKeyboardController keyboardController, Function1 onEvent) {
        ViewState.ItemView.FormInputField invalidField;
        // Validation stops at the first invalid field that FormFieldUtils reports, so only one
        // message is shown at a time; a null result lets the form submit.
        if ((invalidField = FormFieldUtils.firstInvalidField(screen, fieldValues)) != null) {
            String errorMessage = FormFieldUtils.errorMessage(invalidField, context);
            // In this branch the keyboard stays up and no event is sent.
            errorState.setValue(Boolean.TRUE);
            valueState.setValue(errorMessage);
        } else {
            // The controller can be null, in which case hiding is skipped and the submission still
            // goes ahead.
            if (keyboardController != null) {
                keyboardController.hide();
            }
            // The result is sized for the field count up front and keeps the field order. Two
            // fields with the same label collapse to one entry holding the later value: fields
            // labelled Name then Name with values a and b give {Name=b}.
            Map valuesByLabel = new LinkedHashMap<>(MapsKt.mapCapacity(fieldValues.size()));
            for (Map.Entry entry : (Set<Map.Entry>) fieldValues.entrySet()) {
                valuesByLabel.put(((ViewState.ItemView.FormInputField) entry.getKey()).getLabel(), entry.getValue());
            }
            // The event carries the label-keyed map, not the field objects, and is sent once per
            // click that passes validation.
            onEvent.invoke(new Event.FormDataCollected(valuesByLabel));
        }
        return Unit.INSTANCE;
    }

    /**
     * Used by the negative button; sends a CLOSE user interaction without validating or touching
     * any form state.
     */
    public static final Unit onClose(Function1 onEvent) {
        onEvent.invoke(new Event.UserInteraction(UserAction.CLOSE));
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changedFlags) {
        // When the low two flag bits equal 2 and the composer allows skipping, nothing this lambda
        // reads has changed, so the previous output is kept.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2055523036, changedFlags, -1, "io.mpos.paybutton.internal.ui.FormView.<anonymous>.<anonymous> (FormView.kt:82)");
        }
        Modifier modifier = null;
        // Titles are resolved on every pass, outside the cached group.
        String buttonTitle = CurrencyLabelFormatter.resolveText(this.$context, this.$screen.getPositiveButton());
        composer.startReplaceGroup(-183747165);
        // The cached submit handler is rebuilt when the screen, field map, context, keyboard
        // controller or callback changes; the two MutableState holders are captured but not
        // compared.
        boolean zChanged = composer.changedInstance(this.$screen) | composer.changedInstance(this.$fieldValues) | composer.changedInstance(this.$context) | composer.changed(this.$keyboardController) | composer.changed(this.$onEvent);
        ViewState.FormScreen formScreen = this.$screen;
        LinkedHashMap map = this.$fieldValues;
        Context context = this.$context;
        MutableState mutableState = this.$valueState;
        MutableState mutableState2 = this.$errorState;
        SoftwareKeyboardController softwareKeyboardController = this.$keyboardController;
        Function1 function1 = this.$onEvent;
        Object objRememberedValue = composer.rememberedValue();
        // A fresh slot holds the Empty marker, so the first composition always builds the handler.
        if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = (Function0) () -> submitForm(formScreen, map, context, mutableState, mutableState2, softwareKeyboardController, function1);
            composer.updateRememberedValue(objRememberedValue);
        }
        Function0 function02 = (Function0) objRememberedValue;
        composer.endReplaceGroup();
        ButtonKt.VButton(buttonTitle, modifier, false, false, function02, composer, 0, 14);
        // The outlined button is composed only when the screen defines a negative button; without
        // one the row shows only the primary button.
        if (this.$screen.getNegativeButton() != null) {
            String negativeTitle = CurrencyLabelFormatter.resolveText(this.$context, this.$screen.getNegativeButton());
            composer.startReplaceGroup(-183726209);
            // Its close handler depends only on the callback, so it is rebuilt only when that
            // callback changes.
            boolean zChanged2 = composer.changed(this.$onEvent);
            Function1 function12 = this.$onEvent;
            Object objRememberedValue2 = composer.rememberedValue();
            if (zChanged2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                objRememberedValue2 = (Function0) () -> onClose(function12);
                composer.updateRememberedValue(objRememberedValue2);
            }
            Function0 function03 = (Function0) objRememberedValue2;
            composer.endReplaceGroup();
            OutlinedButtonKt.VOutlinedButton(negativeTitle, (Modifier) null, false, false, function03, composer, 0, 14);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bridge for the generic Function2 call: the first argument must be a Composer and the
        // second a Number holding the change flags, else the casts throw.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
