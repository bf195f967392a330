// Stand-in for the payment SDK's transaction record: what a card or alternative payment did.
// Java, because the library's Kotlin callers rely on the platform types of Java getters (a detail
// object is null-checked in one place and read directly in the next). The nested detail types are
// never named by the library; it reaches them only through these getters.
package io.mpos.transactions;

import io.mpos.accessories.AccessoryType;
import io.mpos.paymentdetails.PaymentDetails;
import java.math.BigDecimal;
import java.util.List;

public interface Transaction {
    String getIdentifier();
    String getCustomIdentifier();
    String getReferencedTransactionIdentifier();
    TransactionType getType();
    TransactionStatus getStatus();
    StatusDetails getStatusDetails();
    TransactionState getState();
    TransactionMode getMode();
    BigDecimal getAmount();
    Currency getCurrency();
    String getSubject();
    long getCreatedTimestamp();
    boolean isCaptured();
    PaymentDetails getPaymentDetails();
    Details getDetails();
    BalanceDetails getGiftCardDetails();
    BalanceDetails getEbtDetails();
    DccDetails getDccDetails();
    RefundDetails getRefundDetails();
    IncrementalAuthorizationDetails getIncrementalAuthorizationDetails();
    VerificationResults getVerificationResults();
    Receipt getMerchantReceipt();
    Receipt getCustomerReceipt();
    TaxDetails getTaxDetails();
    AccessoryDetails getAccessoryDetails();

    /** Why the transaction has its status. */
    final class StatusDetails {
        private final TransactionStatusDetailsCodes code;
        public StatusDetails(TransactionStatusDetailsCodes code) { this.code = code; }
        public TransactionStatusDetailsCodes getCode() { return code; }
    }

    /** Amounts that the shopper added on top of or inside the amount. */
    final class Details {
        private final BigDecimal cashbackAmount;
        private final BigDecimal includedTipAmount;
        private final TipAdjustStatus tipAdjustStatus;
        public Details(BigDecimal cashbackAmount, BigDecimal includedTipAmount, TipAdjustStatus tipAdjustStatus) {
            this.cashbackAmount = cashbackAmount;
            this.includedTipAmount = includedTipAmount;
            this.tipAdjustStatus = tipAdjustStatus;
        }
        public BigDecimal getCashbackAmount() { return cashbackAmount; }
        public BigDecimal getIncludedTipAmount() { return includedTipAmount; }
        public TipAdjustStatus getTipAdjustStatus() { return tipAdjustStatus; }
    }

    /** Balance left on a gift card or EBT account after the transaction. */
    final class BalanceDetails {
        private final BigDecimal currentBalance;
        private final Currency currency;
        public BalanceDetails(BigDecimal currentBalance, Currency currency) {
            this.currentBalance = currentBalance;
            this.currency = currency;
        }
        public BigDecimal getCurrentBalance() { return currentBalance; }
        public Currency getCurrency() { return currency; }
    }

    /** Dynamic currency conversion that the shopper accepted or refused. */
    final class DccDetails {
        private final DccStatus status;
        private final BigDecimal convertedAmount;
        private final Currency convertedCurrency;
        public DccDetails(DccStatus status, BigDecimal convertedAmount, Currency convertedCurrency) {
            this.status = status;
            this.convertedAmount = convertedAmount;
            this.convertedCurrency = convertedCurrency;
        }
        public DccStatus getStatus() { return status; }
        public BigDecimal getConvertedAmount() { return convertedAmount; }
        public Currency getConvertedCurrency() { return convertedCurrency; }
    }

    /** A transaction made against this one (a refund, a capture, an increment). */
    final class LinkedTransaction {
        private final String identifier;
        private final TransactionType type;
        private final TransactionStatus status;
        private final TransactionTypeDetailsCode code;
        private final BigDecimal amount;
        private final Currency currency;
        private final long createdTimestamp;
        public LinkedTransaction(String identifier, TransactionType type, TransactionStatus status,
                                 TransactionTypeDetailsCode code, BigDecimal amount, Currency currency,
                                 long createdTimestamp) {
            this.identifier = identifier;
            this.type = type;
            this.status = status;
            this.code = code;
            this.amount = amount;
            this.currency = currency;
            this.createdTimestamp = createdTimestamp;
        }
        public String getIdentifier() { return identifier; }
        public TransactionType getType() { return type; }
        public TransactionStatus getStatus() { return status; }
        public TransactionTypeDetailsCode getCode() { return code; }
        public BigDecimal getAmount() { return amount; }
        public Currency getCurrency() { return currency; }
        public long getCreatedTimestamp() { return createdTimestamp; }
    }

