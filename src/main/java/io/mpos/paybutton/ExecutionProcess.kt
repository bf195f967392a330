package io.mpos.paybutton

import io.mpos.transactions.Currency
import io.mpos.transactions.Transaction
import java.math.BigDecimal
import java.util.Date

/**
 * Represents a state of the transaction.
 */
public sealed interface ExecutionProcess {
    /**
     * Regular transaction execution process.
     */
    public sealed interface TransactionExecutionProcess : ExecutionProcess {
        /**
         * Transaction successfully completed.
         * Object contains information about completed transaction.
         * @property transaction completed [Transaction] object.
         */
        public class Completed(
            private val result: TransactionCompletionResult,
        ) : TransactionExecutionProcess,
            TransactionCompletionResult by result

        /**
         * Transaction failed.
         * Object contains error description and error type.
         */
        public class Failed(
            private val result: TransactionFailureResult,
        ) : TransactionExecutionProcess,
            TransactionFailureResult by result {
            /**
             * Categories of failure for a regular transaction. The enum is nested in Failed, so
             * callers refer to it as TransactionExecutionProcess.Failed.ErrorType. Adding a
             * constant breaks any exhaustive when expression over this type in client code, which
             * must then add a branch. Renaming or reordering constants changes name() and
             * ordinal(), so any stored or serialized value can stop mapping back. Put new
             * categories before UNKNOWN so the fallback stays last.
             */
            public enum class ErrorType {
                /**
                 * Use one of the specific constants when the cause is known. Keep UNKNOWN for
                 * failures that fit none of them, so callers can still branch on a meaningful
                 * category.
                 */
                TERMINAL,
                AUTHENTICATION,
                NETWORK,
                TRANSACTION,
                AMOUNT,
                TIP,
                OPERATION_NOT_AVAILABLE,
                /**
                 * A cancelled operation is reported through this same Failed state rather than a
                 * separate one. Callers that want to treat cancellation as a normal outcome must
                 * check for this constant.
                 */
                OPERATION_CANCELLED,
                UNKNOWN,
            }
        }
    }

    /**
     * PayByLink transaction execution process.
     */
    public sealed interface PayByLinkTransactionExecutionProcess : ExecutionProcess {
        /**
         * Transaction successfully completed.
         * Object contains information about completed transaction.
         * @property invoiceNumber invoice number value of the transaction
         * @property amount transaction amount
         * @property currency transaction currency
         * @property invoiceDate transaction invoice date
         */
        public class Completed(
            public val invoiceNumber: String,
            public val amount: BigDecimal,
            public val currency: Currency,
            public val invoiceDate: Date?,
        ) : PayByLinkTransactionExecutionProcess

        /**
         * Transaction failed.
         * Object contains error description.
         */
        public class Failed(
            public val details: String,
        ) : PayByLinkTransactionExecutionProcess
    }

    /**
     * Read card execution process.
     */
    public sealed interface ReadCardExecutionProcess : ExecutionProcess {
        /**
         * Card was successfully read.
         * Object contains information about card.
         * @property cardDetails a bundle containing card details.
         */
        public class Completed(
            private val result: ReadCardCompletionResult,
        ) : ReadCardExecutionProcess,
            ReadCardCompletionResult by result

        /**
         * Reading card failed.
         * Object contains error description.
         */
        public class Failed(
            private val result: FailureResultWithDetails,
        ) : ReadCardExecutionProcess,
            FailureResultWithDetails by result
    }

    /**
     * Batch execution process.
     */
    public sealed interface BatchExecutionProcess : ExecutionProcess {
        /**
         * Batch was successfully completed.
         */
        public data object Completed : BatchExecutionProcess

        /**
         * Batch failed.
         */
        public data object Failed : BatchExecutionProcess
    }

    /**
     * Email execution process.
     */
    public sealed interface EmailExecutionProcess : ExecutionProcess {
        /**
         * Email was successfully sent.
         * @property email an address used to send email.
         */
        public class Completed(
            private val result: EmailCompletionResult,
        ) : EmailExecutionProcess,
            EmailCompletionResult by result

        /**
         * Email sending failed.
         */
        public data object Failed : EmailExecutionProcess
    }

    /**
     * Query transactions execution process.
     */
    public sealed interface QueryExecutionProcess : ExecutionProcess {
        /**
         * Query succeeded.
         * Object contains information about filtered transaction.
         * @property transaction filtered [Transaction] object.
         */
        public class Completed(
            private val result: QueryCompletionResult,
        ) : QueryExecutionProcess,
            QueryCompletionResult by result

        /**
         * Query failed.
         */
        public class Failed(
            private val result: FailureResultWithDetails,
        ) : QueryExecutionProcess,
            FailureResultWithDetails by result
    }

    /**
     * Print execution process.
     */
    public sealed interface PrintExecutionProcess : ExecutionProcess {
        /**
         * Print succeeded.
         * @param printType type of the print that was handled.
         */
        public data class Completed(
            public val printType: PrintType,
        ) : PrintExecutionProcess

        /**
         * Print failed.
         */
        public class Failed(
            private val result: FailureResultWithDetails,
        ) : PrintExecutionProcess,
            FailureResultWithDetails by result

        /**
         * Tells PrintExecutionProcess.Completed which kind of print finished. Completed is a data
         * class, so printType is its only field in equals and hashCode. Two completions of the
         * same type compare equal. A new constant forces an extra branch in exhaustive when
         * expressions in client code.
         */
        public enum class PrintType {
            /**
             * The receipt of a transaction was printed.
             */
            RECEIPT_PRINT,
            /**
             * Content other than a transaction receipt was printed.
             */
            CUSTOM_PRINT,
        }
    }
}
