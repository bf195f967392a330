// Stand-in for the payment SDK's transaction parameters: what a transaction is to do (charge,
// pre-authorise, refund, capture, increment, adjust a tip), for how much, in which workflow.
// Java, because the library's Kotlin callers read these getters as platform types (the amount is
// null-checked in one place and used directly in the next).
package io.mpos.transactions.parameters;

import io.mpos.paymentdetails.PaymentDetailsScheme;
import io.mpos.transactions.Currency;
import io.mpos.transactions.TransactionType;
import io.mpos.transactions.TransactionWorkflowType;
import java.math.BigDecimal;
import java.util.Map;

public interface TransactionParameters {
    Type getParametersType();
    TransactionType getType();
    BigDecimal getAmount();
    Currency getCurrency();
    BigDecimal getCashbackAmount();
    BigDecimal getIncludedTipAmount();
    String getReferencedTransactionIdentifier();
    TransactionWorkflowType getWorkflow();
    WorkflowConfiguration getWorkflowConfiguration();
    PaymentDetailsScheme getScheme();
    Map<String, String> getMetadata();
    String getSubject();
    String getCustomIdentifier();
    boolean isAutoCapture();
    boolean isTipAdjustable();

    /** What the parameters ask the processor to do. */
    enum Type {
        CHARGE, OTHER_CHARGE, REFUND, CAPTURE, INCREMENTAL_AUTHORIZATION, BALANCE_INQUIRY, CASHOUT,
        VERIFICATION, ACTIVATION
    }

    /**
     * Builds parameters. Start with charge, refund, capture, incrementalAuthorization or adjustTip;
     * the other setters refine them.
     */
    final class Builder {
        private final DefaultTransactionParameters parameters = new DefaultTransactionParameters();

        /** A charge of amount; a pre-authorisation when autoCapture(false) is added. */
        public Builder charge(BigDecimal amount, Currency currency) {
            parameters.setKind(Type.CHARGE, TransactionType.CHARGE);
            parameters.setAmount(amount);
            parameters.setCurrency(currency);
            return this;
        }

        /** A refund of the transaction transactionIdentifier; of what is left unless an amount is given. */
        public Builder refund(String transactionIdentifier) {
            parameters.setKind(Type.REFUND, TransactionType.REFUND);
            parameters.setReferencedTransactionIdentifier(transactionIdentifier);
            return this;
        }

        /** A capture of the pre-authorisation transactionIdentifier; in full unless an amount is given. */
        public Builder capture(String transactionIdentifier) {
            parameters.setKind(Type.CAPTURE, TransactionType.CHARGE);
            parameters.setReferencedTransactionIdentifier(transactionIdentifier);
            return this;
        }

        /** Raises the pre-authorisation transactionIdentifier by amount. */
        public Builder incrementalAuthorization(String transactionIdentifier, BigDecimal amount, Currency currency) {
            parameters.setKind(Type.INCREMENTAL_AUTHORIZATION, TransactionType.INCREMENTAL_AUTHORIZATION);
            parameters.setReferencedTransactionIdentifier(transactionIdentifier);
            parameters.setAmount(amount);
            parameters.setCurrency(currency);
            return this;
        }

        /** Adds a tip of tipAmount to the charge transactionIdentifier. */
        public Builder adjustTip(String transactionIdentifier, BigDecimal tipAmount, Currency currency) {
            parameters.setKind(Type.CHARGE, TransactionType.CHARGE);
            parameters.setReferencedTransactionIdentifier(transactionIdentifier);
            parameters.setAmount(tipAmount);
            parameters.setIncludedTipAmount(tipAmount);
            parameters.setCurrency(currency);
            return this;
        }

        /** The amount of a partial refund or capture. */
        public Builder amountAndCurrency(BigDecimal amount, Currency currency) {
            parameters.setAmount(amount);
            parameters.setCurrency(currency);
            return this;
        }

        /** False makes a charge a pre-authorisation, captured later. */
        public Builder autoCapture(boolean autoCapture) {
            parameters.setAutoCapture(autoCapture);
            return this;
        }

        /** A charge whose tip can be adjusted afterwards. */
        public Builder tipAdjustable(boolean tipAdjustable) {
            parameters.setTipAdjustable(tipAdjustable);
            return this;
        }

        public Builder subject(String subject) {
            parameters.setSubject(subject);
            return this;
        }

        public Builder customIdentifier(String customIdentifier) {
            parameters.setCustomIdentifier(customIdentifier);
            return this;
        }

        public Builder metadata(Map<String, String> metadata) {
            parameters.setMetadata(metadata);
            return this;
        }

        /** How the card data is taken (card reader, MOTO, EBT, gift card, ...), with its options. */
        public Builder workflow(TransactionWorkflowType workflow, WorkflowConfiguration configuration) {
            parameters.setWorkflow(workflow);
            parameters.setWorkflowConfiguration(configuration);
            return this;
        }

        public TransactionParameters build() {
            if (parameters.getParametersType() == null) {
                throw new IllegalStateException("Choose charge, refund, capture, incrementalAuthorization or adjustTip first");
            }
            return new DefaultTransactionParameters(parameters);
        }
    }
}
