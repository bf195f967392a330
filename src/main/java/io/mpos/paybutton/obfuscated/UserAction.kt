/*
 * Enum of button actions, also reachable as ButtonAction and UserInteractionType; all three names
 * are one type.
 */
package io.mpos.paybutton.obfuscated

/**
 * The action behind a button the user pressed.
 */
enum class UserAction {
    ACCEPT,
    ADJUST_TIP,
    BACK,
    CANCEL,
    CAPTURE,
    CLOSE,
    CONTINUE,
    CONTINUE_TRANSACTION,
    DISMISS,
    EMAIL,
    ENTER_MANUALLY,
    INCREMENT_TRANSACTION,
    NO_TIP,
    PAY_BY_LINK,
    PRINT_CUSTOMER_RECEIPT,
    PRINT_MERCHANT_RECEIPT,
    PRINT_RECEIPT_CUSTOMER,
    PRINT_RECEIPT_MERCHANT,
    QUERY_TRANSACTION,
    REFUND,
    REJECT,
    RETRY,
    RETRY_PRINT,
    RETRY_SUBMIT_BATCH,
    RETRY_TRANSACTION,
    SEND_RECEIPT,
    SHOW_TOTAL_PREAUTHORIZED,
    SKIP,
    TIP_ADJUST_ADJUSTMENT,
    TIP_SKIP,
    TOTAL_PREAUTHORIZED,
    UPDATE_TRANSACTION_STATUS,
}

/**
 * PayButtonStateMachine matches UserClickButton.actionType against this alias, and entries its
 * dispatch has no branch for throw ActionNotSupportedException there.
 */
typealias ButtonAction = UserAction

typealias UserInteractionType = UserAction
