/*
 * Snapshot of a printing process: its state, its detail items and whether it can be aborted.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactionprovider.PrintingProcessDetailsState

data class PrintingInfo(
    val state: PrintingProcessDetailsState,
    val info: List<*>,
    val isAbortable: Boolean
)
