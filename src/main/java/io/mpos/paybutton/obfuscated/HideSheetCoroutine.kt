/*
 * Hides the given bottom sheet when invoked as a suspend function; the scope argument is not used.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

internal class HideSheetCoroutine(
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        sheetState.hide()
    }
}
