/*
 * Renders the info screen from its view state inside a base layout that has content, app bar and
 * bottom bar slots. The value of the first InfoText item is formatted and announced as the title.
 * List clicks on selection items become order-type or payment-option events through a remembered
 * handler. The bottom bar is composed only when the state has buttons.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import io.mpos.paybutton.UiConfiguration
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Event.AlternativePaymentOptionSelected
import io.mpos.paybutton.internal.boundary.Event.OrderTypeSelected
import io.mpos.paybutton.internal.boundary.Event.PaymentOptionSelected
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.internal.boundary.ViewState.InfoScreen
import io.mpos.paybutton.internal.boundary.ViewState.ItemView
import mpos.android.designsystem.layout.BottomButtons
import mpos.android.designsystem.layout.VBaseLayout

@Composable
internal fun InfoView(
    viewState: ViewState.InfoScreen,
    sendEvent: (Event) -> Unit
) {
    val context = LocalContext.current
    // Only the first InfoText in infoList is used; if the list has none, nothing is formatted or
    // announced.
    val infoText = viewState.infoList.filterIsInstance<ViewState.ItemView.InfoItemView.InfoText>().firstOrNull()

    infoText?.let {
        AmountFormatter.format(context, it.value).announceTitle()
    }

    // The list reports the clicked item; a selection item becomes its event, other items send none.
    val onSelectableItemClick = onListItemPartialClick(sendEvent) {}
    // dismissModal is an empty lambda here, so the payment-option branches of
    // handleSelectableItemClick only send their event on this screen.
    val onItemClick: (ItemView) -> Unit = { item -> (item as? ItemView.SelectableItemView)?.let(onSelectableItemClick) }
    VBaseLayout(
        content = {
            InfoViewContent(viewState, onItemClick).invoke(currentComposer, 0)
        },
        appBar = {
            InfoViewContent2(viewState, context)
        },
        bottomBar = {
            InfoViewBottomBar(viewState, sendEvent)
        }
    )
}

@Composable
private fun onListItemPartialClick(
    sendEvent: (Event) -> Unit,
    dismissModal: () -> Unit
): (ViewState.ItemView.SelectableItemView) -> Unit {
    // Keyed on both lambdas, so the same handler instance is returned across recompositions until
    // sendEvent or dismissModal changes.
    return remember(sendEvent, dismissModal) {
        { item ->
            handleSelectableItemClick(sendEvent, dismissModal, item)
        }
    }
}

private fun handleSelectableItemClick(
    sendEvent: (Event) -> Unit,
    dismissModal: () -> Unit,
    item: ViewState.ItemView.SelectableItemView
) {
    when (item) {
            is ViewState.ItemView.SelectableItemView.SelectionItem<*> -> {
                // The star-projected SelectionItem can hold an enumValue of any type. OrderType
                // sends its event without dismissing, both payment option types call dismissModal
                // before sending, and any other value is ignored.
                when (val value = item.enumValue) {
                    is OrderType -> sendEvent(Event.OrderTypeSelected(value))
                    is UiConfiguration.PaymentOption -> {
                        dismissModal()
                        sendEvent(Event.PaymentOptionSelected(value))
                    }
                    is UiConfiguration.AlternativePaymentOption -> {
                        dismissModal()
                        sendEvent(Event.AlternativePaymentOptionSelected(value))
                    }
                }
            }
            else -> Unit
    }
}

@Composable
private fun InfoViewBottomBar(
    viewState: ViewState.InfoScreen,
    sendEvent: (Event) -> Unit
) {
    // With an empty button list the bottom bar slot stays empty instead of showing a BottomButtons
    // container with nothing in it.
    if (viewState.buttons.isNotEmpty()) {
        BottomButtons(
            buttons = { InfoViewBottomBarContent(viewState, sendEvent)() }
        )
    }
}
