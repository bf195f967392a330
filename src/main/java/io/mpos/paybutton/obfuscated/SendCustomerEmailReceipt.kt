/*
 * Action naming one transaction by id; actions with the same id are equal.
 */
package io.mpos.paybutton.obfuscated

internal data class SendCustomerEmailReceipt(val transactionId: String): MoreAction
