package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.EmptyState
import io.mpos.paybutton.obfuscated.SizeMode
import io.mpos.paybutton.obfuscated.ViewStateBase
import io.mpos.paybutton.obfuscated.WorkflowType
import io.mpos.paymentdetails.ContactlessIndicatorState

/**
 * Card-presentation state; animation may be null, nfcLocation defaults to EmptyState rather than
 * null, and workflow defaults to POS.
 */
data class PresentCardScreen(val infoList: List<ItemView>,
                             val animation: BoundaryBase?,
                             val cashbackAmounts: ItemView.InfoItemView.InfoAdditionalAmount? = null,
                             val hasAccessibility: Boolean,
                             val accessibilityAnimationEnabled: Boolean,
                             val accessibilityAnimationPaused: Boolean,
                             val contactlessIndicatorState: ContactlessIndicatorState = ContactlessIndicatorState.DISABLED,
                             val workflowType: WorkflowType = WorkflowType.POS,
                             val nfcLocation: SizeMode? = EmptyState,
                             val buttons: List<ItemView.SelectableItemView> = listOf()) : ViewStateBase() {
    override fun toString(): String {
        // The description leaves out cashback, workflow, nfcLocation and the two animation flags,
        // so those fields do not appear in the text.
        return describe(this, "$animation, led($contactlessIndicatorState), hasAccessibility($hasAccessibility), $infoList, $buttons")
    }
}
