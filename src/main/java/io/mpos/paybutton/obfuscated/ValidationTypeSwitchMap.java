/*
 * Builds the case table for FormInputField.ValidationType when the class initialises, and stores
 * it in the single public field: NOT_EMPTY maps to 1, EMAIL to 2 and FREE to 3.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paybutton.internal.boundary.ViewState;

// Maps enum ordinals to switch case indices.
public abstract class ValidationTypeSwitchMap {
    public static final int[] $SwitchMap$io$mpos$paybutton$internal$boundary$ViewState$ItemView$FormInputField$ValidationType;

    static {
        int[] validationTypes = new int[ViewState.ItemView.FormInputField.ValidationType.values().length];
        // Each entry has its own try block, so a constant missing at run time costs only its own
        // slot. That slot stays 0 and matches no case, and the other entries are still filled.
        try {
            validationTypes[ViewState.ItemView.FormInputField.ValidationType.NOT_EMPTY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationTypes[ViewState.ItemView.FormInputField.ValidationType.EMAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            validationTypes[ViewState.ItemView.FormInputField.ValidationType.FREE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$mpos$paybutton$internal$boundary$ViewState$ItemView$FormInputField$ValidationType = validationTypes;
    }
}
