/*
 * Writes a measure policy and the resolved composition locals into the layout node being composed,
 * using the setter callbacks the ComposeUiNode companion provides.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode$Companion;

public abstract class ColumnContentSetter {
    /**
     * Each value goes through its own composer argument, and Updater.set_impl only applies the
     * setter when the node is new or the value differs from the last one set.
     */
    public static void applyMeasurePolicyAndLocals(ComposeUiNode$Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer composer2, CompositionLocalMap compositionLocalMap) {
        Updater.set_impl(composer, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl(composer2, compositionLocalMap, companion.getSetResolvedCompositionLocals());
    }
}
