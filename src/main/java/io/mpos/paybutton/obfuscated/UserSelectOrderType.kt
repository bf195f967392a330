/*
 * Wraps the chosen OrderType as a ConfirmAction for the order type selection.
 */
package io.mpos.paybutton.obfuscated

data class UserSelectOrderType(
    val value: OrderType
) : ConfirmAction
