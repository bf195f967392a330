// Stand-in for the design system's SnackbarState: holds one message at a time, shown by Host().
package mpos.android.designsystem.helper.state

import androidx.activity.compose.BackHandler
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

class SnackbarState {
    private class Message(
        val text: String,
        val withDismissAction: Boolean,
        val dismissOnBack: Boolean,
        val duration: SnackbarDuration,
    )

    private var current by mutableStateOf<Message?>(null)

    fun show(
        message: String,
        withDismissAction: Boolean = false,
        dismissOnBack: Boolean = false,
        duration: SnackbarDuration = SnackbarDuration.Short,
    ) {
        current = Message(message, withDismissAction, dismissOnBack, duration)
    }

    fun dismiss() {
        current = null
    }

    /** Shows the current message, if any. */
    @Composable
    fun Host() {
        val message = current ?: return
        if (message.dismissOnBack) BackHandler { dismiss() }
        if (message.duration != SnackbarDuration.Indefinite) {
            LaunchedEffect(message) {
                delay(if (message.duration == SnackbarDuration.Short) 4_000L else 10_000L)
                if (current === message) dismiss()
            }
        }
        Snackbar(
            action = if (message.withDismissAction) {
                { TextButton(onClick = { dismiss() }) { Text("Dismiss") } }
            } else {
                null
            },
        ) { Text(message.text) }
    }

    companion object {
        @Composable
        fun rememberVSnackbarState(): State<SnackbarState> = remember { mutableStateOf(SnackbarState()) }
    }
}
