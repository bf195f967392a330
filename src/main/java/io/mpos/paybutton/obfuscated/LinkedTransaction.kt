/*
 * Immutable record of a transaction linked to another, with its type, status, detail code, amount
 * and creation timestamp.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.TransactionTypeDetailsCode

data class LinkedTransaction(
    val type: TransactionType2,
    val status: TransactionStatus2,
    val code: TransactionTypeDetailsCode,
    val amount: Amount,
    val createdTimestamp: Long,
)
