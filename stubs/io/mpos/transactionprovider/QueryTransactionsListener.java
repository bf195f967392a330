// Stand-in for the payment SDK's listener of a transaction query. Java, because the library's
// implementation takes the list as MutableList<out Transaction?>? and the backend stand-in hands it
// a List<Transaction>; a Java List<? extends Transaction> accepts both.
package io.mpos.transactionprovider;

import io.mpos.errors.MposError;
import io.mpos.transactions.Transaction;
import java.util.List;

public interface QueryTransactionsListener {
    void onCompleted(FilterParameters filterParameters, boolean latestFirst, int offset, int limit,
                     List<? extends Transaction> transactions, MposError error);
}
