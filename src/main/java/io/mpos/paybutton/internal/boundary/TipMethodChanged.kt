package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.Condition
import io.mpos.paybutton.obfuscated.UIEvent

/**
 * Equality and hashCode come from both type and amount, so identical changes compare equal.
 */
internal data class TipMethodChanged(val type: Condition, val amount: Amount): UIEvent()
