/*
 * Composes the present-card screen's body inside a column, showing only the tap-to-phone entries
 * of the screen's info list. Each entry is indented and tagged for tests, and the entries are held
 * between two equal flexible spacers.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import io.mpos.paybutton.internal.boundary.ViewState.PresentCardScreen

class PresentCardItemsContent(
    private val columnScope: ColumnScope,
    private val screen: PresentCardScreen,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Modifier.weight exists only in ColumnScope, hence the with block; this spacer and the
        // one below share the free height equally, which centres the entries vertically.
        Spacer(with(columnScope) { Modifier.weight(1f) })
        // Entries for which isTapToPhoneItem is false are skipped and take no space.
        screen.infoList.forEach { item ->
            if (isTapToPhoneItem(item))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 30.dp)
                        .testTag("tap_to_phone"),
                    contentAlignment = Alignment.TopStart
                ) {
                    ListItemPartial(item)
                }
        }

        Spacer(with(columnScope) { Modifier.weight(1f) })
    }
}
