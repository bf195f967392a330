// Stand-in for the payment SDK's transaction status. Java, because the library calls
// isFinalAndNotApprovedOrAccepted both as a function and as a Kotlin property.
package io.mpos.transactions;

public enum TransactionStatus {
    INITIALIZED, PENDING, APPROVED, ACCEPTED, DECLINED, ABORTED, ERROR, INCONCLUSIVE, UNKNOWN;

    /** True once the process ended without the money moving (declined, aborted, failed). */
    public boolean isFinalAndNotApprovedOrAccepted() {
        return this == DECLINED || this == ABORTED || this == ERROR || this == INCONCLUSIVE;
    }
}
