// Stand-in for the payment SDK's listener of a transaction lookup. Java, because the library's
// two implementations declare the identifier once as String and once as String?.
package io.mpos.transactionprovider;

import io.mpos.errors.MposError;
import io.mpos.transactions.Transaction;

public interface LookupTransactionListener {
    void onCompleted(String transactionIdentifier, Transaction transaction, MposError error);
}
