package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.ParametersWrapper

/**
 * Amount and parameters of a transaction.
 *
 * @property amount Amount of the transaction, or null if not set.
 * @property parameters Transaction parameters.
 */
internal data class TransactionData(
    val amount: Amount?,
    val parameters: ParametersWrapper,
)
