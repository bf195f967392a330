/*
 * Builds a lookup table once, when the class initialises. The table maps each
 * ContactlessIndicatorState ordinal to a case number from 1 to 5: OFF 1, IDLE 2, WAITING_FOR_CARD
 * 3, COMPLETED 4, ERROR 5. A switch can then branch on state.ordinal() through the array.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paymentdetails.ContactlessIndicatorState;

// Maps enum ordinals to switch case indices.
public abstract class ContactlessIndicatorSwitchMap {
    public static final int[] $SwitchMap$io$mpos$paymentdetails$ContactlessIndicatorState;

    static {
        int[] states = new int[ContactlessIndicatorState.values().length];
        // Each entry has its own try block. If a constant is absent from the enum at run time, the
        // NoSuchFieldError affects only that entry, and its slot stays 0, which matches no case.
        try {
            states[ContactlessIndicatorState.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[ContactlessIndicatorState.IDLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[ContactlessIndicatorState.WAITING_FOR_CARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[ContactlessIndicatorState.COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[ContactlessIndicatorState.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$mpos$paymentdetails$ContactlessIndicatorState = states;
    }
}
