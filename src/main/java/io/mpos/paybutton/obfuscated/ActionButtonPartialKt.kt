/*
 * Renders one selectable action button from its view state, choosing a filled or outlined
 * design-system button by style. The label goes through AmountFormatter with the current context,
 * and a click passes the button's action to the caller's callback.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.internal.boundary.ViewState.ItemView.SelectableItemView.Style.PRIMARY
import io.mpos.paybutton.internal.boundary.ViewState.ItemView.SelectableItemView.Style.SECONDARY
import io.mpos.paybutton.internal.boundary.ViewState.ItemView.SelectableItemView.Style.SECONDARY_OUTLINED
import mpos.android.designsystem.component.button.VButton
import mpos.android.designsystem.component.button.VOutlinedButton

@Composable
internal fun ActionButtonPartial(button: ViewState.ItemView.SelectableItemView.ActionButton, onButtonClick: (UserAction) -> Unit) {
    val context = LocalContext.current

    // Positional destructuring follows ActionButton's component order, so reordering its
    // properties would silently swap these values.
    val (label, action, style, enabled) = button

    // Built once so that both style branches share the same click handler.
    val onClick = { onButtonClick(action) }
    when (style) {
        // Only the primary button requests delayed focus; both secondary styles share the
        // outlined button with no focus request.
        PRIMARY -> VButton(
            text = AmountFormatter.format(context, label),
            modifier = Modifier.delayedFocus(),
            enabled = enabled,
            onClick = onClick,
        )

        SECONDARY,
        SECONDARY_OUTLINED,
        -> VOutlinedButton(
            text = AmountFormatter.format(context, label),
            enabled = enabled,
            onClick = onClick,
        )
    }
}
