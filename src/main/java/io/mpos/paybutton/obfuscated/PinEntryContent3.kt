/*
 * A composable that lays out the top of a PIN entry screen: a full-width column, packed to the top
 * and start, with the contactless indicator for the screen's state above an app bar titled with
 * the formatted amount.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.mpos.paybutton.internal.boundary.ViewState

internal class PinEntryContent3(
    private val screen: ViewState.PinEntryScreen,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ContactlessIndicator(screen.contactlessIndicatorState)

            AppBarPartial(
                title = AmountFormatter.format(screen.amount)
            )
        }
    }
}
