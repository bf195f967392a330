/*
 * Result case carrying the card details that were read.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.ReadCardDetails

internal data class ReadCardSuccess(
    val readCardDetails: ReadCardDetails
) : PrintReceiptResult()
