/*
 * Draws a tap-to-pay hint for each item in the present-card screen's info list for which
 * isTapToPhoneItem returns true. Each instance is itself a composable lambda, so it can be passed
 * wherever @Composable () -> Unit content is expected. Each hint is offset from the top-left by
 * the tap-position ratios scaled to the current screen size in dp. It shows the item above a bold,
 * localized label.
 */
package io.mpos.paybutton.obfuscated

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.mpos.Mpos
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.taptophone.R

class PresentCardNfcLocationContent(
    private val screen: ViewState.PresentCardScreen,
    private val tapPosition: CustomProportionalRatio,
    private val configuration: Configuration
) : @Composable () -> Unit {
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    override fun invoke() {
        // Every infoList element must be a ViewState.ItemView, because the cast inside the filter
        // throws for anything else; an empty result draws nothing.
        val items =
            screen.infoList.filter { isTapToPhoneItem(it as ViewState.ItemView) }
        // Each matched item gets its own Box with the same offset. For example, ratioX 0.5 and
        // ratioY 0.3 on a 360 by 800 dp screen give an offset of 180dp, 240dp.
        for (item in items) {
            // The hint is placed at the configured fraction of the screen size
            val modifier: Modifier = Modifier
                .offset(
                    x = (tapPosition.ratioX * configuration.screenWidthDp).dp,
                    y = (tapPosition.ratioY * configuration.screenHeightDp).dp,
                )
                .testTag("tap_to_phone")

            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ListItemPartial(item as ViewState.ItemView)
                    Spacer(
                        modifier = androidx.compose.ui.Modifier.height(10.dp),
                    )
                    // The label comes from the resources of Mpos.context and is shifted 8dp left
                    // of the column's horizontal centre.
                    Text(
                        text = Mpos.context.getString(R.string.ttp_tap_to_pay),
                        modifier = androidx.compose.ui.Modifier.offset(x = (-8).dp),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
            }
        }
    }
}
