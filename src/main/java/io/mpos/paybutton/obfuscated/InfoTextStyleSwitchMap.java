/*
 * Maps InfoText.Style ordinals to switch case numbers: TITLE to 1, PRIMARY to 2 and SECONDARY to
 * 3.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paybutton.internal.boundary.ViewState;

public abstract class InfoTextStyleSwitchMap {
    public static final int[] $SwitchMap$io$mpos$paybutton$internal$boundary$ViewState$ItemView$InfoItemView$InfoText$Style;

    static {
        // The table is sized by values().length, so an unlisted style keeps 0. A constant missing
        // at runtime throws NoSuchFieldError, which is swallowed so the remaining entries still
        // fill.
        int[] iArr = new int[ViewState.ItemView.InfoItemView.InfoText.Style.values().length];
        try {
            iArr[ViewState.ItemView.InfoItemView.InfoText.Style.TITLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[ViewState.ItemView.InfoItemView.InfoText.Style.SECONDARY.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        $SwitchMap$io$mpos$paybutton$internal$boundary$ViewState$ItemView$InfoItemView$InfoText$Style = iArr;
    }
}
