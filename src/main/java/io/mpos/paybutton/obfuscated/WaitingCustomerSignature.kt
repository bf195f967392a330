/*
 * A data class extending ModelBase that pairs a transaction id with a scheme string.
 */
package io.mpos.paybutton.obfuscated

internal data class WaitingCustomerSignature(val transactionId: String, val scheme: String) : ModelBase()
