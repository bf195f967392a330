/*
 * Builds the top of a present-card screen: a contactless indicator above an app bar that shows a
 * themed logo and, when the screen state has accessibility, a toggle drawn from the shared
 * accessibilityEnabled flag. The caller owns both MutableState flags and shares them with this
 * body. Turning the toggle on only raises accessibilityPrompt and leaves enabling to other code.
 * Turning it off sends Event.AccessibilityEnabled(false) and clears the flag at once. Call the
 * instance as a function inside a composition.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.toolkit.R
import io.mpos.paybutton.utils.resolveDrawable

import mpos.android.designsystem.component.button.VToggleButton
import mpos.android.designsystem.theme.DefaultDimensions

internal class PresentCardBody(
    private val screen: ViewState.PresentCardScreen,
    private val context: Context,
    private val onEvent: (Event) -> Unit,
    private val accessibilityEnabled: MutableState<Boolean>,
    private val accessibilityPrompt: MutableState<Boolean>,
) {

    private fun onAccessibilityToggled(
        onEvent: (Event) -> Unit,
        accessibilityPrompt: MutableState<Boolean>,
        accessibilityEnabled: MutableState<Boolean>,
        isChecked: Boolean,
    ) {
        // Switching on only asks for confirmation, and accessibilityEnabled stays false here, so
        // the toggle stays unchecked until something else sets the flag.
        if (isChecked) {
            accessibilityPrompt.value = true
        } else {
            // Switching off needs no confirmation, so the event goes out and the flag is cleared
            // in the same call.
            onEvent(Event.AccessibilityEnabled(false))
            accessibilityEnabled.value = false
        }
    }

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ContactlessIndicator(screen.contactlessIndicatorState)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("app_bar_container"),
                contentAlignment = Alignment.TopStart
            ) {
                AppBarPartial(
                    iconRes = context.resolveDrawable(R.attr.toolBarLogo),
                )

                // Without accessibility the app bar shows only the logo.
                if (screen.hasAccessibility) {
                    // The test tag suffix follows the same flag as checked, so it reads
                    // "accessibility_toggle_disabled" while the flag is false.
                    VToggleButton(
                        checked = accessibilityEnabled.value,
                        onCheckedChange = {
                            onAccessibilityToggled(
                                onEvent,
                                accessibilityPrompt,
                                accessibilityEnabled,
                                it
                            )
                        },
                        modifier = Modifier
                            .padding(end = DefaultDimensions.SPACING.stacked)
                            .size(DefaultDimensions.ICON.clickable)
                            .align(Alignment.CenterEnd)
                            .testTag(
                                "accessibility_toggle_${if (accessibilityEnabled.value) "enabled" else "disabled"}"
                            ),
                    ) {
                        // The toggle's inner content is built from the same shared flag, so it
                        // redraws whenever the flag changes.
                        PresentCardContent(accessibilityEnabled)()
                    }
                }
            }
        }
    }
}
