/*
 * Draws the Present Card screen's bottom buttons and reports them once they are drawn. A
 * remembered snapshot map is shared with ButtonPositionTracker, which renders the buttons inside
 * BottomButtons. A LaunchedEffect keyed on a copy of that map sends PresentCardButtonsDrawn
 * through onAction whenever the map's contents change. When the screen has no buttons, nothing is
 * drawn or reported.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;

import io.mpos.paybutton.internal.boundary.ViewState;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.layout.BottomButtonsKt;

/**
 * Composable content showing the buttons on the Present Card screen.
 *
 * @param screen - The present card screen that contains the buttons to be displayed.
 * @param onAction - The callback passed on to the buttons and to the effect that runs when the buttons change.
 */
//region functions
public final class PresentCardButtons implements Function2 {
    //region class fields
    public final ViewState.PresentCardScreen screen;
    public final Function1 onAction;
    //endregion

    //region constructors
    public PresentCardButtons(final ViewState.PresentCardScreen screen, final Function1 function1) {
        this.screen = screen;
        this.onAction = function1;
    }
    //endregion

    //region functions
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(735588346, i, -1, "io.mpos.paybutton.internal.ui.PresentCardView.<anonymous> (PresentCardView.kt:240)");
        }
        // With no buttons, the map, the effect and the layout are all left out of the composition.
        if (!screen.getButtons().isEmpty()) {
            final Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            // The map is created only on the first composition and is remembered in its own group,
            // so the same instance and its entries survive recomposition.
            composer.startReplaceGroup(2055847786);
            Object obj = composer.rememberedValue();
            if (obj == Composer.Companion.getEmpty()) {
                obj = SnapshotStateKt.mutableStateMapOf();
                composer.updateRememberedValue(obj);
            }
            final SnapshotStateMap map = (SnapshotStateMap) obj;
            composer.endReplaceGroup();
            // Only ActionButton items count toward length; other items on the screen do not affect
            // the effect's guard.
            final Iterable buttons = this.screen.getButtons();
            final ArrayList actionButtons = new ArrayList<>();
            for (Object button : buttons) {
                if (button instanceof ViewState.ItemView.SelectableItemView.ActionButton) {
                    actionButtons.add(button);
                }
            }
            final int length = actionButtons.size();
            // A fresh copy is taken on each pass. LaunchedEffect compares keys with equals, so the
            // effect restarts only when the map's contents differ, not on every recomposition.
            final Map snapshot = map.toMap();
            composer.startReplaceGroup(2055854879);
            // The bitwise | runs both changed checks so the composer records each input, whereas
            // || could skip the second.
            final boolean changed = composer.changed(length) | composer.changed(this.onAction);
            final Function1 onAction = this.onAction;
            Object obj2 = composer.rememberedValue();
            if (changed || obj2 == Composer.Companion.getEmpty()) {
                // Reports only when there is at least one action button and the map has entries.
                // The values go into a LinkedHashSet, which drops duplicates and keeps first-seen
                // order.
                obj2 = (Function2) (scope, cont) -> { if (length != 0 && !map.isEmpty()) onAction.invoke(new io.mpos.paybutton.internal.boundary.Event.PresentCardButtonsDrawn(new java.util.LinkedHashSet(map.values()))); return Unit.INSTANCE; };
                composer.updateRememberedValue(obj2);
            }
            final Function2 function2 = (Function2) obj2;
            composer.endReplaceGroup();
            EffectsKt.LaunchedEffect(snapshot, function2, composer, 0);
            // ButtonPositionTracker gets the same map and onAction as the effect, so whatever it
            // stores there is what the next report carries.
            BottomButtonsKt.BottomButtons((Function2) ComposableLambdaKt.rememberComposableLambda(-1730744704, true, (Function2) (c, ch) -> { new ButtonPositionTracker(screen, density, map, onAction).invoke((Composer) c, ((Integer) ch).intValue()); return Unit.INSTANCE; }, composer, 54), composer, 6);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // Generic Function2 entry point that casts and unboxes the arguments and returns Unit.
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }
    //endregion
}
//endregion
