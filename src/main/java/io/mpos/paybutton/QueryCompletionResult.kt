package io.mpos.paybutton

import io.mpos.transactions.Transaction

/**
 * A QueryCompletionResult object contains the result of a query callback.
 */

interface QueryCompletionResult {
    /**
     * The transaction result
     *
     * @return the transaction result
     */

    val transaction: Transaction
}
