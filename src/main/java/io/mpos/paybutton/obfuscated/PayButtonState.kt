/*
 * Holds one snapshot of pay button state as an immutable data class. It covers processing state,
 * merchant and UI configuration, the operation result, summary and transaction data, pending
 * notifications, locale, workflow, terminal parameters and the offline batch amount.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.paybutton.OperationResult
import io.mpos.paybutton.UiConfiguration
import java.math.BigDecimal

/**
 * Nullable fields (summary, transaction data, workflow, offline batch amount) may be absent;
 * changes come from copying, since all properties are val.
 */
internal data class PayButtonState(
    val stateTransaction: ProcessingState,
    val merchantConfiguration: MerchantConfiguration2,
    val operationResult: OperationResult,
    val summaryData: SummaryData?,
    val transactionData: TransactionData?,
    val payButtonContext: PayButtonContext,
    val accessibilityAnimationPaused: Boolean,
    val notifications: Set<ViewStateBase2>,
    val localeConfig: LocaleConfig,
    val workflow: AutomaticPrintingKind?,
    val uiConfiguration: UiConfiguration,
    val terminalParameters: AccessoryParameters,
    val currentOfflineBatchAmount: BigDecimal?,
) {
    /**
     * Replaces the default data-class format with one property per indented line;
     * currentOfflineBatchAmount is printed before terminalParameters, unlike the declaration
     * order.
     */
    override fun toString(): String =
        "stateTransaction: $stateTransaction" +
            "\n    merchantConfiguration: $merchantConfiguration" +
            "\n    operationResult: $operationResult" +
            "\n    summaryData: $summaryData" +
            "\n    transactionData: $transactionData" +
            "\n    payButtonContext: $payButtonContext" +
            "\n    accessibilityAnimationPaused: $accessibilityAnimationPaused" +
            "\n    notifications: $notifications" +
            "\n    localeConfig: $localeConfig" +
            "\n    workflow: $workflow" +
            ",\n    uiConfiguration: $uiConfiguration" +
            ",\n    currentOfflineBatchAmount: $currentOfflineBatchAmount" +
            "\n    terminalParameters: $terminalParameters"
}
