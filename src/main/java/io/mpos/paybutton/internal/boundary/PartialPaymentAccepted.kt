package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.Event

/**
 * Fires when a partial payment of [partialAmount] has been accepted.
 */
data class PartialPaymentAccepted(val partialAmount: Amount) : Event()
