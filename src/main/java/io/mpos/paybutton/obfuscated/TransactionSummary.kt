/*
 * Holds a transaction id, an optional referenced id and optional parameters as a UiEventBase.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.ParametersWrapper

internal data class TransactionSummary(val transactionId: String, val referencedTransactionId: String?, val parameters: ParametersWrapper?) : UiEventBase()
