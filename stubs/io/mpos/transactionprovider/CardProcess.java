// Stand-in for the payment SDK's card-reading process. Java, because the library reads the card
// details as a platform type (non-null once the process completed, null before).
package io.mpos.transactionprovider;

import io.mpos.transactions.CardDetails;

public interface CardProcess {
    /** The card read; null until the process completes. */
    CardDetails getCardDetails();
    boolean canBeAborted();
    boolean requestAbort();
}
