package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.SubmitTransactionBatchProcessCallback

/**
 * Confirm action for submitting the offline batch; the callback may be null.
 */
internal data class SubmitOfflineTransactionBatch(val submitTransactionBatchProcessCallback: SubmitTransactionBatchProcessCallback?) : ConfirmAction
