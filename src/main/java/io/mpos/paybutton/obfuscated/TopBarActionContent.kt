/*
 * Composable top-bar action that draws an icon button with the more-actions icon. A click sets the
 * shared boolean state to true, so composables reading that state recompose and can react.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState

class TopBarActionContent(
    private val state: MutableState<Boolean>,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        IconButton(
            onClick = {
                state.value = true
            },
            content = {
                MoreActionsIcon(context).invoke(currentComposer, 0)
            }
        )
    }
}
