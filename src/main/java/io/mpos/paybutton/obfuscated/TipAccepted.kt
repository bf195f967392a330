/*
 * Card-selection result that carries the tip amount the customer accepted.
 */
package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

internal data class TipAccepted(
    val tipAmount: BigDecimal,
) : CardSelection()
