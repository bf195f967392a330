/*
 * Carries the chosen DccAmountChoice as an OfflineBatchRequest; equality compares that choice.
 */
package io.mpos.paybutton.obfuscated

data class SelectDcc(val selection: DccAmountChoice) : OfflineBatchRequest()
