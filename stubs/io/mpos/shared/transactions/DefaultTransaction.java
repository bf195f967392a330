// Stand-in for the payment SDK's transaction as the SDK itself builds it: a Transaction that
// also knows the workflow it ran in. Java, like the Transaction it extends.
package io.mpos.shared.transactions;

import io.mpos.transactions.Transaction;
import io.mpos.transactions.TransactionWorkflowType;

public interface DefaultTransaction extends Transaction {
    TransactionWorkflowType getWorkflow();
}
