/*
 * Contract for a failed transaction's result: an execution error type plus details.
 */
package io.mpos.paybutton

interface TransactionFailureResult {
    val errorType: ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType
    val details: String
}
