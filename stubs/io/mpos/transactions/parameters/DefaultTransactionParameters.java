// Stand-in for the payment SDK's transaction parameters as built by TransactionParameters.Builder.
// Mutable (amount, tip, workflow), since the library copies and adjusts them after a tip is chosen.
package io.mpos.transactions.parameters;

import io.mpos.paymentdetails.PaymentDetailsScheme;
import io.mpos.transactions.Currency;
import io.mpos.transactions.TransactionType;
import io.mpos.transactions.TransactionWorkflowType;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class DefaultTransactionParameters implements TransactionParameters {
    private Type parametersType;
    private TransactionType type;
    private BigDecimal amount;
    private Currency currency;
    private BigDecimal cashbackAmount;
    private BigDecimal includedTipAmount;
    private String referencedTransactionIdentifier;
    private TransactionWorkflowType workflow = TransactionWorkflowType.UNKNOWN;
    private WorkflowConfiguration workflowConfiguration;
    private PaymentDetailsScheme scheme;
    private Map<String, String> metadata;
    private String subject;
    private String customIdentifier;
    private boolean autoCapture = true;
    private boolean tipAdjustable;

    DefaultTransactionParameters() {
    }

    /** A copy of other, to be adjusted. */
    public DefaultTransactionParameters(TransactionParameters other) {
        parametersType = other.getParametersType();
        type = other.getType();
        amount = other.getAmount();
        currency = other.getCurrency();
        cashbackAmount = other.getCashbackAmount();
        includedTipAmount = other.getIncludedTipAmount();
        referencedTransactionIdentifier = other.getReferencedTransactionIdentifier();
        workflow = other.getWorkflow();
        workflowConfiguration = other.getWorkflowConfiguration();
        scheme = other.getScheme();
        metadata = other.getMetadata() == null ? null : new LinkedHashMap<>(other.getMetadata());
        subject = other.getSubject();
        customIdentifier = other.getCustomIdentifier();
        autoCapture = other.isAutoCapture();
        tipAdjustable = other.isTipAdjustable();
    }

    /** An EBT balance check is an inquiry, whatever it was started as. */
    @Override public Type getParametersType() {
        return isEbtBalanceInquiry() ? Type.BALANCE_INQUIRY : parametersType;
    }

    /** A charge that is not captured at once is a pre-authorisation; an EBT balance check is an inquiry. */
    @Override public TransactionType getType() {
        if (isEbtBalanceInquiry()) return TransactionType.BALANCE_INQUIRY;
        if (parametersType == Type.CHARGE && referencedTransactionIdentifier == null && !autoCapture) {
            return TransactionType.PREAUTHORIZE;
        }
        return type;
    }

    @Override public BigDecimal getAmount() { return amount; }
    @Override public Currency getCurrency() { return currency; }
    @Override public BigDecimal getCashbackAmount() { return cashbackAmount; }
    @Override public BigDecimal getIncludedTipAmount() { return includedTipAmount; }
    @Override public String getReferencedTransactionIdentifier() { return referencedTransactionIdentifier; }
    @Override public TransactionWorkflowType getWorkflow() { return workflow; }
    @Override public WorkflowConfiguration getWorkflowConfiguration() { return workflowConfiguration; }
    @Override public PaymentDetailsScheme getScheme() { return scheme; }
    @Override public Map<String, String> getMetadata() { return metadata == null ? null : Collections.unmodifiableMap(metadata); }
    @Override public String getSubject() { return subject; }
    @Override public String getCustomIdentifier() { return customIdentifier; }
    @Override public boolean isAutoCapture() { return autoCapture; }
    @Override public boolean isTipAdjustable() { return tipAdjustable; }

    private boolean isEbtBalanceInquiry() {
        return workflowConfiguration instanceof EbtWorkflowConfiguration
                && ((EbtWorkflowConfiguration) workflowConfiguration).isBalanceInquiry();
    }

    void setKind(Type parametersType, TransactionType type) {
        this.parametersType = parametersType;
        this.type = type;
    }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public void setCurrency(Currency currency) { this.currency = currency; }
    public void setCashbackAmount(BigDecimal cashbackAmount) { this.cashbackAmount = cashbackAmount; }
    public void setIncludedTipAmount(BigDecimal includedTipAmount) { this.includedTipAmount = includedTipAmount; }
    public void setReferencedTransactionIdentifier(String id) { this.referencedTransactionIdentifier = id; }
    public void setWorkflow(TransactionWorkflowType workflow) { this.workflow = workflow; }
    public void setWorkflowConfiguration(WorkflowConfiguration configuration) { this.workflowConfiguration = configuration; }
    public void setMetadata(Map<String, String> metadata) { this.metadata = metadata == null ? null : new LinkedHashMap<>(metadata); }
    public void setSubject(String subject) { this.subject = subject; }
    public void setCustomIdentifier(String customIdentifier) { this.customIdentifier = customIdentifier; }
    public void setAutoCapture(boolean autoCapture) { this.autoCapture = autoCapture; }
    public void setTipAdjustable(boolean tipAdjustable) { this.tipAdjustable = tipAdjustable; }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DefaultTransactionParameters)) return false;
        DefaultTransactionParameters that = (DefaultTransactionParameters) o;
        return autoCapture == that.autoCapture && tipAdjustable == that.tipAdjustable
                && parametersType == that.parametersType && type == that.type
                && Objects.equals(amount, that.amount) && currency == that.currency
                && Objects.equals(cashbackAmount, that.cashbackAmount)
                && Objects.equals(includedTipAmount, that.includedTipAmount)
                && Objects.equals(referencedTransactionIdentifier, that.referencedTransactionIdentifier)
                && workflow == that.workflow && Objects.equals(workflowConfiguration, that.workflowConfiguration)
                && scheme == that.scheme && Objects.equals(metadata, that.metadata)
                && Objects.equals(subject, that.subject) && Objects.equals(customIdentifier, that.customIdentifier);
    }

    @Override public int hashCode() {
        return Objects.hash(parametersType, type, amount, currency, cashbackAmount, includedTipAmount,
                referencedTransactionIdentifier, workflow, workflowConfiguration, scheme, metadata, subject,
                customIdentifier, autoCapture, tipAdjustable);
    }

    @Override public String toString() {
        return "TransactionParameters(" + parametersType + ", " + getType() + ", " + amount + " " + currency
                + (referencedTransactionIdentifier != null ? ", of " + referencedTransactionIdentifier : "")
                + ", " + workflow + (subject != null ? ", " + subject : "") + ")";
    }
}
