/*
 * Callback contract for accessory input: screen coordinates, values entered per InputType field,
 * key selection and clearing, and cancellation.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.accessories.components.interaction.ScreenCoordinates;

public interface AccessoryCallbacks {
    void onCoordinates(ScreenCoordinates screenCoordinates);

    void onValueEntered(InputType cardEntryField, String str);

    void onKeySelected(InputType cardEntryField);

    void onKeyCleared(InputType cardEntryField);

    void onCancelled();
}
