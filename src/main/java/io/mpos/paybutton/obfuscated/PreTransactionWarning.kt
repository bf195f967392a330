/*
 * Model holding one pre-transaction warning type; instances are equal when their types match.
 */
package io.mpos.paybutton.obfuscated

internal data class PreTransactionWarning(val type: PreTransactionWarningType): ModelBase()
