/*
 * Holds a transaction id and its amount as one value, compared by fields.
 */
package io.mpos.paybutton.obfuscated

data class Inconclusive(val transactionId: String, val amount: Amount) : TipNotSupportedBase()
