/*
 * Compose screens for the activation flow: a theme wrapper plus full-screen loading, success and
 * error states. InfoScreen is the shared layout, with the icon in a fixed-size box, the summary,
 * optional collapsible details, and buttons in the bottom bar. The success and error screens only
 * fill its slots with their own animation, texts and buttons. LoadingScreen builds directly on
 * VBaseLayout with a spinner and no bottom bar. The auto-close variants start a timer on entering
 * composition that ends in onDismiss, and their Close button calls the same callback.
 */
package io.mpos.paybutton.activation.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.mpos.paybutton.R
import io.mpos.paybutton.UiConfiguration
import io.mpos.paybutton.obfuscated.errorCrossAnimationProperties
import io.mpos.paybutton.obfuscated.successCheckmarkAnimationProperties
import io.mpos.paybutton.toolkit.R.raw

import kotlinx.coroutines.delay

import mpos.android.designsystem.component.button.VButton
import mpos.android.designsystem.component.button.VOutlinedButton
import mpos.android.designsystem.component.content.VAnimation
import mpos.android.designsystem.component.content.VCollapse
import mpos.android.designsystem.component.status.VSpinner
import mpos.android.designsystem.layout.BottomButtons
import mpos.android.designsystem.layout.LocalLayoutProperties
import mpos.android.designsystem.layout.VBaseLayout
import mpos.android.designsystem.preview.PaxPreview
import mpos.android.designsystem.theme.DefaultDimensions.SPACING

/**
 * Theme of the activation screens: the Material colours, with the integrator's colours from
 * [uiConfiguration] taking over where set.
 */
@Composable
internal fun ActivationTheme(
    uiConfiguration: UiConfiguration,
    content: @Composable () -> Unit,
) {
    // The base scheme follows the system dark-mode setting at each composition. Each of the four
    // overridden roles then falls back to it separately: with only colorPrimary set in dark mode,
    // primary comes from the configuration while onPrimary, surface and onSurface stay those of
    // darkColorScheme().
    val base = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()
    val colors = uiConfiguration.colorScheme
    MaterialTheme(
        colorScheme = base.copy(
            primary = colors.colorPrimary?.let { Color(it) } ?: base.primary,
            onPrimary = colors.colorOnPrimary?.let { Color(it) } ?: base.onPrimary,
            surface = colors.colorSurface?.let { Color(it) } ?: base.surface,
            onSurface = colors.colorOnSurface?.let { Color(it) } ?: base.onSurface,
        ),
        content = content,
    )
}

/**
 * Shared layout for result screens, built from slot lambdas. Callers pass composables for the
 * icon, the summary, the optional details and the buttons. The defaults render an error state.
 */
@Composable
@Suppress("LongMethod")
fun InfoScreen(
    icon: @Composable () -> Unit = {
        ErrorRedCrossAnimation()
    },
    summary: @Composable () -> Unit = {
        Text(
            text = "Card Processing Unavailable",
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center,
        )
    },
    collapsedContent: (@Composable () -> Unit)? = null,
    buttons: @Composable () -> Unit = {
        VButton(
            text = "Try again",
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
        VOutlinedButton(
            text = "Close",
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
    },
) {
    // Scrolling is switched off through the layout properties before the Box is laid out, so the
    // Box can fill the whole content area and centre the column in it.
    VBaseLayout(
        content = {
            LocalLayoutProperties.current.disableScroll()

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = SPACING.container),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The icon is drawn in a box of ICON_SIZE, so the animations and any custom
                    // icon take the same 130 dp square and the summary below stays in the same
                    // place.
                    Box(
                        modifier = Modifier.size(ICON_SIZE),
                        contentAlignment = Alignment.Center,
                    ) {
                        icon()
                    }

                    // Summary and details share one column spaced by SPACING.element, so an added
                    // expander sits one element gap under the summary.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(SPACING.element),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        summary()
                        // The expander appears only when a details slot is given. ErrorScreen and
                        // ErrorScreenWithAutoClose pass null when errorDetails is null, so no
                        // empty "details" section is shown.
                        if (collapsedContent != null) {
                            VCollapse(
                                stringResource(R.string.details_expandable_text),
                            ) {
                                collapsedContent()
                            }
                        }
                    }
                }
            }
        },
        {},
        bottomBar = { BottomButtons { buttons() } },
    )
}

/**
 * Full-screen progress state with no buttons. The column is given the viewport height from
 * LocalLayoutProperties, so Arrangement.Center puts the spinner in the middle of the visible area
 * rather than at the top of a content-sized column.
 */
