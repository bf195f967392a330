/*
 * Turns the payment workflow's states and results into the view-state objects the default UI
 * draws: screens, their rows of icons, texts, amounts and summary items, and their action buttons.
 * A caller hands in one workflow value, such as an input request, a warning, a review, a waiting
 * state or a Presenting result, and the matching function picks the screen type, looks up labels
 * by enum and builds most buttons through styledActionButton, so their text comes from
 * actionLabel. presentingScreen dispatches on the Presenting content and hands transaction
 * summaries and completions to summaryScreen and completedScreen. Those two read the Transaction2
 * from a MemoryCache keyed by transaction id. Status, icon and label choices are made in when
 * expressions, several of which throw for input they do not cover.
 */
package io.mpos.paybutton.internal.boundary

import android.os.Build
import io.mpos.accessories.AccessoryConnectionType
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.AccessoryType
import io.mpos.cache.MemoryCache
import io.mpos.paybutton.UiConfiguration.WarningDisplayOptions
import io.mpos.paybutton.internal.boundary.ViewState.ItemView.SelectableItemView.ActionButton
import io.mpos.paybutton.internal.boundary.ViewState.ItemView.SelectableItemView.Style
import io.mpos.paybutton.obfuscated.ActionBase
import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.AmendType
import io.mpos.paybutton.obfuscated.AmendingTransaction
import io.mpos.paybutton.obfuscated.AuthorizationResult
import io.mpos.paybutton.obfuscated.BatchSubmissionFailure
import io.mpos.paybutton.obfuscated.BatchSubmissionSuccess
import io.mpos.paybutton.obfuscated.ButtonContent
import io.mpos.paybutton.obfuscated.CancelledFailure
import io.mpos.paybutton.obfuscated.Condition
import io.mpos.paybutton.obfuscated.ConnectionType
import io.mpos.paybutton.obfuscated.CustomPrintFailure
import io.mpos.paybutton.obfuscated.CustomPrintSuccess
import io.mpos.paybutton.obfuscated.CustomTip
import io.mpos.paybutton.obfuscated.EmailForm
import io.mpos.paybutton.obfuscated.EmailReceiptFailure
import io.mpos.paybutton.obfuscated.EmailReceiptSuccessAction
import io.mpos.paybutton.obfuscated.ErrorInfo2
import io.mpos.paybutton.obfuscated.ErrorType2
import io.mpos.paybutton.obfuscated.InconclusiveScreen
import io.mpos.paybutton.obfuscated.InputType
import io.mpos.paybutton.obfuscated.Label
import io.mpos.paybutton.obfuscated.Label.*
import io.mpos.paybutton.obfuscated.NormalTipSettings
import io.mpos.paybutton.obfuscated.PayByQrCodeSuccess
import io.mpos.paybutton.obfuscated.PaybuttonState
import io.mpos.paybutton.obfuscated.PercentageChoice
import io.mpos.paybutton.obfuscated.PercentageFixed
import io.mpos.paybutton.obfuscated.PreTransactionWarning
import io.mpos.paybutton.obfuscated.PreTransactionWarningType
import io.mpos.paybutton.obfuscated.PrintReceiptFailure
import io.mpos.paybutton.obfuscated.PrintReceiptResult
import io.mpos.paybutton.obfuscated.PrintReceiptSuccess
import io.mpos.paybutton.obfuscated.Presenting
import io.mpos.paybutton.obfuscated.QrCodeSummary
import io.mpos.paybutton.obfuscated.ReadCardFailure
import io.mpos.paybutton.obfuscated.ReadCardSuccess
import io.mpos.paybutton.obfuscated.ScreenModel
import io.mpos.paybutton.obfuscated.SendingEmail
import io.mpos.paybutton.obfuscated.StateMarker
import io.mpos.paybutton.obfuscated.SubmittingBatch
import io.mpos.paybutton.obfuscated.TerminalModel
import io.mpos.paybutton.obfuscated.TipSettings
import io.mpos.paybutton.obfuscated.TipAdjustStatus2
import io.mpos.paybutton.obfuscated.Total
import io.mpos.paybutton.obfuscated.Transaction2
import io.mpos.paybutton.obfuscated.TransactionCompleted
import io.mpos.paybutton.obfuscated.TransactionMode2
import io.mpos.paybutton.obfuscated.TransactionStatus2
import io.mpos.paybutton.obfuscated.TransactionSummary
import io.mpos.paybutton.obfuscated.TransactionType2
import io.mpos.paybutton.obfuscated.UserAction
import io.mpos.paybutton.obfuscated.ViewStateBase
import io.mpos.paybutton.obfuscated.WaitingEbtReviewConfirmation
import io.mpos.paybutton.obfuscated.WaitingForAmountEntryFromSummary
import io.mpos.paybutton.obfuscated.WaitingInputFieldEntry
import io.mpos.paybutton.obfuscated.WaitingMotoReviewConfirmation
import io.mpos.paybutton.obfuscated.WaitingSdkUpdate
import io.mpos.paybutton.obfuscated.WaitingState
import io.mpos.paybutton.obfuscated.WorkflowType
import io.mpos.paybutton.obfuscated.format
import io.mpos.paybutton.obfuscated.trackPresenting

import java.math.BigDecimal
import java.math.RoundingMode
import java.security.InvalidParameterException

/**
 * Holds no state besides the read-only errorMessages table, so each call builds new view-state
 * objects from its arguments alone, and calls may come in any order.
 */
