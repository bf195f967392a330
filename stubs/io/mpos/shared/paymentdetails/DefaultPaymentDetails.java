// Stand-in for the payment SDK's payment details record: how the shopper paid, for one
// transaction. Java, because it implements the Java PaymentDetails getters. Whether the payment
// was EBT or a magnetic-stripe fallback is worked out from the scheme, workflow and source.
package io.mpos.shared.paymentdetails;

import io.mpos.paymentdetails.PaymentDetails;
import io.mpos.paymentdetails.PaymentDetailsScheme;
import io.mpos.paymentdetails.PaymentDetailsSource;
import io.mpos.transactions.TransactionWorkflowType;

public class DefaultPaymentDetails implements PaymentDetails {
    private final PaymentDetailsScheme scheme;
    private final String maskedAccountNumber;
    private final PaymentDetailsSource source;
    private final TransactionWorkflowType workflowType;
    private final String applicationName;

    /**
     * @param applicationName the label of the chip application that paid (ICC and NFC reads), or
     *                        null when the card was not read from a chip.
     */
    public DefaultPaymentDetails(PaymentDetailsScheme scheme, String maskedAccountNumber,
                                 PaymentDetailsSource source, TransactionWorkflowType workflowType,
                                 String applicationName) {
        this.scheme = scheme;
        this.maskedAccountNumber = maskedAccountNumber;
        this.source = source;
        this.workflowType = workflowType;
        this.applicationName = applicationName;
    }

    @Override public PaymentDetailsScheme getScheme() { return scheme; }
    @Override public String getMaskedAccountNumber() { return maskedAccountNumber; }
    @Override public PaymentDetailsSource getSource() { return source; }
    public TransactionWorkflowType getWorkflowType() { return workflowType; }
    public String getApplicationName() { return applicationName; }

    public boolean isEbt() {
        return workflowType == TransactionWorkflowType.EBT || scheme == PaymentDetailsScheme.EBT;
    }

    public boolean isFallback() {
        return source == PaymentDetailsSource.MAGNETIC_STRIPE_FALLBACK;
    }

    @Override public String toString() {
        return "DefaultPaymentDetails(" + scheme + ", " + maskedAccountNumber + ", " + source + ", " + workflowType + ")";
    }
}
