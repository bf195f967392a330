// Stand-in for the payment SDK's transaction enums: kinds, states and outcome codes of a
// transaction as the simulated processor reports them.
package io.mpos.transactions

/** ISO 4217 currencies the simulated processor accepts. */
enum class Currency {
    AED, ARS, AUD, BGN, BRL, CAD, CHF, CLP, CNY, COP, CZK, DKK, EGP, EUR, GBP, GHS, HKD, HUF, IDR,
    ILS, INR, ISK, JPY, KES, KRW, KWD, MAD, MXN, MYR, NGN, NOK, NZD, PEN, PHP, PKR, PLN, QAR, RON,
    RSD, RUB, SAR, SEK, SGD, THB, TRY, TWD, UAH, USD, VND, ZAR
}

enum class TransactionType {
    CHARGE, PREAUTHORIZE, REFUND, CREDIT, CASHOUT, BALANCE_INQUIRY, VERIFICATION, ACTIVATION,
    INCREMENTAL_AUTHORIZATION, UNKNOWN
}

enum class TransactionTypeDetailsCode { REFUND, PARTIAL_CAPTURE, INCREMENTAL_AUTHORIZATION, TIP_ADJUST, UNKNOWN }

enum class TransactionMode { ONLINE, OFFLINE }

enum class TransactionState {
    CREATED, AWAITING_CARD, AWAITING_CREDIT_DEBIT_SELECTION, AWAITING_SIGNATURE, AWAITING_COMPLETION, COMPLETED
}

enum class TransactionStatusDetailsCodes {
    INITIALIZED_LOCALLY, PENDING_WAITING_FOR_EXECUTION, APPROVED, APPROVED_PARTIALLY,
    DECLINED_CARD_OR_TERMINAL_DECLINED, ABORTED_SHOPPER_ABORTED, ERROR_INVALID_REQUEST,
    ERROR_REFERENCE_NOT_FOUND
}

enum class TransactionVerificationResult { PASSED, NOT_PASSED, NOT_CHECKED, NOT_AVAILABLE, UNKNOWN }

enum class TransactionWorkflowType { POS, MOTO, ALTERNATIVE_PAYMENT_METHOD, GIFT_CARD, PAY_BY_LINK, EBT, UNKNOWN }

enum class RefundDetailsStatus { REFUNDABLE_PARTIAL_AND_FULL, REFUNDABLE_FULL_ONLY, NON_REFUNDABLE, REFUNDED, UNKNOWN }

enum class TipAdjustStatus { ADJUSTABLE, ADJUSTED, NOT_ADJUSTABLE, UNKNOWN }

enum class DccStatus { APPLIED, DECLINED, NOT_APPLIED }

enum class DccOptions { DCC_DIALOG_COUNTRY_FLAGS }
