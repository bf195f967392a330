/*
 * Draws the top of an info screen as a left-aligned column. The contactless indicator comes first.
 * Below it is an app bar that shows the formatted screen title and a logo taken from the theme
 * attribute.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.toolkit.R
import io.mpos.paybutton.utils.resolveDrawable

@Composable
internal fun InfoViewContent2(screen: ViewState.InfoScreen, context: Context) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ContactlessIndicator(
            screen.contactlessIndicatorState
        )
        Box(modifier = Modifier.fillMaxWidth().testTag("app_bar_container"), contentAlignment = Alignment.TopStart) {
            // A null title gives an empty string, so the app bar is still drawn, only without a
            // title.
            val merchantName = screen.title?.let { AmountFormatter.formatLabel(context, it) } ?: ""
            AppBarPartial(
                title = merchantName,
                iconRes = context.resolveDrawable(R.attr.toolBarLogo)
            )
        }
    }
}
