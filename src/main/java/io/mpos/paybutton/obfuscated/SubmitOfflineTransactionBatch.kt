/*
 * State that submits the offline transaction batch, with a nullable callback.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.SubmitTransactionBatchProcessCallback

internal data class SubmitOfflineTransactionBatch(
    val submitTransactionBatchProcessCallback: SubmitTransactionBatchProcessCallback?
) : SealedStateBase()
