/*
 * Lays out one Box per entry of the screen's buttons, each wrapping SelectableItemPartial, and
 * records where each action button lands on screen. On every global layout pass a Box reports its
 * coordinates, and the position and size go into the caller-owned buttonPositions map, keyed by
 * list index. Only ActionButton entries are stored. A click on an ActionButton becomes a
 * UserInteraction carrying its type, sent through onButtonClick. Other item kinds are ignored on
 * both paths.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.Density
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Event.UserInteraction
import io.mpos.paybutton.internal.boundary.ViewState.ItemView.SelectableItemView
import io.mpos.paybutton.internal.boundary.ViewState.ItemView.SelectableItemView.ActionButton
import io.mpos.paybutton.internal.boundary.ViewState.PresentCardScreen

internal class ButtonPositionTracker(
    private val screen: PresentCardScreen,
    private val density: Density,
    private val buttonPositions: MutableMap<Int, ButtonProperties>,
    private val onButtonClick: (UserInteraction) -> Unit
) {
    // Not a function type: the Compose compiler gives such a class no Function2 bridge; Java calls invoke.
    @Composable
    operator fun invoke() {
        // The list index is the map key. Entries are only ever written here, never removed.
        screen.buttons.forEachIndexed { index, button ->
            Box(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        updateButtonPosition(index, button, density, buttonPositions, coordinates)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The lambda parameter shadows the outer button, so the handler gets whichever
                // item SelectableItemPartial passes back.
                SelectableItemPartial(button) { button ->
                    handleActionButtonClick(onButtonClick, button)
                }
            }
        }
    }

    /**
     * Both helpers take all their state as parameters instead of reading instance fields.
     */
    private companion object {
        // Stores the action button's window position and size in density-independent units.
        private fun updateButtonPosition(
            index: Int,
            button: SelectableItemView,
            density: Density,
            buttonPositions: MutableMap<Int, ButtonProperties>,
            coordinates: LayoutCoordinates,
        ) {
            // Dividing pixels by density gives density-independent units; for example, x = 300 px
            // at density 2.0 is stored as 150.
            val densityValue = density.density
            if (button is ActionButton) {
                val position = coordinates.positionInWindow()
                val size = coordinates.size
                // Size is converted to density-independent units with the same divisor as the
                // position, so all four values share one unit.
                val newButtonProperties = ButtonProperties(
                    actionType = button.type,
                    positionX = position.x / densityValue,
                    positionY = position.y / densityValue,
                    width = size.width / densityValue,
                    height = size.height / densityValue
                )
                // The map is written only when the new value differs by equals, which avoids
                // rewriting on every layout pass when nothing has moved.
                if (buttonPositions[index] != newButtonProperties) {
                    buttonPositions[index] = newButtonProperties
                }
            }
        }

        private fun handleActionButtonClick(
            onButtonClick: (UserInteraction) -> Unit,
            button: SelectableItemView
        ) {
            // Items that are not an ActionButton produce no UserInteraction.
            if (button is ActionButton) {
                onButtonClick(
                    UserInteraction(
                        button.type
                    )
                )
            }
        }
    }
}
