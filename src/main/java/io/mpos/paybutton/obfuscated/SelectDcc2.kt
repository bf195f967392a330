/*
 * Card action that holds a single DccAmountChoice value as its payload.
 */
package io.mpos.paybutton.obfuscated

internal data class SelectDcc2(val dccAmountSelection: DccAmountChoice): CardAction
