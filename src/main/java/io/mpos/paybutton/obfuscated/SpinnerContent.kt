/*
 * Supplies a spinner as content; the ColumnScope receiver means it can be invoked only inside a
 * column.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import mpos.android.designsystem.component.status.VSpinner

/**
 * Composable content showing a spinner.
 */
object SpinnerContent {
    @Composable
    operator fun ColumnScope.invoke() {
        VSpinner()
    }
}
