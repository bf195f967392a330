package io.mpos.paybutton.obfuscated

/**
 * Signals that the given [partialAmount] was accepted.
 */
data class PartialPaymentAccepted(val partialAmount: Amount) : ConfirmAction
