/*
 * Payment event carrying the order types offered for selection.
 */
package io.mpos.paybutton.obfuscated

data class WaitingMotoOrderTypeSelectionState(
    val orderTypes: List<OrderType>
) : PaymentEvent
