/*
 * ConfirmAction carrying an optional batch-submission callback, which data-class equality
 * compares.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.SubmitTransactionBatchProcessCallback

internal data class SubmitOfflineTransactionBatchCommand(val submitTransactionBatchProcessCallback: SubmitTransactionBatchProcessCallback?) : ConfirmAction
