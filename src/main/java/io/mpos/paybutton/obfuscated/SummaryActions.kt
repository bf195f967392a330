/*
 * Chooses which buttons a transaction summary offers, using the UI configuration's summary
 * features, the transaction's status, type, mode, refund, capture and tip state, and the
 * parameters wrapper. resolveFinalActions picks one primary action plus CLOSE. resolveActions
 * builds the secondary list and calls resolveFinalActions itself, so it can remove whatever the
 * final list already holds. Both use resolvePayByLinkAction. Several checks compare status
 * ordinals, so reordering the status enum changes which actions appear.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.ParametersWrapper
import io.mpos.paybutton.UiConfiguration
import io.mpos.transactions.parameters.TransactionParameters

/**
 * Returns at most two items: first the first non-null candidate in the order retry, merchant
 * receipt, customer receipt, email receipt, pay by link, and then CLOSE, which always comes last.
 * For example, a status with ordinal 7, a non-null wrapper and RETRY_TRANSACTION enabled give
 * [RETRY_TRANSACTION, CLOSE]. If no feature matches, the result is just [CLOSE].
 */
internal fun SummaryData.resolveFinalActions(uiConfiguration: UiConfiguration,
                                             wrapper: ParametersWrapper?): ArrayList<ButtonAction> {
    val resultList = arrayListOf<ButtonAction>()
    val availableSummaryFeatures = uiConfiguration.summaryFeatures
    // Retry needs a wrapper, so a summary without parameters never offers it.
    var primaryAction = when {
        wrapper == null -> null
        else -> {
            when (status.ordinal) {
                6, 7, 8 -> if (availableSummaryFeatures.contains(UiConfiguration.SummaryFeature.RETRY_TRANSACTION)) ButtonAction.RETRY_TRANSACTION else null
                else -> null
            }
        }
    }
    // Receipt actions are offered for the statuses with ordinals 3 to 8
    val merchantReceiptAction = when (uiConfiguration.automaticPrintingOption) {
        // A receipt that is already printed automatically is not offered again as a button, and
        // the customer receipt below follows the same rule.
        UiConfiguration.AutomaticPrintingOption.MERCHANT_RECEIPT -> null
        else -> when {
            uiConfiguration.summaryFeatures.contains(UiConfiguration.SummaryFeature.PRINT_MERCHANT_RECEIPT) -> when (status.ordinal) {
                in 3..8 -> ButtonAction.PRINT_MERCHANT_RECEIPT
                else -> null
            }
            else -> null
        }
    }
    val customerReceiptAction = when (uiConfiguration.automaticPrintingOption) {
        UiConfiguration.AutomaticPrintingOption.CUSTOMER_RECEIPT -> null
        else -> when {
            uiConfiguration.summaryFeatures.contains(UiConfiguration.SummaryFeature.PRINT_CUSTOMER_RECEIPT) -> when (status.ordinal) {
                in 3..8 -> ButtonAction.PRINT_CUSTOMER_RECEIPT
                else -> null
            }
            else -> null
        }
    }
    val mailingReceiptAction = when {
        uiConfiguration.summaryFeatures.contains(UiConfiguration.SummaryFeature.SEND_RECEIPT_VIA_EMAIL) -> when (status.ordinal) {
            in 3..8 -> ButtonAction.SEND_RECEIPT
            else -> null
        }
        else -> null
    }
    val payByLinkAction = resolvePayByLinkAction(uiConfiguration.summaryFeatures, wrapper)
    // Earlier candidates win, so when both retry and a receipt qualify, only retry is kept.
    primaryAction = listOfNotNull(primaryAction, merchantReceiptAction, customerReceiptAction, mailingReceiptAction, payByLinkAction).firstOrNull()
    if (primaryAction != null) {
        resultList.add(primaryAction)
    }
    resultList.add(ButtonAction.CLOSE)
    return resultList
}

/**
 * Builds the secondary actions. An online transaction can get capture, refund, receipts, total
 * preauthorized, increment, pay by link and tip adjustment, each added in that order when its
 * conditions hold. Any other mode can get only a refund, and there the refund requires ACCEPTED
 * rather than APPROVED status. Unlike resolveFinalActions, the receipt checks here ignore
 * automaticPrintingOption.
 */
