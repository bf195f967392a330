/*
 * Composable content that shows the PIN entry screen's digits in a passcode field, which only
 * displays them.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import io.mpos.paybutton.internal.boundary.ViewState.PinEntryScreen
import mpos.android.designsystem.component.input.VPasscode

class PinPasscodeContent(
    private val screen: PinEntryScreen
) {
    @Composable
    operator fun invoke() {
        // The shown digits come only from screen.pinDigits, and maxDigits equals their length, so
        // four digits give a four-slot field.
        VPasscode(
            passcode = mutableStateOf(screen.pinDigits),
            onDigitsChange = { },
            maxDigits = screen.pinDigits.length
        )
    }
}