@Composable
fun LoadingScreen(
    title: String = stringResource(R.string.loading_generic),
    description: String? = null,
) {
    VBaseLayout(
        content = {
            val properties = LocalLayoutProperties.current
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(properties.viewportHeight)
                    .padding(horizontal = SPACING.container),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                VSpinner()
                Text(
                    text = title,
                    modifier = Modifier.padding(top = SPACING.panel),
                    style = MaterialTheme.typography.headlineSmall.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                // The description adds a second, centred line under the title only when it is
                // non-null; an empty string would still be laid out with its top padding.
                if (description != null) {
                    Text(
                        text = description,
                        modifier = Modifier.padding(top = SPACING.container),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        },
    )
}

/**
 * Preview with the title only, as shown while waiting without further explanation.
 */
@PaxPreview
@Composable
private fun LoadingScreenPreview() {
    LoadingScreen("Please hang on")
}

@PaxPreview
@Composable
private fun LoadingScreenWithDescriptionPreview() {
    LoadingScreen(
        "Enrollment in progress",
        "This may take a minute. Please do not close the app.",
    )
}

/**
 * Enrollment success state that leaves by itself after autoCloseDelayMs or when Close is tapped.
 * Both paths call onDismiss.
 */
@Composable
fun SuccessScreenWithAutoClose(
    autoCloseDelayMs: Long = 3000L,
    onDismiss: () -> Unit,
) {
    // Keyed on Unit, the effect starts once when the screen enters composition and is not
    // restarted by recomposition, even if autoCloseDelayMs changes. Its coroutine is cancelled if
    // the screen leaves composition first, and then the timer never calls onDismiss. With the
    // default of 3000 ms, onDismiss runs about three seconds after the screen first appears.
    LaunchedEffect(Unit) {
        delay(autoCloseDelayMs)
        onDismiss()
    }

    // Only Close is shown, not InfoScreen's default buttons: it closes the screen as the timer does.
    InfoScreen(
        icon = {
            SuccessCheckmarkAnimation()
        },
        summary = {
            Text(
                text = "Enrollment Complete",
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                textAlign = TextAlign.Center,
            )
            Text(
                "Your device has been successfully enrolled and is ready to process card payments.",
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        buttons = { VOutlinedButton(stringResource(R.string.dui_close), onClick = onDismiss) },
    )
}

@PaxPreview
@Composable
private fun SuccessScreenWithAutoClosePreview() {
    SuccessScreenWithAutoClose { }
}

/**
 * Error state that waits for the user. Retry and Close forward to onRetry and onDismiss, and the
 * title uses titleMedium without the bold weight of the default summary.
 */
@Composable
fun ErrorScreen(
    title: String = stringResource(R.string.failure_generic),
    errorDetails: String? = null,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    InfoScreen(
        icon = {
            ErrorRedCrossAnimation()
        },
        summary = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
        },
        collapsedContent = errorDetails?.let {
            {
                // errorDetails?.let turns a non-null detail string into a composable slot. A null
                // detail string stays null, which hides the expander in InfoScreen.
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        },
        buttons = {
            VButton(
                stringResource(R.string.dui_retry),
                onClick = { onRetry() },
            )

            VOutlinedButton(
                stringResource(R.string.dui_close),
                onClick = { onDismiss() },
            )
        },
    )
}

@Composable
fun ErrorScreenWithAutoClose(
    title: String = stringResource(R.string.failure_generic),
    errorDetails: String? = null,
    autoCloseDelayMs: Long = 3000L,
    onDismiss: () -> Unit,
) {
    // Same one-shot timer as in SuccessScreenWithAutoClose: it starts on first composition and is
    // cancelled if the screen is removed before the delay ends.
    LaunchedEffect(Unit) {
        delay(autoCloseDelayMs)
        onDismiss()
    }

    // Only Close is shown, not InfoScreen's default buttons (nothing to try again here): it calls
    // onDismiss at once, as the timer does after autoCloseDelayMs.
    InfoScreen(
        icon = {
            ErrorRedCrossAnimation()
        },
        summary = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
        },
        collapsedContent = errorDetails?.let {
            {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        },
        buttons = { VOutlinedButton(stringResource(R.string.dui_close), onClick = onDismiss) },
    )
}

/**
 * Preview with details, so the collapsible section is shown; the callbacks do nothing.
 */
@PaxPreview
@Composable
private fun ErrorScreenPreview() {
    ErrorScreen(
        errorDetails = "Here are some more details about the exception",
        onRetry = { },
        onDismiss = { },
    )
}

/**
 * Plays the raw cross animation with the properties from errorCrossAnimationProperties. It is the
 * icon of both error screens and of InfoScreen's default, and the caller's modifier is passed
 * straight to VAnimation.
 */
@Composable
private fun ErrorRedCrossAnimation(
    modifier: Modifier = Modifier,
) = VAnimation(
    animationRes = raw.dui_red_cross,
    animationProperties = errorCrossAnimationProperties(),
    modifier = modifier,
    1,
)

/**
 * Plays the raw checkmark animation with its own properties. It is used only as the success
 * screen's icon, sized by InfoScreen's icon box.
 */
@Composable
private fun SuccessCheckmarkAnimation(
    modifier: Modifier = Modifier,
) = VAnimation(
    animationRes = raw.dui_checkmark,
    animationProperties = successCheckmarkAnimationProperties(),
    modifier = modifier,
    1,
)

/**
 * Side of the square icon box in InfoScreen; changing it resizes every screen's icon and moves the
 * summary accordingly.
 */
private val ICON_SIZE = 130.dp
