/*
 * Models the state of an operation in progress as a sealed hierarchy with one branch per kind of
 * work: transaction, batch, query, card read, pay-by-link, email and print. Each branch has
 * Ongoing, Completed and Failed states, so a when over a branch can be exhaustive. Several
 * Completed and Failed states also implement shared result interfaces, which lets callers read a
 * transaction, card details, an email or failure details without matching the branch. Error and
 * print types are reused from the ExecutionProcess hierarchy.
 */
package io.mpos.paybutton

import io.mpos.transactions.Currency
import io.mpos.transactions.Transaction
import java.math.BigDecimal
import java.util.Date

sealed class OngoingExecutionProcess {

    sealed class TransactionExecutionProcess : OngoingExecutionProcess() {

        /**
         * Every transaction state must supply details, so it can be read without first matching
         * the concrete state.
         */
        abstract val details: String

        /**
         * Only this state carries isCancellable and allows a null transaction; Completed requires
         * a non-null Transaction.
         */
        data class Ongoing(
            override val details: String,
            val isCancellable: Boolean,
            val transaction: Transaction?
        ) : TransactionExecutionProcess()

        data class Completed(
            override val details: String,
            override val transaction: Transaction
        ) : TransactionExecutionProcess(), TransactionCompletionResult

        data class Failed(
            override val details: String,
            override val errorType: ExecutionProcess.TransactionExecutionProcess.Failed.ErrorType
        ) : TransactionExecutionProcess(), TransactionFailureResult
    }

    sealed class BatchExecutionProcess : OngoingExecutionProcess() {

        /**
         * Batch states carry no data, so a batch failure reports no details.
         */
        data object Ongoing : BatchExecutionProcess()

        data object Completed : BatchExecutionProcess()

        data object Failed : BatchExecutionProcess()
    }

    sealed class QueryExecutionProcess : OngoingExecutionProcess() {

        data object Ongoing : QueryExecutionProcess()

        data class Completed(
            override val transaction: Transaction
        ) : QueryExecutionProcess(), QueryCompletionResult

        data class Failed(
            override val details: String
        ) : QueryExecutionProcess(), FailureResultWithDetails
    }

    sealed class ReadCardExecutionProcess : OngoingExecutionProcess() {

        data object Ongoing : ReadCardExecutionProcess()

        data class Completed(
            override val cardDetails: ReadCardDetails
        ) : ReadCardExecutionProcess(), ReadCardCompletionResult

        data class Failed(
            override val details: String
        ) : ReadCardExecutionProcess(), FailureResultWithDetails
    }

    sealed class PayByLinkExecutionProcess : OngoingExecutionProcess() {

        data object Ongoing : PayByLinkExecutionProcess()

        /**
         * Unlike most Completed states, this one implements no shared result interface, so its
         * fields are reached only by matching the type; invoiceDate may be null.
         */
        data class Completed(
            val invoiceNumber: String,
            val amount: BigDecimal,
            val currency: Currency,
            val invoiceDate: Date?
        ) : PayByLinkExecutionProcess()

        data class Failed(
            override val details: String
        ) : PayByLinkExecutionProcess(), FailureResultWithDetails
    }

    sealed class EmailExecutionProcess : OngoingExecutionProcess() {

        data object Ongoing : EmailExecutionProcess()

        data class Completed(
            override val email: String
        ) : EmailExecutionProcess(), EmailCompletionResult

        /**
         * A singleton with no details that does not implement FailureResultWithDetails, unlike
         * Failed in the query, card, pay-by-link and print branches.
         */
        data object Failed : EmailExecutionProcess()
    }

    sealed class PrintExecutionProcess : OngoingExecutionProcess() {

        data object Ongoing : PrintExecutionProcess()

        data class Completed(
            val printType: ExecutionProcess.PrintExecutionProcess.PrintType
        ) : PrintExecutionProcess()

        data class Failed(
            override val details: String
        ) : PrintExecutionProcess(), FailureResultWithDetails
    }
}