internal object ViewStateMapper {

/**
 * A text given at run time, shown as it is.
 */
private fun String.content(): StateMarker = ButtonContent(this)

/**
 * Fixed message for each error type, read in presentingScreen's ErrorInfo2 branch. A null value
 * and a type missing from the map both make the lookup return null, and that branch then falls
 * back to the error's own message. If that is null too, the screen shows no message line. Titles
 * for some of these types are chosen separately in that branch.
 */
internal val errorMessages: Map<ErrorType2, StateMarker?> = mapOf(
    ErrorType2.ACCESSORY_NOT_WHITELISTED                             to ERROR_MSG_ACCESSORY_NOT_WHITELISTED,
    ErrorType2.ACCESSORY_NOT_PAIRED                                  to ERROR_MSG_ACCESSORY_NOT_PAIRED,
    ErrorType2.ACCESSORY_REQUIRES_UPDATE                             to ERROR_MSG_ACCESSORY_REQUIRES_UPDATE,
    ErrorType2.SERVER_AUTHENTICATION_FAILED                          to ERROR_MSG_SERVER_AUTHENTICATION_FAILED,
    ErrorType2.SDK_FEATURE_NOT_ENABLED                               to ERROR_MSG_SDK_FEATURE_NOT_ENABLED,
    ErrorType2.QRCODE_SERVER_ERROR                                   to QRCODE_SERVER_ERROR,
    ErrorType2.INVOICE_PARTIALLY_PAID                                to INVOICE_PARTIALLY_PAID,
    ErrorType2.CREATE_INVOICE_INVALID_DATA                           to INVOICE_INVALID_DATA,
    ErrorType2.INVOICE_SETUP_ERROR                                   to INVOICE_SETUP_ERROR,
    ErrorType2.INVOICE_SERVER_ERROR                                  to INVOICE_SERVER_ERROR,
    ErrorType2.NO_INTERNET                                           to WARNING_MESSAGE_NO_CONNECTION,
    ErrorType2.SDK_CONFIGURATION_MISSING                             to ERROR_MSG_OFFLINE_TRANSACTION_FAILED,
    ErrorType2.TRANSACTION_ALREADY_CAPTURED                          to ERROR_MSG_TRANSACTION_ALREADY_CAPTURED,
    ErrorType2.TRANSACTION_ALREADY_REFUNDED                          to ERROR_MSG_TRANSACTION_ALREADY_REFUNDED,
    ErrorType2.TRANSACTION_REFUNDED_WITH_WRONG_CURRENCY              to ERROR_MSG_TRANSACTION_REFUNDED_WITH_WRONG_CURRENCY,
    ErrorType2.CAPTURE_AMOUNT_EXCEEDS                                to ERROR_MSG_CAPTURE_AMOUNT_EXCEEDS,
    ErrorType2.REFUND_NOT_SUPPORTED                                  to ERROR_MSG_REFUND_NOT_SUPPORTED,
    ErrorType2.ADDRESS_CURRENCY_MISMATCH                             to ERROR_MSG_ADDRESS_CURRENCY_MISMATCH,
    ErrorType2.INVALID_TRANSACTION_REQUEST                           to ERROR_MSG_INVALID_TRANSACTION_REQUEST,
    ErrorType2.PARTIAL_REFUND_UNAVAILABLE                            to ERROR_MSG_PARTIAL_REFUND_UNAVAILABLE,
    ErrorType2.TIP_CANNOT_BE_ADJUSTED                                to ERROR_MSG_TIP_CANNOT_BE_ADJUSTED,
    ErrorType2.TIP_CANNOT_BE_ADJUSTED_FOR_OFFLINE_TRANSACTION        to ERROR_MSG_TIP_CANNOT_BE_ADJUSTED_FOR_OFFLINE_TRANSACTION,
    ErrorType2.TIP_ALREADY_ADJUSTED                                  to ERROR_MSG_TIP_ALREADY_ADJUSTED,
    ErrorType2.TIP_AMOUNT_EXCEEDS                                    to ERROR_MSG_TIP_AMOUNT_EXCEEDS,
    ErrorType2.TIP_NOT_ALLOWED_WHEN_TIP_IS_ADJUSTABLE                to ERROR_MSG_TIP_NOT_ALLOWED_WHEN_TIP_IS_ADJUSTABLE,
    ErrorType2.OFFLINE_AMOUNT_LIMIT_EXCEEDED                         to ERROR_MSG_OFFLINE_AMOUNT_LIMIT_EXCEEDED,
    ErrorType2.OFFLINE_BATCH_AMOUNT_LIMIT_EXCEEDED                   to ERROR_MSG_OFFLINE_BATCH_AMOUNT_LIMIT_EXCEEDED,
    ErrorType2.PAYMENT_METHOD_NOT_SUPPORTED                          to ERROR_MSG_PAYMENT_METHOD_NOT_SUPPORTED,
    ErrorType2.INVALID_AMOUNT                                        to ERROR_MSG_INVALID_AMOUNT,
    ErrorType2.CASHBACK_NOT_ALLOWED                                  to ERROR_MSG_CASHBACK_NOT_ALLOWED_ON_PRE_AUTH,
    ErrorType2.ACCESSORY_COMPONENT_PRINTER_BUSY                      to null,
    ErrorType2.ACCESSORY_COMPONENT_PRINTER_PAPER_LOW_OR_OUT          to null,
    ErrorType2.ACCESSORY_COMPONENT_PRINTER_LOW_VOLTAGE               to null,
    ErrorType2.ACCESSORY_COMPONENT_PRINTER_GENERIC_ERROR             to null,
    ErrorType2.ACCESSORY_COMPONENT_PRINTER_NOT_SUPPORTED             to null,
    ErrorType2.CARD_NOT_SUPPORTED_FOR_READ_OPERATION                 to null,
    ErrorType2.READ_CARD_FAILED                                      to null,
    ErrorType2.ACCESSORY_DEACTIVATED                                 to null,
    ErrorType2.INVOICE_CANCELLED                                     to null,
    ErrorType2.UNKNOWN                                               to null,
)

/**
 * Builds the input screen for one field of a card-entry workflow. Title and hint come from the
 * field's InputType through enterPromptLabel and enterHintLabel. The confirm button is always
 * ACCEPT in primary style, and useHardwarePinPad is passed through unchanged.
 */
internal fun workflowScreen(input: WaitingInputFieldEntry, amount: Amount, workflowType: WorkflowType, useHardwarePinPad: Boolean): ViewStateBase =
    when (workflowType) {
        // Gift card input passes on the request's skippable flag, so the field can be skipped when
        // the request allows it.
        WorkflowType.GIFT_CARD -> ViewState.GiftCardInputScreen(
            type = input.type,
            title = enterPromptLabel(input.type),
            hint = enterHintLabel(input.type),
            amount = amount,
            confirmationButton = styledActionButton(UserAction.ACCEPT, Style.PRIMARY),
            isSkippable = input.skippable,
            isSecureFieldLengthValid = input.isSecureFieldLengthValid,
            useHardwarePinPad = useHardwarePinPad
        )
        // The EBT screen takes no skippable flag, so the request's skippable value is not passed
        // on here.
        WorkflowType.EBT -> ViewState.EbtInputScreen(
            type = input.type,
            title = enterPromptLabel(input.type),
            hint = enterHintLabel(input.type),
            amount = amount,
            confirmationButton = styledActionButton(UserAction.ACCEPT, Style.PRIMARY),
            isSecureFieldLengthValid = input.isSecureFieldLengthValid,
            useHardwarePinPad = useHardwarePinPad
        )
        // MOTO and IN_STORE share one screen type. Any workflow type not named in this when throws
        // IllegalArgumentException, so a new type needs a branch before its input can be shown.
        WorkflowType.MOTO,
        WorkflowType.IN_STORE -> ViewState.MotoInputScreen(
            type = input.type,
            title = enterPromptLabel(input.type),
            hint = enterHintLabel(input.type),
            amount = amount,
            confirmationButton = styledActionButton(UserAction.ACCEPT, Style.PRIMARY),
            isSkippable = input.skippable,
            isSecureFieldLengthValid = input.isSecureFieldLengthValid,
            useHardwarePinPad = useHardwarePinPad
        )
        else -> throw IllegalArgumentException("Workflow type $workflowType is not supported")
    }

/**
 * Builds the confirmation screen for a PreTransactionWarning. Title, icon and message are each
 * picked by the warning type. The button list is fixed: start anyway as ACCEPT and cancel as
 * CLOSE.
 */
internal fun preTransactionWarning(
    warning: PreTransactionWarning,
    warningDisplayOptions: WarningDisplayOptions?
): ViewState.PreTransactionWarningScreen {

    // None of these three when expressions has an else branch, so a new PreTransactionWarningType
    // value will not compile until each of them gets a branch.
    val title = when(warning.type) {
        PreTransactionWarningType.PoorConnection -> WARNING_POOR_INTERNET_TITLE
        PreTransactionWarningType.LowBattery -> WARNING_TITLE_LOW_BATTERY
        PreTransactionWarningType.LowBatteryAndPoorConnection -> WARNING_TITLE_LOW_BATTERY_AND_POOR_CONNECTION
    }

    val icon = run {
        when(warning.type) {
            PreTransactionWarningType.PoorConnection -> Icon.PoorConnection
            PreTransactionWarningType.LowBattery -> Icon.LowBattery
            // The combined case uses the general warning icon instead of either single-cause icon.
            PreTransactionWarningType.LowBatteryAndPoorConnection -> Icon.Warning
        }
    }

    val label = when(warning.type) {
        PreTransactionWarningType.PoorConnection -> WARNING_POOR_INTERNET_MESSAGE
        PreTransactionWarningType.LowBattery -> WARNING_MESSAGE_LOW_BATTERY
        PreTransactionWarningType.LowBatteryAndPoorConnection -> WARNING_MESSAGE_LOW_BATTERY_AND_POOR_CONNECTION
    }

    // Items keep this order: icon, message, then the optional switch.
    val items: MutableList<ViewState.ItemView> = ArrayList<ViewState.ItemView>().apply {
        add(ViewState.ItemView.InfoItemView.InfoIcon(icon))
        add(ViewState.ItemView.InfoItemView.InfoText(label, ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY))
        // The don't-show-again switch appears only for SHOW_BATTERY_WARNING_ONCE. A null options
        // value or any other option leaves it out. Only the option is checked here, so a
        // poor-connection warning gets the switch as well.
        if (warningDisplayOptions == WarningDisplayOptions.SHOW_BATTERY_WARNING_ONCE) {
            add(ViewState.ItemView.SelectableItemView.Switch(WARNING_DONT_SHOW_AGAIN))
        }
    }

    val actions: MutableList<ViewState.ItemView.SelectableItemView.ActionButton> = ArrayList<ViewState.ItemView.SelectableItemView.ActionButton>().apply {
        // These two buttons carry their own labels instead of going through actionLabel, so their
        // text differs from a normal ACCEPT or CLOSE button.
        add(ViewState.ItemView.SelectableItemView.ActionButton(WARNING_BUTTON_START_TRANSACTION_ANYWAY, UserAction.ACCEPT, Style.PRIMARY))
        add(ViewState.ItemView.SelectableItemView.ActionButton(WARNING_BUTTON_CANCEL_TRANSACTION, UserAction.CLOSE, Style.SECONDARY))
    }

    return ViewState.PreTransactionWarningScreen(title, items, actions)
}

/**
 * Builds the review screen that lists manually entered card data before it is submitted. Rows
 * appear in this order: amount, card number, optional CVV, expiry, then optional postal code and
 * house number.
 */
internal fun motoReviewScreen(review: WaitingMotoReviewConfirmation): ViewState.MotoReviewScreen {

    val items = mutableListOf<ViewState.ItemView.SummaryItemView>()

    items += ViewState.ItemView.SummaryItemView.PaymentStatus(amount = review.amount)

    // maskCardNumber regroups the already masked number. For example "****1234" becomes "xxxx1234"
    // and then "xxxx 1234".
    val maskedPan = maskCardNumber(review.maskedPan)
    items += ViewState.ItemView.SummaryItemView.Description(CARD_NUMBER, maskedPan.content())

    // Only the CVV length is read here, and it is shown as that many asterisks: a length of 3
    // shows "***". A length of 0 or less leaves the row out.
    if (review.cvvLength > 0) {
        val cvv = "*".repeat(review.cvvLength)
        items += ViewState.ItemView.SummaryItemView.Description(CVV, cvv.content())
    }

    // Month and year are joined with a slash as they come. No padding or reformatting happens
    // here, so the review's own values decide how the date looks.
    val expiryDate = "${review.expiryMonth}/${review.expiryYear}"
    items += ViewState.ItemView.SummaryItemView.Description(EXPIRY_DATE,
        expiryDate.content()
    )

    // Postal code and house number rows are added only for non-null values. A non-null but empty
    // text still gets a row.
    if (null != review.postalCode) {
        items += ViewState.ItemView.SummaryItemView.Description(POSTAL_CODE, review.postalCode.content())
    }

    if (null != review.streetNumber) {
        items += ViewState.ItemView.SummaryItemView.Description(HOUSE_NUMBER, review.streetNumber.content())
    }

    // SUBMIT has its own label and the default style. CANCEL takes its label from actionLabel and
    // uses secondary style.
    val buttons = listOf(
        ViewState.ItemView.SelectableItemView.ActionButton(SUBMIT, UserAction.ACCEPT),
        ViewState.ItemView.SelectableItemView.ActionButton(actionLabel(UserAction.CANCEL), UserAction.CANCEL, style = Style.SECONDARY)
    )

    return ViewState.MotoReviewScreen(
        title = PLEASE_REVIEW_ENTRIES,
        infoList = items,
        primaryButtonList = buttons
    )
}

/**
 * Unlike the MOTO review, the EBT review has no optional rows: it always has these five items in
 * this order. Voucher number and authorization code are shown as given, and only the card number
 * is regrouped by maskCardNumber.
 */
internal fun ebtReviewScreen(review: WaitingEbtReviewConfirmation): ViewState.EbtReviewScreen {
    val items = listOf(
        ViewState.ItemView.SummaryItemView.PaymentStatus(amount = review.amount),
        ViewState.ItemView.SummaryItemView.Description(EBT_CARD_NUMBER, maskCardNumber(review.maskedPan).content()),
        ViewState.ItemView.SummaryItemView.Description(EXPIRY_DATE, "${review.expiryMonth}/${review.expiryYear}".content()),
        ViewState.ItemView.SummaryItemView.Description(EBT_VOUCHER_NUMBER, review.voucherNumber.content()),
        ViewState.ItemView.SummaryItemView.Description(EBT_AUTHORIZATION_CODE, review.authorizationCode.content())
    )

    // Same button pair as motoReviewScreen: SUBMIT to accept and a secondary CANCEL.
    val buttons = listOf(
        ViewState.ItemView.SelectableItemView.ActionButton(SUBMIT, UserAction.ACCEPT),
        ViewState.ItemView.SelectableItemView.ActionButton(actionLabel(UserAction.CANCEL), UserAction.CANCEL, style = Style.SECONDARY)
    )

    return ViewState.EbtReviewScreen(
        title = PLEASE_REVIEW_ENTRIES,
        infoList = items,
        primaryButtonList = buttons
    )
}

// States are matched by their position in PaybuttonState
internal fun accessoryIcon(midState: PaybuttonState, connectionType: ConnectionType): BoundaryBase = when (midState.ordinal) {
    // Ordinals 0 and 5 get the registration animation. Ordinal 1 picks an icon from the connection
    // type. The five ordinals on the next branch get the error cross, and every other ordinal gets
    // the transaction spinner. Inserting or reordering PaybuttonState values changes which state
    // gets which icon, and the compiler does not report it.
    0, 5 -> Icon.Animation.Registration
    // Only BLUETOOTH and WIFI get their own icons. INTEGRATED and any other connection type show
    // the integrated terminal.
    1 -> when (connectionType) {
        ConnectionType.BLUETOOTH -> Icon.Bluetooth
        ConnectionType.WIFI -> Icon.Wifi
        else -> Icon.IntegratedTerminal
    }
    16, 18, 19, 20, 22 -> Icon.Animation.CrossError
    else -> Icon.Animation.SpinnerTransaction
}

/**
 * Regroups a masked card number into blocks of four. Spaces are removed and each * becomes x.
 * Every character that still has at least four characters after it becomes x, then each run of
 * four letters or digits gets a trailing space, and the last space is trimmed. Example: "4111 11**
 * **** 1111" becomes "xxxxxxxxxxxx1111" and then "xxxx xxxx xxxx 1111". Blocks are counted from
 * the left, so the 15-character "xxxxxxxxxxx1234" becomes "xxxx xxxx xxx1 234".
 */
internal fun maskCardNumber(maskedPan: String): String =
    maskedPan
        .replace(" ", "")
        .replace("*", "x")
        .replace(".(?=.{4})".toRegex(), "x")
        .replace("([0-9a-zA-Z]{4})".toRegex(), "$1 ")
        .trim()

/**
 * Turns a UserAction into a button whose label always comes from actionLabel, so changing a label
 * there changes every button built through this function.
 */
private fun styledActionButton(action: UserAction, style: Style) = ViewState.ItemView.SelectableItemView.ActionButton(
    title = actionLabel(action),
    type = action,
    style = style
)

internal fun defaultActionButton(action: UserAction) = styledActionButton(action, Style.PRIMARY)

private fun actionButtons(actions: List<UserAction>, style: Style) = actions.mapTo(ArrayList<ActionButton>()) {
    styledActionButton(it, style)
}

/**
 * Gives each action's button label. Some actions share a label: QUERY_TRANSACTION shows RETRY, and
 * pairs such as TOTAL_PREAUTHORIZED and SHOW_TOTAL_PREAUTHORIZED, or TIP_ADJUST_ADJUSTMENT and
 * ADJUST_TIP, each map to one label. An action not listed falls to the else branch and also shows
 * RETRY. Because of that else, a new action without a branch here still compiles.
 */
private fun actionLabel(action: UserAction) = when (action) {
    UserAction.RETRY                    -> Label.RETRY
    UserAction.CLOSE                    -> Label.CLOSE
    UserAction.QUERY_TRANSACTION        -> Label.RETRY
    UserAction.SEND_RECEIPT             -> Label.SEND_RECEIPT
    // The summary's actions come under their ButtonAction names.
    UserAction.PRINT_RECEIPT_CUSTOMER, UserAction.PRINT_CUSTOMER_RECEIPT -> Label.CUSTOMER_RECEIPT
    UserAction.PRINT_RECEIPT_MERCHANT, UserAction.PRINT_MERCHANT_RECEIPT -> Label.MERCHANT_RECEIPT
    UserAction.REFUND                   -> Label.REFUND
    UserAction.CAPTURE                  -> Label.CAPTURE
    UserAction.ACCEPT                   -> Label.ACCEPT
    UserAction.REJECT                   -> Label.REJECT
    UserAction.SKIP                     -> Label.SKIP
    UserAction.TOTAL_PREAUTHORIZED, UserAction.SHOW_TOTAL_PREAUTHORIZED -> Label.SHOW_TOTAL_PREAUTHORIZED
    UserAction.INCREMENT_TRANSACTION    -> Label.INCREMENT_TRANSACTION
    UserAction.UPDATE_TRANSACTION_STATUS-> Label.UPDATE_TRANSACTION_STATUS
    // Skipping the tip is labelled CONTINUE, not SKIP.
    UserAction.TIP_SKIP                 -> Label.CONTINUE
    UserAction.ENTER_MANUALLY           -> Label.MANUAL_CARD_NUMBER_ENTRY
    UserAction.PAY_BY_LINK              -> Label.PAY_BY_LINK
    UserAction.TIP_ADJUST_ADJUSTMENT, UserAction.ADJUST_TIP -> Label.ADJUST_TIP
    UserAction.NO_TIP                   -> Label.NO_TIP
    UserAction.CANCEL                   -> Label.CANCEL
    else                                -> Label.RETRY
}

/**
 * Gives the prompt title for each input field. This when has no else, so a new InputType will not
 * compile until it has a prompt here and a hint in enterHintLabel.
 */
internal fun enterPromptLabel(input: InputType) = when (input) {
    InputType.PAN               -> Label.ENTER_PAN
    InputType.CVV               -> Label.ENTER_CVV
    InputType.EXPIRY_DATE       -> Label.ENTER_EXPIRY_DATE
    InputType.POSTAL_CODE       -> Label.ENTER_POSTAL_CODE
    InputType.HOUSE_NUMBER      -> Label.ENTER_HOUSE_NUMBER
    InputType.GIFTCARD_EAN      -> Label.ENTER_GIFTCARD_EAN
    InputType.EBT_VOUCHER_NUMBER-> Label.ENTER_EBT_VOUCHER_NUMBER
    InputType.EBT_AUTHORIZATION_CODE-> Label.ENTER_EBT_AUTHORIZATION_CODE
}

/**
 * Gives the hint shown inside the field, chosen per InputType alongside enterPromptLabel.
 * workflowScreen uses the two together for every input screen it builds.
 */
@JvmStatic fun enterHintLabel(input: InputType) = when (input) {
    InputType.PAN               -> Label.ENTER_PAN_HINT
    InputType.CVV               -> Label.ENTER_CVV_HINT
    InputType.EXPIRY_DATE       -> Label.ENTER_EXPIRY_DATE_HINT
    InputType.POSTAL_CODE       -> Label.ENTER_POSTAL_CODE_HINT
    InputType.HOUSE_NUMBER      -> Label.ENTER_HOUSE_NUMBER_HINT
    InputType.GIFTCARD_EAN      -> Label.ENTER_GIFTCARD_EAN_HINT
    InputType.EBT_VOUCHER_NUMBER-> Label.ENTER_EBT_VOUCHER_HINT
    InputType.EBT_AUTHORIZATION_CODE-> Label.ENTER_EBT_AUTHORIZATION_CODE_HINT
}

/**
 * Refines an APPROVED transaction into a result. Account verification is checked before partial
 * authorization, so a partially authorized verification still gives
 * ACCEPTED_TRANSACTION_ACCOUNT_VERIFICATION.
 */
internal fun approvedStatus(transaction: Transaction2): AuthorizationResult {
    // Precondition: any status other than APPROVED throws IllegalStateException. summaryScreen
    // calls this only from its APPROVED branch.
    if (transaction.status != TransactionStatus2.APPROVED) {
        throw IllegalStateException("This function must be called only on approved transactions. The transaction has status ${transaction.status}.")
    }
    return when {
        transaction.type == TransactionType2.VERIFICATION -> AuthorizationResult.ACCEPTED_TRANSACTION_ACCOUNT_VERIFICATION
        transaction.isPartiallyAuthorized -> AuthorizationResult.PARTIALLY_AUTHORIZED_TRANSACTION
        else -> AuthorizationResult.ACCEPTED_TRANSACTION
    }
}

/**
 * Works like approvedStatus, but for DECLINED: only the verification type gets its own result, and
 * every other declined transaction is DECLINED_TRANSACTION. Any other status throws
 * IllegalStateException.
 */
internal fun declinedStatus(transaction: Transaction2): AuthorizationResult {
    if (transaction.status != TransactionStatus2.DECLINED) {
        throw IllegalStateException("This function must be called only on declined transactions. The transaction has status ${transaction.status}.")
    }

    return when {
        transaction.type == TransactionType2.VERIFICATION -> AuthorizationResult.DECLINED_TRANSACTION_ACCOUNT_VERIFICATION
        else -> AuthorizationResult.DECLINED_TRANSACTION
    }
}

/**
 * Gives the tip input title for each TipSettings subtype. This function and tipLabel both use is
 * checks with no else, which compile only because these five cases cover every TipSettings
 * subtype.
 */
internal fun tipInputLabel(tip: TipSettings) = when(tip) {
    is NormalTipSettings -> ENTER_TIP_AMOUNT
    is PercentageChoice -> ADD_TIP
    is CustomTip -> ENTER_CUSTOM_TIP_AMOUNT
    is Total -> ENTER_TOTAL_TIP_AMOUNT
    is PercentageFixed -> CONFIRM_TIP_AMOUNT
}

/**
 * Gives the tip field hint. NormalTipSettings and CustomTip share TIP_AMOUNT, and PercentageFixed
 * gets a run-time text instead of a Label.
 */
internal fun tipLabel(tip: TipSettings) = when(tip) {
    is NormalTipSettings -> TIP_AMOUNT
    is PercentageChoice -> ADD_TIP
    is CustomTip -> TIP_AMOUNT
    is Total -> TOTAL_TIP_AMOUNT
    is PercentageFixed -> "".content()
}

/**
 * Maps an accessory family to the terminal model the default UI uses. RP350X also maps to
 * PAX_UNKNOWN. Any family not listed throws InvalidParameterException, so a new family needs a
 * branch here before this UI can use it.
 */
internal fun accessoryModel(family: AccessoryFamily) = when (family) {
    AccessoryFamily.MIURA -> TerminalModel.MIURA
    AccessoryFamily.RP350X -> TerminalModel.PAX_UNKNOWN
    // A PAX terminal whose model the family does not name; the simulated (MOCK) terminal plays one.
    AccessoryFamily.PAX, AccessoryFamily.PAX_EASYLINK, AccessoryFamily.MOCK -> TerminalModel.PAX_UNKNOWN
    AccessoryFamily.PAX_D135 -> TerminalModel.PAX_D135
    AccessoryFamily.PAX_A920 -> TerminalModel.PAX_A920
    AccessoryFamily.TAP_TO_PHONE -> TerminalModel.TAP_TO_PHONE
    else -> throw InvalidParameterException("The accessory family ${family.name} is not supported by the DefaultUi")
}

/**
 * INTEGRATED and TAP_TO_PHONE both become INTEGRATED, which accessoryIcon then draws as the
 * integrated terminal. Connection types not listed throw InvalidParameterException.
 */
internal fun connectionType(type: AccessoryConnectionType) = when (type) {
    AccessoryConnectionType.BLUETOOTH -> ConnectionType.BLUETOOTH
    AccessoryConnectionType.WIFI -> ConnectionType.WIFI
    AccessoryConnectionType.INTEGRATED, AccessoryConnectionType.TAP_TO_PHONE -> ConnectionType.INTEGRATED
    else -> throw InvalidParameterException("The accessory connection type ${type.name} is not supported by the DefaultUi")
}

/**
 * Returns the exact model for a listed accessory type. For a null or unlisted type it returns the
 * family model passed in, which may itself be null. Example: type PAX_A920_PRO gives PAX_A920_PRO
 * even when the family model is PAX_A920.
 */
internal fun terminalModelOf(type: AccessoryType?, family: TerminalModel?): TerminalModel? =
    when (type) {
        AccessoryType.PAX_A35 -> TerminalModel.PAX_A35
        AccessoryType.PAX_A50 -> TerminalModel.PAX_A50
        AccessoryType.PAX_A77 -> TerminalModel.PAX_A77
        AccessoryType.PAX_A920 -> TerminalModel.PAX_A920
        AccessoryType.PAX_A920_PRO -> TerminalModel.PAX_A920_PRO
        AccessoryType.PAX_A920_MAX -> TerminalModel.PAX_A920_MAX
        AccessoryType.PAX_IM30 -> TerminalModel.PAX_IM30
        AccessoryType.PAX_A3700 -> TerminalModel.PAX_A3700
        AccessoryType.PAX_A6630 -> TerminalModel.PAX_A6630
        AccessoryType.PAX_A6650 -> TerminalModel.PAX_A6650
        AccessoryType.PAX_A99 -> TerminalModel.PAX_A99
        else -> family
    }

// WaitingState and the result bases below are Java classes, so Kotlin cannot tell that the listed
// cases are all of them; the else branches throw as an exhaustive when does.
internal fun infoScreen(state: WaitingState) = when (state) {
    is SendingEmail -> ViewState.InfoScreen(
        infoList = listOf(
            ViewState.ItemView.InfoItemView.InfoIcon(Icon.Animation.SpinnerEmail),
            ViewState.ItemView.InfoItemView.InfoText(SENDING_EMAIL_MSG, ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY)
        )
    )
    is SubmittingBatch -> ViewState.InfoScreen(
        infoList = listOf(
            ViewState.ItemView.InfoItemView.InfoIcon(Icon.Animation.SpinnerGeneric),
            ViewState.ItemView.InfoItemView.InfoText(PROCESSING_GENERIC_MSG, ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY)
        ),
        buttons = emptyList()
    )
    is WaitingSdkUpdate -> ViewState.InfoScreen(
        infoList = listOf(
            ViewState.ItemView.InfoItemView.InfoIcon(Icon.Animation.SpinnerGeneric),
            ViewState.ItemView.InfoItemView.InfoText(PROCESSING_GENERIC_MSG, ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY)
        ),
        buttons = when {
            // Button rules differ by waiting state. SendingEmail, ScreenModel and
            // AmendingTransaction leave buttons at the InfoScreen default, and SubmittingBatch
            // passes an empty list. WaitingSdkUpdate offers a primary CANCEL only while the state
            // is abortable, and otherwise passes an empty list.
            state.isAbortable -> listOf(styledActionButton(UserAction.CANCEL, Style.PRIMARY))
            else -> emptyList()
        }
    )
    is ScreenModel -> ViewState.InfoScreen(
        infoList = listOf(
            ViewState.ItemView.InfoItemView.InfoIcon(Icon.Animation.SpinnerPrinting),
            state.state?.info?.joinToString("\n")?.let {
                // ScreenModel shows its info lines joined by newlines. When the inner state or its
                // info list is null, the screen falls back to the generic processing message in
                // the same style.
                ViewState.ItemView.InfoItemView.InfoText(it.content(), ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY)
            } ?: ViewState.ItemView.InfoItemView.InfoText(PROCESSING_GENERIC_MSG,
                ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY)
        )
    )
    is AmendingTransaction -> ViewState.InfoScreen(
        infoList = listOf(
            ViewState.ItemView.InfoItemView.InfoIcon(Icon.Animation.SpinnerTransaction),
            ViewState.ItemView.InfoItemView.InfoText(state.info.joinToString("\n").content(), ViewState.ItemView.InfoItemView.InfoText.Style.TITLE)
        )
    )
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Builds the transaction summary screen. The TransactionSummary content carries only an id; the
 * Transaction2 is read from the cache, and a missing entry throws IllegalArgumentException naming
 * that id. Rows come in this order: status, optional signature and error rows, then a date or a
 * breakdown of linked transactions, then optional cashback, tip, card, balance and description
 * rows.
 */
internal suspend fun summaryScreen(presenting: Presenting, cache: MemoryCache<String, Transaction2>): ViewStateBase {
    // The cast throws ClassCastException for any other content. Callers must therefore pass a
    // Presenting whose content is a TransactionSummary, as presentingScreen does.
    val summary = presenting.content as TransactionSummary
    // A null result here, for an id the cache does not hold, leads to the IllegalArgumentException
    // at the end of the function.
    val transaction = cache.getSafe<Transaction2>(summary.transactionId)

    return if (transaction != null) {
        // Refunds show their full amount negated, so 15.00 becomes -15.00. Other types show
        // calculateNetAmount(). The same value is used for the status row and for the screen's
        // headline amount.
        val netAmount = when(transaction.type) {
            TransactionType2.REFUND -> transaction.amount.value.negate()
            else -> transaction.calculateNetAmount()
        }

        val payments = ArrayList<ViewState.ItemView.SummaryItemView>().apply {
            // The currency conversion is shown only when calculateNetAmount() equals the
            // transaction amount; otherwise the conversion stays null. When it is shown, a new
            // Amount is built from the converted value and currency.
            val totalAmountMatches = transaction.calculateNetAmount() == transaction.amount.value
            val convertedAmount = transaction.convertedAmount?.takeIf { totalAmountMatches }?.let { converted -> Amount(value = converted.value, currency = converted.currency) }

            // A transaction with linked transactions is not a leaf. It gets no status label and,
            // further down, a list of amount rows instead of a date.
            val leafTransaction = transaction.takeIf { it.linkedTransactions.isEmpty() }

            // Status is worked out in two stages. The first when assigns special results only to
            // APPROVED or ACCEPTED transactions and yields null otherwise. The elvis operator then
            // maps the plain status.
            val status = leafTransaction?.let { transaction ->
                val authResult: AuthorizationResult = when {
                    transaction.status == TransactionStatus2.APPROVED || transaction.status == TransactionStatus2.ACCEPTED ->
                        when {
                            // Incremental authorizations are labelled as top-ups before any other
                            // check.
                            transaction.type == TransactionType2.INCREMENTAL_AUTHORIZATION -> AuthorizationResult.TOP_UP_TRANSACTION
                            // Branch order matters here. An uncaptured online CHARGE that is
                            // tip-adjustable also meets the pre-authorization condition on the
                            // next line, so the tip branch must come first. Example: CHARGE, not
                            // captured, ONLINE and ADJUSTABLE gives TIP_ADJUSTABLE_TRANSACTION;
                            // the same with any other tip status gives PRE_AUTHORIZED_TRANSACTION.
                            transaction.type == TransactionType2.CHARGE && !transaction.isCaptured && transaction.transactionMode == TransactionMode2.ONLINE && transaction.tipAdjustStatus == TipAdjustStatus2.ADJUSTABLE ->  AuthorizationResult.TIP_ADJUSTABLE_TRANSACTION
                            transaction.type == TransactionType2.PREAUTHORIZE || (transaction.type == TransactionType2.CHARGE && !transaction.isCaptured && transaction.transactionMode == TransactionMode2.ONLINE) -> AuthorizationResult.PRE_AUTHORIZED_TRANSACTION
                            // Balance inquiry is reached only when none of the branches above
                            // matched.
                            transaction.isBalanceInquiry -> AuthorizationResult.ACCEPTED_TRANSACTION_BALANCE_INQUIRY
                            else -> null
                        }
                    else -> null
                } ?: when (transaction.status) {
                    // This when has no else, so TransactionStatus2 must be fully covered and a new
                    // status will not compile until it gets a result. Every in-progress or failed
                    // status, INCONCLUSIVE and PENDING included, is shown as an error.
                    TransactionStatus2.ERROR,
                    TransactionStatus2.REAUTH_NEEDED,
                    TransactionStatus2.REFERRED,
                    TransactionStatus2.CANCELED,
                    TransactionStatus2.INITIALIZED, TransactionStatus2.PENDING, TransactionStatus2.INCONCLUSIVE,
                    TransactionStatus2.UNKNOWN -> AuthorizationResult.ERROR_TRANSACTION
                    // ACCEPTED reaches this branch only when the first stage returned null. Online
                    // mode reads as accepted, and any other mode as accepted with deferred
                    // authorization.
                    TransactionStatus2.ACCEPTED, TransactionStatus2.APPROVED_VERIFIED, TransactionStatus2.SUBMITTED -> when (transaction.transactionMode) {
                        TransactionMode2.ONLINE -> AuthorizationResult.ACCEPTED_TRANSACTION
                        else -> AuthorizationResult.ACCEPTED_TRANSACTION_DEFERRED_AUTH
                    }
                    // approvedStatus and declinedStatus cannot throw here, because each branch
                    // already matches the status that function requires.
                    TransactionStatus2.APPROVED -> approvedStatus(transaction)
                    TransactionStatus2.PARTIALLY_APPROVED -> AuthorizationResult.PARTIALLY_AUTHORIZED_TRANSACTION
                    TransactionStatus2.DECLINED -> declinedStatus(transaction)
                    TransactionStatus2.ABORTED -> AuthorizationResult.ABORTED_TRANSACTION
                }
                // Every AuthorizationResult gets exactly one label. This when has no else, so a
                // new result value must be added here as well.
                val statusLabel: Label = when (authResult) {
                    AuthorizationResult.PARTIALLY_AUTHORIZED_TRANSACTION -> PARTIALLY_AUTHORIZED
                    AuthorizationResult.ACCEPTED_TRANSACTION -> APPROVED
                    AuthorizationResult.DECLINED_TRANSACTION -> DECLINED
                    AuthorizationResult.PRE_AUTHORIZED_TRANSACTION -> PRE_AUTHORIZED
                    AuthorizationResult.ABORTED_TRANSACTION -> CANCELLED
                    AuthorizationResult.ERROR_TRANSACTION -> ERROR
                    AuthorizationResult.TOP_UP_TRANSACTION -> TOPPED_UP
                    AuthorizationResult.TIP_ADJUSTABLE_TRANSACTION -> ADJUST_TIP
                    AuthorizationResult.DECLINED_TRANSACTION_ACCOUNT_VERIFICATION -> ACCOUNT_INVALID
                    AuthorizationResult.ACCEPTED_TRANSACTION_ACCOUNT_VERIFICATION -> ACCOUNT_VALID
                    AuthorizationResult.ACCEPTED_TRANSACTION_DEFERRED_AUTH -> ACCEPTED_DEFERRED_AUTH_TRANSACTION
                    AuthorizationResult.ACCEPTED_TRANSACTION_BALANCE_INQUIRY -> BALANCE_INQUIRY
                }
                // StatusLabel keeps both the result and its label. status stays null for non-leaf
                // transactions, and the row is then drawn without a label.
                ViewState.ItemView.SummaryItemView.PaymentStatus.StatusLabel(authResult, statusLabel)
            }

            // The status row shows the net amount in the transaction's own currency. The converted
            // amount is attached separately as conversion.
            add(ViewState.ItemView.SummaryItemView.PaymentStatus(
                amount = Amount(value = netAmount, currency = transaction.amount.currency),
                statusLabel = status,
                conversion = convertedAmount
            ))

            // The signature row appears only when the transaction requires a signature.
            if (transaction.isSignatureRequired) {
                add(ViewState.ItemView.SummaryItemView.Description(SIGNATURE_REQUIRED, COLLECT_SIGNATURE))
            }
            // errorMessage is run-time text, so it is wrapped with content() instead of being
            // looked up as a label.
            transaction.errorMessage?.let {
                add(ViewState.ItemView.SummaryItemView.Description(REASON, it.content()))
            }

            // A leaf transaction shows its creation date. Otherwise the date moves into each row
            // of the breakdown below.
            if (leafTransaction != null) {
                add(ViewState.ItemView.SummaryItemView.PaymentDate(
                    title = DATE,
                    dateTimestamp = transaction.createdTimestamp
                ))
            } else {
                // The breakdown starts with the parent transaction, labelled by its state.
                // Captured gives CHARGE. If not captured, online and tip-adjustable gives
                // ADJUST_TIP, online alone gives PRE_AUTHORIZED, and anything else gives deferred
                // authorization. The rows are collected in their own list and then added to the
                // summary in one step.
                ArrayList<ViewState.ItemView.SummaryItemView.AdditionalAmount>().run {
                    add(ViewState.ItemView.SummaryItemView.AdditionalAmount(
                        textLabel = null,
                        timestampLabel = transaction.createdTimestamp,
                        amount = transaction.amount,
                        info = when {
                            transaction.isCaptured -> CHARGE
                            transaction.transactionMode == TransactionMode2.ONLINE && transaction.tipAdjustStatus == TipAdjustStatus2.ADJUSTABLE -> ADJUST_TIP
                            transaction.transactionMode == TransactionMode2.ONLINE -> PRE_AUTHORIZED
                            else -> ACCEPTED_DEFERRED_AUTH_TRANSACTION
                        }
                    ))

                    // Each linked transaction follows in list order. Refunds are negated, so a
                    // 5.00 refund shows as -5.00 labelled REFUND. Incremental authorizations are
                    // labelled TOP_UP, and every other type PAYMENT.
                    transaction.linkedTransactions.mapTo(this, { linked ->
                        ViewState.ItemView.SummaryItemView.AdditionalAmount(
                            textLabel = null,
                            timestampLabel = linked.createdTimestamp,
                            amount = Amount(value = when(linked.type) {
                                TransactionType2.REFUND -> linked.amount.value.negate()
                                else -> linked.amount.value
                            }, currency = linked.amount.currency),
                            info = when (linked.type) {
                                TransactionType2.REFUND -> REFUND
                                TransactionType2.INCREMENTAL_AUTHORIZATION -> TOP_UP
                                else -> PAYMENT
                            }
                        )
                    })
                }
                    .let { addAll(it) }
            }

            // Cashback splits the amount into a sale part and the cashback. Example: an amount of
            // 50.00 with cashback of 10.00 gives an unsigned SALE row of 40.00 and a signed
            // CASHBACK row of 10.00. The sale row takes the cashback's currency.
            transaction.cashbackAmount?.let { cashback ->
                ViewState.ItemView.SummaryItemView.AdditionalAmount(
                    textLabel = SALE,
                    amount = Amount(value = transaction.amount.value.minus(cashback.value), currency = cashback.currency),
                    signed = false
                )
                .let { add(it) }

                ViewState.ItemView.SummaryItemView.AdditionalAmount(
                    textLabel = CASHBACK,
                    amount = cashback,
                    signed = true
                )
                .let { add(it) }
            }

            // The tip row computes the amount before tip as amount minus tip, so 23.00 with a 3.00
            // tip gives 20.00. Tip and tax both get the transaction's currency, and the tax part
            // is null when the transaction has no tax amount.
            transaction.tipAmount?.let { tip ->
                ViewState.ItemView.SummaryItemView.TipInfo(
                    originalAmount = Amount(value = transaction.amount.value.minus(tip), currency = transaction.amount.currency),
                    tipAmount = Amount(value = tip, currency = transaction.amount.currency),
                    taxAmount = transaction.taxAmount?.let { Amount(value = it, currency = transaction.amount.currency) }
                )
            }
            ?.let { add(it) }

            // The card row needs both a scheme and a non-blank masked number. Once the takeIf
            // passes, the scheme is known to be non-null, and the !! below relies on that.
            transaction.maskedAccountNumber?.takeIf { transaction.paymentDetailsScheme != null && !it.isBlank() }?.let { maskedAccountNumber ->
                ViewState.ItemView.SummaryItemView.PaymentDetails(
                    title = when (transaction.type) {
                        TransactionType2.REFUND -> REFUND
                        // Gift card charges are called redemptions. Other charges, and any type
                        // not listed, are called payments.
                        TransactionType2.CHARGE -> if (transaction.workflowType == WorkflowType.GIFT_CARD) Label.REDEMPTION else Label.PAYMENT
                        TransactionType2.GIFT_CARD_ACTIVATION -> ACTIVATION
                        TransactionType2.BALANCE_INQUIRY -> BALANCE_INQUIRY
                        TransactionType2.CASHOUT -> CASHOUT
                        else -> Label.PAYMENT
                    },
                    scheme = transaction.paymentDetailsScheme!!,
                    maskedAccountNumber = maskCardNumber(maskedAccountNumber)
                )
            }
            ?.let { add(it) }

            // Balance is shown only for balance inquiries, charges and cashouts in a gift card or
            // EBT workflow, and only when a balance is present. It is copied into a new Amount and
            // formatted to text.
            transaction.balance.takeIf {
                listOf(TransactionType2.BALANCE_INQUIRY, TransactionType2.CHARGE, TransactionType2.CASHOUT).contains(transaction.type) &&
                        (transaction.workflowType == WorkflowType.GIFT_CARD || transaction.workflowType == WorkflowType.EBT) &&
                        null != it
            }?.let { amount ->
                ViewState.ItemView.SummaryItemView.Description(
                    title = BALANCE,
                    information = amount.let { Amount(value = amount.value, currency = amount.currency) }.let(::format).content()
                )
            }
            ?.let { add(it) }

            // A blank subject is skipped, so a subject made only of whitespace adds no description
            // row.
            transaction.subject?.takeIf { it.isNotBlank() }
                ?.let { subject ->
                    ViewState.ItemView.SummaryItemView.Description(DESCRIPTION, subject.content())
                }
                ?.let { add(it) }
        }

        // The headline amount is the same net amount as in the status row.
        ViewState.SummaryScreen(
            title = TITLE_SUMMARY,
            amount = Amount(value = netAmount, currency = transaction.amount.currency),
            infoList = payments,
            primaryButtonList = presenting.primaryActions.map { action ->
                val style = if (action == UserAction.CLOSE && presenting.primaryActions.size > 1) Style.SECONDARY else Style.PRIMARY
                // CLOSE gets secondary style only when it shares the primary list with another
                // action. [CLOSE] gives one primary button; [RETRY, CLOSE] gives a primary RETRY
                // and a secondary CLOSE. Buttons in the secondary list always use primary style.
                styledActionButton(action, style)
            },
            secondaryButtonList = presenting.secondaryActions.map { action -> styledActionButton(action, Style.PRIMARY) }
        )
    }
    else throw IllegalArgumentException("Transaction ${(presenting.content as TransactionSummary).transactionId} not found in memory cache")
}

/**
 * Builds the screen shown when a transaction finishes. The cached Transaction2 may be missing; the
 * screen is then built from the TransactionCompleted data alone and has no amount row. An APPROVED
 * transaction whose scheme is in one of Transaction2's brand sets returns that brand's fixed
 * screen instead.
 */
internal suspend fun completedScreen(presenting: Presenting, cache: MemoryCache<String, Transaction2>, completed: TransactionCompleted, txId: String): ViewStateBase {
    val transaction = cache.getSafe<Transaction2>(txId)

    // The three brand checks run in this order and the first match wins: a scheme in more than one
    // set gets Mastercard before Visa, and Visa before Amex. The == true comparison makes a
    // missing transaction or scheme count as no match.
    if (completed.status == TransactionStatus2.APPROVED && transaction?.paymentDetailsScheme?.let { Transaction2.mastercardCards.contains(it) } == true) {
        return ViewState.MastercardSensoryBrandingScreen
    }
    if (completed.status == TransactionStatus2.APPROVED && transaction?.paymentDetailsScheme?.let { Transaction2.visaCards.contains(it) } == true) {
        return ViewState.VisaSensoryBrandingScreen
    }
    if (completed.status == TransactionStatus2.APPROVED && transaction?.paymentDetailsScheme?.let { Transaction2.amexCards.contains(it) } == true) {
        return ViewState.AmexSensoryBrandingScreen
    }

    // Balance rows are added only for CHARGE and CASHOUT in gift card or EBT workflows when a
    // balance exists. Unlike summaryScreen, BALANCE_INQUIRY is not part of this check.
    val transactionListItems = transaction?.balance?.takeIf {
        listOf(TransactionType2.CHARGE, TransactionType2.CASHOUT).contains(transaction.type) &&
                (transaction.workflowType == WorkflowType.GIFT_CARD || transaction.workflowType == WorkflowType.EBT) &&
                null != it
    }?.let { amount ->
        listOf(
            ViewState.ItemView.InfoItemView.InfoText(BALANCE, ViewState.ItemView.InfoItemView.InfoText.Style.TITLE),
            ViewState.ItemView.InfoItemView.InfoText(format(amount.let { Amount(value = amount.value, currency = amount.currency) }).content(), ViewState.ItemView.InfoItemView.InfoText.Style.TITLE)
        )
    }

    // Every outcome that did not return a brand screen gets this generic screen: an icon, an
    // optional amount, a title text and any balance rows, in that order.
    return ViewState.GenericSensoryBrandingScreen(
        infoScreen = ViewState.InfoScreen(
            infoList = listOfNotNull(
                ViewState.ItemView.InfoItemView.InfoIcon(when(completed.status) {
                    // Uses the same icon rule as the no-id branch of presentingScreen. Failed and
                    // unfinished states show a cross, ACCEPTED and PARTIALLY_APPROVED a plain
                    // check, and APPROVED, APPROVED_VERIFIED and SUBMITTED the success check.
                    // There is no else, so every status must be listed.
                    TransactionStatus2.ABORTED, TransactionStatus2.DECLINED, TransactionStatus2.ERROR,
                    TransactionStatus2.REAUTH_NEEDED, TransactionStatus2.REFERRED, TransactionStatus2.CANCELED, TransactionStatus2.INITIALIZED, TransactionStatus2.PENDING, TransactionStatus2.INCONCLUSIVE,
                    TransactionStatus2.UNKNOWN -> Icon.Animation.CrossError
                    TransactionStatus2.ACCEPTED, TransactionStatus2.PARTIALLY_APPROVED -> Icon.Animation.CheckMarkBlackAndWhite
                    TransactionStatus2.APPROVED, TransactionStatus2.APPROVED_VERIFIED, TransactionStatus2.SUBMITTED -> Icon.Animation.CheckMarkSuccess
                }),
                (completed.amount ?: transaction?.amount)?.let {
                    // The amount comes from the completion, or else from the cached transaction.
                    // It is dropped for a zero balance inquiry or cashout. It is also dropped
                    // whenever the transaction is missing or is a balance inquiry, so those
                    // screens never show an amount row.
                    ViewState.ItemView.InfoItemView.InfoAmount(it).takeUnless {
                        (transaction?.type == TransactionType2.BALANCE_INQUIRY || transaction?.type == TransactionType2.CASHOUT) && it.value.value == BigDecimal.ZERO
                    }
                }?.takeUnless { transaction == null || transaction.isBalanceInquiry },
                ViewState.ItemView.InfoItemView.InfoText(
                    value = when {
                        // Balance inquiries get a fixed text: the success text only for APPROVED
                        // and the aborted text for any other status. Every other transaction shows
                        // the completion's info lines joined by newlines.
                        transaction?.isBalanceInquiry == true -> {
                            if (completed.status == TransactionStatus2.APPROVED) EBT_BALANCE_INQUIRY_SUCCESS else EBT_BALANCE_INQUIRY_ABORTED
                        }
                        else -> completed.info.joinToString("\n").content()
                    },
                    style = ViewState.ItemView.InfoItemView.InfoText.Style.TITLE
                )
            ) +
                transactionListItems.orEmpty(),
            buttons = presenting.primaryActions.map { action ->
                val style = Style.PRIMARY
                // Primary actions come first in primary style, then secondary actions in secondary
                // style, all in one button list.
                styledActionButton(action, style)
            } + presenting.secondaryActions.map { action ->
                val style = Style.SECONDARY
                styledActionButton(action, style)
            }
        )
    )
}

/**
 * Dispatches the content of a Presenting result to its screen. The first matching branch wins, and
 * content of any other type throws NoWhenBranchMatchedException. terminalModel is read only in the
 * amount-entry branch, where it decides useHardwarePinPad.
 */
internal suspend fun presentingScreen(presenting: Presenting, cache: MemoryCache<String, Transaction2>, terminalModel: TerminalModel): ViewStateBase = when (val content = presenting.content) {
    is EmailForm -> {
        // The email form has a single email-validated field, and its title and send button share
        // the SEND_RECEIPT label.
        ViewState.FormScreen(
            title = SEND_RECEIPT,
            fields = listOf(
                ViewState.ItemView.FormInputField(
                    label = EMAIL,
                    validationType = ViewState.ItemView.FormInputField.ValidationType.EMAIL,
                    icon = Icon.OrderType.Mail
                )
            ),
            positiveButton = SEND_RECEIPT
        )
    }
    is TransactionSummary -> {
        // summaryScreen casts the content to TransactionSummary again, and this branch guarantees
        // that cast succeeds.
        summaryScreen(presenting, cache)
    }
    is QrCodeSummary -> {

        // QR-code payments are always shown as paid and do not read the transaction cache.
        val payments = ArrayList<ViewState.ItemView.SummaryItemView>().apply {

            content.amount.let { amount ->
                add(
                    ViewState.ItemView.SummaryItemView.PaymentStatus(
                        amount = amount,
                        statusLabel = ViewState.ItemView.SummaryItemView.PaymentStatus.StatusLabel(AuthorizationResult.ACCEPTED_TRANSACTION, PAID)
                    )
                )
            }

            // The date row appears only when the summary carries a date.
            content.date?.let { date -> ViewState.ItemView.SummaryItemView.PaymentDate(
                title = DATE,
                dateTimestamp = date.time
            ) }?.let { add(it) }

            // The payment method row always reads pay by link, and the invoice number follows as
            // run-time text.
            add(ViewState.ItemView.SummaryItemView.Description(
                title = PAYMENT,
                information = PAY_BY_LINK
            ))

            add(ViewState.ItemView.SummaryItemView.Description(
                title = INVOICE_NUMBER,
                information = content.invoiceNumber.content()
            ))
        }

        ViewState.SummaryScreen(
            title = TITLE_SUMMARY,
            amount = content.amount,
            infoList = payments,
            primaryButtonList = content.let {
                // The only button is CLOSE in secondary style, and actionLabel gives it the CLOSE
                // label.
                UserAction.CLOSE.let { action -> styledActionButton(action, Style.SECONDARY) }
            }.let(::listOf),
            secondaryButtonList = emptyList()
        )
    }
    is TransactionCompleted -> {
        // A null or empty transactionId skips the cache lookup and builds the screen from the
        // completion alone.
        if (content.transactionId?.isNotEmpty() == true) {
            completedScreen(presenting, cache, content, content.transactionId)
        } else {
            // trackPresenting is called only on this branch, before the screen is built.
            trackPresenting(presenting)
            // The info screen is wrapped in a GenericSensoryBrandingScreen, as in
            // completedScreen's generic case, but without balance rows.
            ViewState.InfoScreen(
                infoList = listOfNotNull(
                    ViewState.ItemView.InfoItemView.InfoIcon(
                        when (content.status) {
                            TransactionStatus2.ABORTED, TransactionStatus2.DECLINED, TransactionStatus2.ERROR,
                            TransactionStatus2.REAUTH_NEEDED, TransactionStatus2.REFERRED, TransactionStatus2.CANCELED, TransactionStatus2.INITIALIZED, TransactionStatus2.PENDING, TransactionStatus2.INCONCLUSIVE,
                            TransactionStatus2.UNKNOWN -> Icon.Animation.CrossError
                            TransactionStatus2.ACCEPTED, TransactionStatus2.PARTIALLY_APPROVED -> Icon.Animation.CheckMarkBlackAndWhite
                            TransactionStatus2.APPROVED, TransactionStatus2.APPROVED_VERIFIED, TransactionStatus2.SUBMITTED -> Icon.Animation.CheckMarkSuccess
                        }
                    ),
                    content.amount
                        ?.let { ViewState.ItemView.InfoItemView.InfoAmount(it) }
                        ?.takeUnless { it.value.value == BigDecimal.ZERO },
                    ViewState.ItemView.InfoItemView.InfoText(
                        value = when (content.status) {
                            // ABORTED shows the CANCELLED label, and every other status shows the
                            // info lines. Unlike completedScreen, this branch drops the amount row
                            // only when its value equals BigDecimal.ZERO.
                            TransactionStatus2.ABORTED -> CANCELLED
                            else -> content.info.joinToString("\n").content()
                        },
                        style = ViewState.ItemView.InfoItemView.InfoText.Style.TITLE
                    )
                ),
                buttons = presenting.primaryActions.map { action ->
                    val style = Style.PRIMARY
                    styledActionButton(action, style)
                } + presenting.secondaryActions.map { action ->
                    val style = Style.SECONDARY
                    styledActionButton(action, style)
                }
            ).let { infoScreen ->
                ViewState.GenericSensoryBrandingScreen(infoScreen = infoScreen)
            }
        }
    }
    is InconclusiveScreen -> {
        // An inconclusive outcome shows an icon, the amount unless it is zero, a title and a
        // secondary explanation. Its only button is QUERY_TRANSACTION, which actionLabel labels
        // RETRY.
        ViewState.InfoScreen(
            infoList = listOfNotNull(
                ViewState.ItemView.InfoItemView.InfoIcon(Icon.Inconclusive),
                content.amount
                    .let { ViewState.ItemView.InfoItemView.InfoAmount(it) }
                    .takeUnless { it.value.value == BigDecimal.ZERO },
                ViewState.ItemView.InfoItemView.InfoText(
                    value = TITLE_INCONCLUSIVE,
                    style = ViewState.ItemView.InfoItemView.InfoText.Style.TITLE
                ),
                ViewState.ItemView.InfoItemView.InfoText(
                    value = INCONCLUSIVE_MSG,
                    style = ViewState.ItemView.InfoItemView.InfoText.Style.SECONDARY
                )
            ),
            buttons = UserAction.QUERY_TRANSACTION.let { action -> styledActionButton(action, Style.PRIMARY) }.let(::listOf)
        )
    }
    is ErrorInfo2 -> {
        // The known message for the error type is preferred over the error's own message
        val icon = content.errorType.let(IconResolver::iconFor)

        // A title row is added only for the eight error types listed below; every other type gets
        // no title. The message row that follows comes from errorMessages, or else from the
        // error's own message.
        ViewState.InfoScreen(
            infoList = listOfNotNull(
                ViewState.ItemView.InfoItemView.InfoIcon(icon),
                when (content.errorType) {
                    ErrorType2.ACCESSORY_NOT_WHITELISTED -> ERROR_TITLE_TERMINAL_NOT_WHITELISTED
                    ErrorType2.ACCESSORY_NOT_PAIRED -> ERROR_TITLE_TERMINAL_NOT_PAIRED
                    ErrorType2.ACCESSORY_DEACTIVATED -> ERROR_ERROR_TITLE_TERMINAL_DEACTIVATED
                    ErrorType2.ACCESSORY_REQUIRES_UPDATE -> ERROR_TITLE_TERMINAL_UPDATE_REQUIRED
                    ErrorType2.SERVER_AUTHENTICATION_FAILED -> ERROR_TITLE_AUTHENTICATION_FAILED
                    ErrorType2.SDK_FEATURE_NOT_ENABLED -> ERROR_ERROR_TITLE_FEATURE_NOT_AVAILABLE
                    ErrorType2.SDK_CONFIGURATION_MISSING -> ERROR_TITLE_OFFLINE_MODE_NOT_AVAILABLE
                    ErrorType2.NO_INTERNET -> WARNING_TITLE_NO_CONNECTION
                    else -> null
                }?.let {
                    ViewState.ItemView.InfoItemView.InfoText(it, ViewState.ItemView.InfoItemView.InfoText.Style.TITLE)
                },
                errorMessages[content.errorType]
                    ?.let { ViewState.ItemView.InfoItemView.InfoText(it, ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY) }
                    ?: content.message?.let { ViewState.ItemView.InfoItemView.InfoText(
                        it.content(), ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY
                    ) }
            ),
            buttons = presenting.primaryActions.map { action ->
                    IconResolver.iconFor(content.errorType).let {
                        // Primary buttons get primary style only when the error's icon is an
                        // Icon.ErrorIcons, and secondary style otherwise. Secondary actions are
                        // always secondary. IconResolver.iconFor is called again for each action.
                        when(it) {
                            is Icon.ErrorIcons -> Style.PRIMARY
                            else -> Style.SECONDARY
                        }
                    }.let { style ->
                        styledActionButton(action, style)
                    }
            } + presenting.secondaryActions.map { action ->
                    val style = Style.SECONDARY
                    styledActionButton(action, style)
            }
        )
    }
    is PrintReceiptResult -> {
        // A successful result always shows the success check icon and a title for its result type.
        // Only an email receipt adds a second line, the address it was sent to. A
        // PrintReceiptResult of a type not listed throws NoWhenBranchMatchedException.
        ViewState.InfoScreen(
            infoList = listOfNotNull(
                ViewState.ItemView.InfoItemView.InfoIcon(Icon.Animation.CheckMarkSuccess),
                ViewState.ItemView.InfoItemView.InfoText(
                    value = when(content) {
                        is EmailReceiptSuccessAction -> EMAIL_SUCCESS_STATUS_MSG
                        is ReadCardSuccess -> READ_CARD_SUCCESS_MSG
                        is BatchSubmissionSuccess -> SUBMIT_OFFLINE_BATCH_SUCCESS_STATUS_MSG
                        is PrintReceiptSuccess,
                        is CustomPrintSuccess -> PRINTING_SUCCESS_STATUS_MSG
                        is PayByQrCodeSuccess -> APPROVED
                        else -> throw NoWhenBranchMatchedException()
                    },
                    style = ViewState.ItemView.InfoItemView.InfoText.Style.TITLE
                ),
                when(content) {
                    is EmailReceiptSuccessAction -> content.email
                    is ReadCardSuccess,
                    is BatchSubmissionSuccess,
                    is CustomPrintSuccess,
                    is PayByQrCodeSuccess,
                    is PrintReceiptSuccess -> null
                    else -> throw NoWhenBranchMatchedException()
                }?.let {
                    ViewState.ItemView.InfoItemView.InfoText(
                        value = it.content(),
                        style = ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY
                    )
                }
            ),
            buttons = presenting.primaryActions.map { action ->
                    val style = Style.PRIMARY
                    styledActionButton(action, style)
            } + presenting.secondaryActions.map { action ->
                    val style = Style.SECONDARY
                    styledActionButton(action, style)
            }
        )
    }
    is ActionBase -> {
        // A batch submission failure is the only case that adds a second, fixed message line.
        val isSubmitBatch = content is BatchSubmissionFailure
        // A failure screen shows an icon taken from the failed request, a title for each failure
        // type, then optional details. Read-card and print failures show their own message and an
        // email failure shows the address. Cancelled and batch failures add no detail line.
        ViewState.InfoScreen(
            infoList = listOfNotNull(
                ViewState.ItemView.InfoItemView.InfoIcon(content.paymentRequest.let(IconResolver::iconFor)),
                ViewState.ItemView.InfoItemView.InfoText(
                    value = when(content) {
                        is BatchSubmissionFailure -> SUBMIT_OFFLINE_BATCH_FAIL_STATUS_PRIMARY_MSG
                        is ReadCardFailure -> READ_CARD_FAILURE_MSG
                        is EmailReceiptFailure -> EMAIL_FAIL_STATUS_MSG
                        is PrintReceiptFailure,
                        is CustomPrintFailure -> PRINTING_FAIL_STATUS_MSG
                        is CancelledFailure -> CANCELLED
                        else -> throw NoWhenBranchMatchedException()
                    },
                    style = ViewState.ItemView.InfoItemView.InfoText.Style.TITLE
                ),
                when {
                    isSubmitBatch -> SUBMIT_OFFLINE_BATCH_FAIL_STATUS_SECONDARY_MSG
                    else -> null
                }?.let {
                    ViewState.ItemView.InfoItemView.InfoText(
                        value = it,
                        style = ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY
                    )
                },
                when(content) {
                    is CancelledFailure,
                    is BatchSubmissionFailure -> null
                    is ReadCardFailure -> content.message
                    is PrintReceiptFailure -> content.message
                    is CustomPrintFailure -> content.message
                    is EmailReceiptFailure -> content.email
                    else -> throw NoWhenBranchMatchedException()
                }?.let {
                    ViewState.ItemView.InfoItemView.InfoText(
                        value = it.content(),
                        style = ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY
                    )
                }
            ),
            buttons = presenting.primaryActions.map { action ->
                val style = Style.PRIMARY
                styledActionButton(action, style)
            } + presenting.secondaryActions.map { action ->
                val style = Style.SECONDARY
                styledActionButton(action, style)
            }
        )
    }
    is WaitingForAmountEntryFromSummary -> {

        // Terminal models are matched by their position in TerminalModel
        val isCompactML = when (terminalModel.ordinal) {
            // Ordinal 2 counts only when the device's Build.MODEL is exactly "A35", ordinal 3
            // always counts, and every other ordinal does not. The result is passed as
            // useHardwarePinPad to each amount screen below.
            2 -> Build.MODEL == "A35"
            3 -> true
            else -> false
        }

        // This when has no else, so AmendType must be fully covered and a new amend type will not
        // compile until it gets a screen.
        when (content.amendType) {
            // Example: 12.34 × 0.20 = 2.468, which is set to 2.47. HALF_EVEN matters only on an
            // exact half: 0.125 × 0.20 = 0.025 rounds down to 0.02.
            AmendType.ADJUST_TIP -> {
                // 20 percent of the amount, rounded to two decimals
                val tip = NormalTipSettings(
                    content.amount.value.multiply(BigDecimal(20).scaleByPowerOfTen(-2)).setScale(2, RoundingMode.HALF_EVEN),
                    BigDecimal.ZERO,
                    false
                )
                // The ACCEPT and CANCEL buttons both use this one primary style.
                val style = Style.PRIMARY
                ViewState.TipInputScreen.TipNormalInputScreen(
                    amount = content.amount,
                    title = tipInputLabel(tip),
                    hint = tipLabel(tip),
                    confirmationButton = styledActionButton(UserAction.ACCEPT, style),
                    tipType = tip,
                    useHardwarePinPad = isCompactML,
                    secondaryButton = styledActionButton(UserAction.CANCEL, style)
                )
            }
            AmendType.CAPTURE -> {
                // The capture and increment screens share one layout and differ only in labels and
                // in the action of their confirm button. Both receive the summary's amount.
                ViewState.PartialPaymentInputScreen(
                    title = CAPTURE_TRANSACTION,
                    hint = CAPTURE_AMOUNT_HINT,
                    description = CAPTURE_TRANSACTION_DESCRIPTION,
                    amount = content.amount,
                    amendType = content.amendType,
                    confirmationButton = UserAction.CAPTURE.let { styledActionButton(it, Style.PRIMARY) },
                    useHardwarePinPad = isCompactML
                )
            }
            // The refund description switches to the offline-mode text when partial refunds are
            // not allowed. The same flag is also passed on to the screen.
            AmendType.REFUND -> {
                ViewState.PartialPaymentInputScreen(
                    title = REFUND_TRANSACTION,
                    hint = REFUND_AMOUNT_HINT,
                    description = if (content.isPartialRefundAllowed) REFUND_TRANSACTION_DESCRIPTION else REFUND_TRANSACTION_DESCRIPTION_OFFLINE_MODE,
                    amount = content.amount,
                    isPartialRefundAllowed = content.isPartialRefundAllowed,
                    amendType = content.amendType,
                    confirmationButton = UserAction.REFUND.let { styledActionButton(it, Style.PRIMARY) },
                    useHardwarePinPad = isCompactML
                )
            }
            AmendType.INCREMENT_TRANSACTION -> {
                ViewState.PartialPaymentInputScreen(
                    title = INCREMENT_TRANSACTION,
                    hint = INCREMENT_AMOUNT_HINT,
                    description = INCREMENT_TRANSACTION_DESCRIPTION,
                    amount = content.amount,
                    amendType = content.amendType,
                    confirmationButton = UserAction.INCREMENT_TRANSACTION.let { styledActionButton(it, Style.PRIMARY) },
                    useHardwarePinPad = isCompactML
                )
            }
        }
    }
    else -> throw NoWhenBranchMatchedException()
}
}
