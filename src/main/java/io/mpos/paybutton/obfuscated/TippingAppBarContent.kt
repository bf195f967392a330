/*
 * Renders a full-width Box aligned to the top start that holds AppBarPartial. AppBarPartial
 * receives the title after announceTitle, the back-click callback and the drawable resolved from
 * the toolBarLogo attribute through the stored context. All three inputs are fixed at
 * construction, so changing the title or logo needs a new instance.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import io.mpos.paybutton.toolkit.R
import io.mpos.paybutton.utils.resolveDrawable

private class TippingAppBarContent(
    private val title: String,
    private val onBackClick: () -> Unit,
    private val context: Context
) {

    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("app_bar_container"),
            contentAlignment = Alignment.TopStart,
        ) {
            AppBarPartial(
                title.announceTitle(),
                onBackClick,
                context.resolveDrawable(R.attr.toolBarLogo)
            )
        }
    }
}