internal fun SummaryData.resolveActions(uiConfiguration: UiConfiguration,
                                        wrapper: ParametersWrapper?): ArrayList<ButtonAction> {
    val resultList = arrayListOf<ButtonAction>()
    if (transactionMode == TransactionMode2.ONLINE) {
        val availableSummaryFeatures = uiConfiguration.summaryFeatures
        resultList.addNullable(when {
            // Capture is offered only for an approved charge that is neither captured nor
            // refunded.
            availableSummaryFeatures.contains(UiConfiguration.SummaryFeature.CAPTURE_TRANSACTION) && type == TransactionType2.CHARGE && status == TransactionStatus2.APPROVED && refundStatus != RefundStatus.REFUNDED && !isCaptured -> ButtonAction.CAPTURE
            else -> null
        })
        resultList.addNullable(when {
            availableSummaryFeatures.contains(UiConfiguration.SummaryFeature.REFUND_TRANSACTION) && type == TransactionType2.CHARGE && status == TransactionStatus2.APPROVED && refundStatus in listOf(RefundStatus.REFUNDABLE_FULL_ONLY, RefundStatus.REFUNDABLE_PARTIAL_AND_FULL) -> ButtonAction.REFUND
            else -> null
        })
        resultList.addNullable(when {
            uiConfiguration.summaryFeatures.contains(UiConfiguration.SummaryFeature.PRINT_MERCHANT_RECEIPT) -> when (status.ordinal) {
                in 3..8 -> ButtonAction.PRINT_MERCHANT_RECEIPT
                else -> null
            }
            else -> null
        })
        resultList.addNullable(when {
            uiConfiguration.summaryFeatures.contains(UiConfiguration.SummaryFeature.PRINT_CUSTOMER_RECEIPT) -> when (status.ordinal) {
                in 3..8 -> ButtonAction.PRINT_CUSTOMER_RECEIPT
                else -> null
            }
            else -> null
        })
        resultList.addNullable(when {
            uiConfiguration.summaryFeatures.contains(UiConfiguration.SummaryFeature.SEND_RECEIPT_VIA_EMAIL) -> when (status.ordinal) {
                in 3..8 -> ButtonAction.SEND_RECEIPT
                else -> null
            }
            else -> null
        })
        // This needs no summary feature, so every incremental authorization gets it.
        resultList.addNullable(if (type == TransactionType2.INCREMENTAL_AUTHORIZATION) ButtonAction.SHOW_TOTAL_PREAUTHORIZED else null)

        resultList.addNullable(
                if (uiConfiguration.summaryFeatures.contains(UiConfiguration.SummaryFeature.INCREMENT_TRANSACTION)
                        && status == TransactionStatus2.APPROVED
                        && type == TransactionType2.CHARGE
                        && !isCaptured) {
                    ButtonAction.INCREMENT_TRANSACTION
                } else {
                    null
                })

        resultList.addNullable(resolvePayByLinkAction(uiConfiguration.summaryFeatures, wrapper))
        resultList.addNullable(
                if (uiConfiguration.summaryFeatures.contains(UiConfiguration.SummaryFeature.ADJUST_TIP)
                        && status == TransactionStatus2.APPROVED
                        && tipAdjustStatus == TipAdjustStatus2.ADJUSTABLE
                        && !isCaptured
                        && refundStatus != RefundStatus.REFUNDED) {
                    ButtonAction.ADJUST_TIP
                } else {
                    null
                })
    } else {
        resultList.addNullable(when {
            uiConfiguration.summaryFeatures.contains(UiConfiguration.SummaryFeature.REFUND_TRANSACTION) && type == TransactionType2.CHARGE && status == TransactionStatus2.ACCEPTED && refundStatus in listOf(RefundStatus.REFUNDABLE_FULL_ONLY, RefundStatus.REFUNDABLE_PARTIAL_AND_FULL) -> ButtonAction.REFUND
            else -> null
        })
    }
    // Drops every action the primary list already shows, so no button appears twice. CLOSE is
    // never added above, so removing it changes nothing. For example, [REFUND,
    // PRINT_MERCHANT_RECEIPT, SEND_RECEIPT] minus [PRINT_MERCHANT_RECEIPT, CLOSE] leaves [REFUND,
    // SEND_RECEIPT].
    resultList.removeAll(resolveFinalActions(uiConfiguration, wrapper))
    return resultList
}

internal fun SummaryData.resolvePayByLinkAction(summaryFeatures: Set<UiConfiguration.SummaryFeature>, wrapper: ParametersWrapper?): ButtonAction? {
    return when {
        // A null wrapper or null transactionParameters makes this comparison false, so the later
        // accesses run only when both are present. The link is offered only for a declined
        // auto-capture charge with PAY_BY_LINK enabled.
        wrapper?.transactionParameters?.parametersType == TransactionParameters.Type.CHARGE && wrapper.transactionParameters.isAutoCapture && summaryFeatures.contains(UiConfiguration.SummaryFeature.PAY_BY_LINK) -> when (status) {
            TransactionStatus2.DECLINED -> ButtonAction.PAY_BY_LINK
            else -> null
        }
        else -> null
    }
}

/**
 * Adds the action unless it is null.
 */
private fun ArrayList<ButtonAction>.addNullable(action: ButtonAction?) {
    if (action != null) add(action)
}
