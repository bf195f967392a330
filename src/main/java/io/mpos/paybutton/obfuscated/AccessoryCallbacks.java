package io.mpos.paybutton.obfuscated;

import io.mpos.accessories.components.interaction.ScreenCoordinates;

/**
 * Callbacks from the accessory for secure card entry.
 */
public interface AccessoryCallbacks {
    void onCoordinates(ScreenCoordinates screenCoordinates);

    void onValueEntered(CardEntryField cardEntryField, String str);

    void onKeySelected(CardEntryField cardEntryField);

    void onKeyCleared(CardEntryField cardEntryField);

    void onCancelled();
}
