// Stand-in for the payment SDK's transaction: the record that the simulated terminal and
// processor (io.mpos.simulation.SimulatedProcessor) create and update while a process runs.
// Mutable, since a process moves it through its statuses; read through the Transaction getters.
package io.mpos.transactions;

import io.mpos.paymentdetails.PaymentDetails;
import io.mpos.shared.transactions.DefaultTransaction;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimulatedTransaction implements DefaultTransaction {
    private final String identifier;
    private final TransactionType type;
    private BigDecimal amount;
    private BigDecimal capturedAmount;
    private final Currency currency;
    private final long createdTimestamp;
    private String customIdentifier;
    private String referencedTransactionIdentifier;
    private String subject;
    private TransactionWorkflowType workflow = TransactionWorkflowType.POS;
    private TransactionMode mode = TransactionMode.ONLINE;
    private TransactionStatus status = TransactionStatus.INITIALIZED;
    private StatusDetails statusDetails = new StatusDetails(TransactionStatusDetailsCodes.INITIALIZED_LOCALLY);
    private TransactionState state = TransactionState.CREATED;
    private boolean captured;
    private PaymentDetails paymentDetails;
    private Details details;
    private BalanceDetails giftCardDetails;
    private BalanceDetails ebtDetails;
    private DccDetails dccDetails;
    private VerificationResults verificationResults;
    private Receipt merchantReceipt;
    private Receipt customerReceipt;
    private TaxDetails taxDetails;
    private AccessoryDetails accessoryDetails;
    private boolean tipAdjustable;
    private final List<LinkedTransaction> refunds = new ArrayList<>();
    private final List<LinkedTransaction> increments = new ArrayList<>();
    private final List<LinkedTransaction> captures = new ArrayList<>();

    public SimulatedTransaction(String identifier, TransactionType type, BigDecimal amount, Currency currency,
                                long createdTimestamp) {
        this.identifier = identifier;
        this.type = type;
        this.amount = amount;
        this.currency = currency;
        this.createdTimestamp = createdTimestamp;
    }

    @Override public String getIdentifier() { return identifier; }
    @Override public String getCustomIdentifier() { return customIdentifier; }
    @Override public String getReferencedTransactionIdentifier() { return referencedTransactionIdentifier; }
    /** A pre-authorisation shows as a charge that is not captured yet. */
    @Override public TransactionType getType() { return isPreAuthorization() ? TransactionType.CHARGE : type; }
    public boolean isPreAuthorization() { return type == TransactionType.PREAUTHORIZE; }
    @Override public TransactionStatus getStatus() { return status; }
    @Override public StatusDetails getStatusDetails() { return statusDetails; }
    @Override public TransactionState getState() { return state; }
    @Override public TransactionMode getMode() { return mode; }
    /** The amount charged: what was captured of a pre-authorisation, else the amount asked for. */
    @Override public BigDecimal getAmount() { return capturedAmount != null ? capturedAmount : amount; }
    @Override public Currency getCurrency() { return currency; }
    @Override public String getSubject() { return subject; }
    @Override public long getCreatedTimestamp() { return createdTimestamp; }
    /** A charge whose tip may still be adjusted shows as not captured until it is. */
    @Override public boolean isCaptured() {
        return captured && (details == null || details.getTipAdjustStatus() != TipAdjustStatus.ADJUSTABLE);
    }
    @Override public PaymentDetails getPaymentDetails() { return paymentDetails; }
    @Override public Details getDetails() { return details; }
    @Override public BalanceDetails getGiftCardDetails() { return giftCardDetails; }
    @Override public BalanceDetails getEbtDetails() { return ebtDetails; }
    @Override public DccDetails getDccDetails() { return dccDetails; }
    @Override public VerificationResults getVerificationResults() { return verificationResults; }
    @Override public Receipt getMerchantReceipt() { return merchantReceipt; }
    @Override public Receipt getCustomerReceipt() { return customerReceipt; }
    @Override public TaxDetails getTaxDetails() { return taxDetails; }
    @Override public AccessoryDetails getAccessoryDetails() { return accessoryDetails; }
    @Override public TransactionWorkflowType getWorkflow() { return workflow; }
    public boolean isTipAdjustable() { return tipAdjustable; }

    /** Refundable while approved; full only for a pre-authorisation not yet captured. */
    @Override public RefundDetails getRefundDetails() {
        RefundDetailsStatus refundStatus;
        if (status != TransactionStatus.APPROVED || type == TransactionType.REFUND) {
            refundStatus = RefundDetailsStatus.NON_REFUNDABLE;
        } else if (getRemainingAmount().signum() <= 0) {
            refundStatus = RefundDetailsStatus.REFUNDED;
        } else if (isPreAuthorization() && !captured) {
            refundStatus = RefundDetailsStatus.REFUNDABLE_FULL_ONLY;
        } else {
            refundStatus = RefundDetailsStatus.REFUNDABLE_PARTIAL_AND_FULL;
        }
        return new RefundDetails(refundStatus, Collections.unmodifiableList(new ArrayList<>(refunds)));
    }

    @Override public IncrementalAuthorizationDetails getIncrementalAuthorizationDetails() {
        return new IncrementalAuthorizationDetails(Collections.unmodifiableList(new ArrayList<>(increments)));
    }

    /** Amount authorised so far: the amount plus every approved increment. */
    public BigDecimal getAuthorizedAmount() {
        BigDecimal total = amount;
        for (LinkedTransaction increment : increments) {
            if (increment.getStatus() == TransactionStatus.APPROVED) total = total.add(increment.getAmount());
        }
        return total;
    }

    /** What can still be refunded or captured: the captured (else authorised) amount less approved refunds. */
    public BigDecimal getRemainingAmount() {
        BigDecimal left = capturedAmount != null ? capturedAmount : getAuthorizedAmount();
        for (LinkedTransaction refund : refunds) {
            if (refund.getStatus() == TransactionStatus.APPROVED) left = left.subtract(refund.getAmount());
        }
        return left.max(BigDecimal.ZERO);
    }

    public List<LinkedTransaction> getCaptures() { return Collections.unmodifiableList(captures); }

    /** The amount changes only while the process runs (a tip is added before the card is read). */
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public void setCustomIdentifier(String customIdentifier) { this.customIdentifier = customIdentifier; }
    public void setReferencedTransactionIdentifier(String id) { this.referencedTransactionIdentifier = id; }
    public void setSubject(String subject) { this.subject = subject; }
    public void setWorkflow(TransactionWorkflowType workflow) { this.workflow = workflow; }
    public void setMode(TransactionMode mode) { this.mode = mode; }
    public void setStatus(TransactionStatus status, TransactionStatusDetailsCodes code) {
        this.status = status;
        this.statusDetails = new StatusDetails(code);
    }
    public void setState(TransactionState state) { this.state = state; }
    public void setCaptured(boolean captured) { this.captured = captured; }
    public void setPaymentDetails(PaymentDetails paymentDetails) { this.paymentDetails = paymentDetails; }
    public void setDetails(Details details) { this.details = details; }
    public void setGiftCardDetails(BalanceDetails giftCardDetails) { this.giftCardDetails = giftCardDetails; }
    public void setEbtDetails(BalanceDetails ebtDetails) { this.ebtDetails = ebtDetails; }
    public void setDccDetails(DccDetails dccDetails) { this.dccDetails = dccDetails; }
    public void setVerificationResults(VerificationResults results) { this.verificationResults = results; }
    public void setMerchantReceipt(Receipt merchantReceipt) { this.merchantReceipt = merchantReceipt; }
    public void setCustomerReceipt(Receipt customerReceipt) { this.customerReceipt = customerReceipt; }
    public void setTaxDetails(TaxDetails taxDetails) { this.taxDetails = taxDetails; }
    public void setAccessoryDetails(AccessoryDetails accessoryDetails) { this.accessoryDetails = accessoryDetails; }
    public void setTipAdjustable(boolean tipAdjustable) { this.tipAdjustable = tipAdjustable; }
    public void addRefund(LinkedTransaction refund) { refunds.add(refund); }
    public void addIncrement(LinkedTransaction increment) { increments.add(increment); }
    /** Records a capture of amount: from then on the transaction is for that amount. */
    public void addCapture(LinkedTransaction capture) {
        captures.add(capture);
        capturedAmount = capture.getAmount();
        captured = true;
    }
}
