/*
 * Shows the pre-transaction warning screen, which is accepted by sending
 * Event.AcceptTransactionWarning. The view opens a private shared-preferences file and passes it,
 * together with the view state, the context and the event sink, to the warning content.
 * ConditionalProgressView receives false and the accept callback.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

/**
 * Accepts the pre-transaction warning by sending [Event.AcceptTransactionWarning].
 */
internal fun acceptTransactionWarning(sendEvent: (Event) -> Unit) = sendEvent(Event.AcceptTransactionWarning)

@Composable
fun PreTransactionWarningView(
    viewState: ViewState.PreTransactionWarningScreen,
    sendEvent: (Event) -> Unit
) {
    val drawableToolbox = LocalContext.current
    // Remembered so the preferences file is opened once rather than on every recomposition.
    val savedPreferences: SharedPreferences = remember {
        drawableToolbox.getSharedPreferences(
            PRE_TRANSACTIONS_CHECK_PREFERENCES,
            MODE_PRIVATE
        )
    }
    ConditionalProgressView(
        false,
        { acceptTransactionWarning(sendEvent) },
        { PreTransactionWarningContent3(viewState, drawableToolbox, savedPreferences, sendEvent).invoke(currentComposer, 0) }
    )
}

/**
 * Name of the private preferences file, and changing it would leave earlier stored values unread.
 */
private const val PRE_TRANSACTIONS_CHECK_PREFERENCES = "preTransactionsCheckPreferences"
