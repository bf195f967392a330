package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.UIEvent

/**
 * As a data class, two events with equal tip and total amounts compare equal.
 */
internal data class TipAccepted(val tipAmount: Amount, val totalAmount: Amount): UIEvent()
