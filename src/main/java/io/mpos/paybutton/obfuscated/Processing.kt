/*
 * Pairs a TransactionInfo with an accessibility mode option, which defaults to OPTION_HIDDEN when
 * omitted.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.UiConfiguration

internal data class Processing(
    val transactionInfo: TransactionInfo,
    val accessibilityModeOption: UiConfiguration.AccessibilityModeOption = UiConfiguration.AccessibilityModeOption.OPTION_HIDDEN
) : ModelBase()
