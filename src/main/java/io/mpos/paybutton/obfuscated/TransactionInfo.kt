/*
 * An immutable snapshot of a transaction's display state: the PaybuttonState plus optional extras.
 * By default it describes a POS workflow with an unknown entry mode, the contactless indicator
 * disabled, no abort, no accessibility, no fallback, no transaction id or accessory, and
 * isReadCard false.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.AccessoryType
import io.mpos.paymentdetails.ContactlessIndicatorState

internal data class TransactionInfo(
    val state: PaybuttonState,
    val info: List<Any> = emptyList(),
    val contactlessIndicatorState: ContactlessIndicatorState = ContactlessIndicatorState.DISABLED,
    val isAbortable : Boolean = false,
    val hasAccessibility : Boolean  = false,
    val transactionId : String? = null,
    val isFallback : Boolean = false,
    val source : EntryMode = EntryMode.UNKNOWN,
    val workflow : WorkflowType = WorkflowType.POS,
    val accessoryType: AccessoryType? = null,
    val isReadCard: Boolean? = false
)
