/*
 * Renders the present-card screen from a ViewState.PresentCardScreen: an optional cashback amount,
 * the info list without tap-to-phone items, optional tap-to-phone content, and an optional card
 * animation with a play/pause toggle. The class is itself a composable function value, so callers
 * build it with the state and an event callback and then invoke it. User actions leave only
 * through sendEvent. The paused flag and toggle visibility are read from screenState, so what is
 * shown changes only when a new state arrives. CustomNfcLocation is emitted after the main Box, at
 * the same level.
 */
package io.mpos.paybutton.obfuscated

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.utils.getIconResource
import mpos.android.designsystem.component.button.VToggleButton
import mpos.android.designsystem.component.content.VAnimation
import mpos.android.designsystem.layout.LocalLayoutProperties
import mpos.android.designsystem.theme.DefaultDimensions

class PresentCardComposable(screenState: ViewState.PresentCardScreen, sendEvent: (Event) -> Unit) :
    @Composable
    () -> Unit {

    val screenState: ViewState.PresentCardScreen = screenState
    val sendEvent: (Event) -> Unit = sendEvent

    companion object {
        private fun sendPlaybackChangeRequest(
            sendEvent: (Event) -> Unit,
            animationPaused: Boolean,
            newValue: Boolean
        ) {
            // Builds the event from the paused flag captured at composition, asking for the
            // opposite of it: with animationPaused = true the event carries false, whatever value
            // the toggle reports.
            sendEvent(Event.IconAnimationPlaybackChangeRequested(!animationPaused))
        }

        private fun SemanticsPropertyReceiver.setIconContentDescription(
            animation: Icon,
            resources: Resources
        ) {
            // Builds the spoken description from the resource's entry name with underscores
            // turned into spaces, so a name like "tap_card" is read as "tap card".
            contentDescription = resources.getResourceEntryName(getIconResource(animation)).replace('_', ' ')
        }
    }

    @Composable
    override fun invoke() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            val layoutProperties = LocalLayoutProperties.current
            val cashbackItem = screenState.cashbackAmounts
            // Wraps one additional amount in container padding; in this method it is applied only
            // to the cashback item.
            val content: @Composable (ViewState.ItemView.InfoItemView.InfoAdditionalAmount) -> Unit = { amount ->
                Box(Modifier.padding(DefaultDimensions.SPACING.container), contentAlignment = Alignment.TopStart) {
                    InfoItemPartial(amount)
                }
            }
            // The top padding of ICON.embedded applies only when accessibility is off and there is
            // no cashback. For example, hasAccessibility = false with a cashback amount present
            // gives 0.dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(layoutProperties.viewportHeight)
                    .padding(
                        top = if (!screenState.hasAccessibility && cashbackItem == null) {
                            DefaultDimensions.ICON.embedded
                        } else {
                            0.dp
                        }
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                cashbackItem?.let {
                    content(it)
                }
                // This is a lazy sequence, so the tap-to-phone filter runs only as forEach below
                // walks it during composition.
                val infoItems = screenState.infoList.asSequence().filter { isTapToPhoneItem(it).not() }
                Column(
                    modifier = Modifier.fillMaxWidth().let {
                        // Away from the device NFC location (EmptyState) the list takes the remaining height and
                        // starts 150dp lower; at that location it is capped at 150dp to leave room
                        // for the tap-to-phone content.
                        if (screenState.nfcLocation != EmptyState.INSTANCE) {
                            it
                                .weight(1f)
                                .padding(top = 150.dp)
                        } else {
                            it.height(150.dp)
                        }
                    },
                    verticalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.stacked),
                    horizontalAlignment = Alignment.Start
                ) {
                    infoItems.forEach {
                        ListItemPartial(it)
                    }
                }

                // Tap-to-phone content is composed only at the EmptyState NFC location, the case
                // where the list above is held to 150dp. IfTapToPhoneScreen gets the state and a
                // lambda that builds PresentCardItemsContent for this Column.
                if (screenState.nfcLocation == EmptyState.INSTANCE) {
                    IfTapToPhoneScreen(screenState) {
                        PresentCardItemsContent(this@Column, screenState)()
                    }
                }
                // The animation block appears only when the state carries an animation. Both
                // accessibility flags come from the state, so this composable keeps no playback
                // state of its own.
                screenState.animation?.let { animation ->
                    val animationPaused = screenState.accessibilityAnimationPaused
                    val animationToggleEnabled = screenState.accessibilityAnimationEnabled
                    val resources = LocalContext.current.resources
                    Box(
                        Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Bottom padding of ICON.clickable is reserved only when the toggle is
                        // shown, so the toggle aligned at BottomCenter does not cover the
                        // animation. The test tag lets UI tests find this node.
                        VAnimation(
                            animationRes = getIconResource(animation),
                            animationProperties = animation.animationProperties,
                            modifier = Modifier
                                .padding(DefaultDimensions.SPACING.stacked)
                                .fillMaxSize()
                                .semantics(mergeDescendants = false) {
                                    setIconContentDescription(animation, resources)
                                }
                                .padding(bottom = if (animationToggleEnabled) DefaultDimensions.ICON.clickable else 0.dp)
                                .testTag("insert_tap_card_animation"),
                            animationPaused = mutableStateOf(animationPaused),
                        )
                        if (animationToggleEnabled) {
                            // The toggle's checked state mirrors animationPaused. Its change
                            // handler is remembered with sendEvent and animationPaused as keys, so
                            // it is rebuilt whenever the paused flag it captures changes.
                            VToggleButton(
                                modifier = Modifier.align(Alignment.BottomCenter),
                                checked = animationPaused,
                                onCheckedChange = remember(sendEvent, animationPaused) {
                                    { newValue: Boolean ->
                                        sendPlaybackChangeRequest(sendEvent, animationPaused, newValue)
                                    }
                                },
                                checkedContent = {
                                    PlayPauseIcon(animationPaused).invoke(currentComposer, 0)
                                }
                            )
                        }
                    }
                }
            }
        }

        // Emitted after the Box rather than inside the Column, so its content is placed by the
        // caller's layout at the same level as the Box.
        CustomNfcLocation(screenState)
    }
}
