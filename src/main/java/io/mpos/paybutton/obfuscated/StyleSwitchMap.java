/*
 * Holds a lookup table, filled once at class load, that turns a selectable item style into a
 * switch case number.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paybutton.internal.boundary.ViewState;

// Maps the ordinals of the selectable item styles to the indices used by switch statements.
public abstract class StyleSwitchMap {
    public static final int[] $SwitchMap$io$mpos$paybutton$internal$boundary$ViewState$ItemView$SelectableItemView$Style;

    static {
        int[] map = new int[ViewState.ItemView.SelectableItemView.Style.values().length];
        // Each entry sits in its own try block, so a style constant missing at run time leaves
        // that slot at 0, the default case, instead of failing class loading. For example, the
        // slot at SECONDARY's ordinal holds 2.
        try {
            map[ViewState.ItemView.SelectableItemView.Style.PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ViewState.ItemView.SelectableItemView.Style.SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ViewState.ItemView.SelectableItemView.Style.SECONDARY_OUTLINED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$mpos$paybutton$internal$boundary$ViewState$ItemView$SelectableItemView$Style = map;
    }
}
