/*
 * Contract for a finished transaction's result: the transaction plus a details string.
 */
package io.mpos.paybutton

import io.mpos.transactions.Transaction

interface TransactionCompletionResult {
    val transaction: Transaction
    val details: String
}