    /** Whether and how the transaction can still be refunded, and the refunds made. */
    final class RefundDetails {
        private final RefundDetailsStatus status;
        private final List<LinkedTransaction> refundTransactions;
        public RefundDetails(RefundDetailsStatus status, List<LinkedTransaction> refundTransactions) {
            this.status = status;
            this.refundTransactions = refundTransactions;
        }
        public RefundDetailsStatus getStatus() { return status; }
        public List<LinkedTransaction> getRefundTransactions() { return refundTransactions; }
    }

    /** Increments made to a pre-authorisation. */
    final class IncrementalAuthorizationDetails {
        private final List<LinkedTransaction> incrementalAuthorizationTransactions;
        public IncrementalAuthorizationDetails(List<LinkedTransaction> incrementalAuthorizationTransactions) {
            this.incrementalAuthorizationTransactions = incrementalAuthorizationTransactions;
        }
        public List<LinkedTransaction> getIncrementalAuthorizationTransactions() { return incrementalAuthorizationTransactions; }
    }

    /** Address and CVV checks of a card-not-present (MOTO) transaction. */
    final class VerificationResults {
        private final TransactionVerificationResult avsZipCodeResult;
        private final TransactionVerificationResult avsStreetResult;
        private final TransactionVerificationResult cvvResult;
        public VerificationResults(TransactionVerificationResult avsZipCodeResult,
                                   TransactionVerificationResult avsStreetResult,
                                   TransactionVerificationResult cvvResult) {
            this.avsZipCodeResult = avsZipCodeResult;
            this.avsStreetResult = avsStreetResult;
            this.cvvResult = cvvResult;
        }
        public TransactionVerificationResult getAvsZipCodeResult() { return avsZipCodeResult; }
        public TransactionVerificationResult getAvsStreetResult() { return avsStreetResult; }
        public TransactionVerificationResult getCvvResult() { return cvvResult; }
    }

    /** A receipt as the terminal would print it: its lines and whether the shopper signs it. */
    final class Receipt {
        private final List<String> lines;
        private final boolean signatureLineRequired;
        public Receipt(List<String> lines, boolean signatureLineRequired) {
            this.lines = lines;
            this.signatureLineRequired = signatureLineRequired;
        }
        public List<String> getLines() { return lines; }
        public boolean isSignatureLineRequired() { return signatureLineRequired; }
    }

    /** Tax included in the amount, as the integrator passed it in the metadata. */
    final class TaxDetails {
        private final BigDecimal includedTaxAmount;
        private final BigDecimal includedLocalTaxAmount;
        private final BigDecimal includedNationalTaxAmount;
        public TaxDetails(BigDecimal includedTaxAmount, BigDecimal includedLocalTaxAmount, BigDecimal includedNationalTaxAmount) {
            this.includedTaxAmount = includedTaxAmount;
            this.includedLocalTaxAmount = includedLocalTaxAmount;
            this.includedNationalTaxAmount = includedNationalTaxAmount;
        }
        public BigDecimal getIncludedTaxAmount() { return includedTaxAmount; }
        public BigDecimal getIncludedLocalTaxAmount() { return includedLocalTaxAmount; }
        public BigDecimal getIncludedNationalTaxAmount() { return includedNationalTaxAmount; }
    }

    /** The terminal that processed the transaction. */
    final class AccessoryDetails {
        private final AccessoryType accessoryType;
        private final String serialNumber;
        public AccessoryDetails(AccessoryType accessoryType, String serialNumber) {
            this.accessoryType = accessoryType;
            this.serialNumber = serialNumber;
        }
        public AccessoryType getAccessoryType() { return accessoryType; }
        public String getSerialNumber() { return serialNumber; }
    }
}
