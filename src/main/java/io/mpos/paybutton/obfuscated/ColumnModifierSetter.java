/*
 * Prepares a Compose UI node in two Updater steps: the composite key hash with value comes first,
 * then the deactivated-node assertion. It returns the modifier setter without calling it, so the
 * caller must apply the modifier itself.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode$Companion;

import kotlin.jvm.functions.Function2;

public abstract class ColumnModifierSetter {
    //region functions
    public static Function2 setNodeModifier(final ComposeUiNode$Companion composeUiNode$Companion, final Composer composer, final Integer value, final Composer reconcileComposer) {
        Updater.init_impl(composer, value, composeUiNode$Companion.getSetCompositeKeyHash());
        Updater.reconcile_impl(reconcileComposer, composeUiNode$Companion.getApplyOnDeactivatedNodeAssertion());
        return composeUiNode$Companion.getSetModifier();
    }
    //endregion

}
