/*
 * Workflow event that carries the transaction parameters while preparing a transaction.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.ParametersWrapper

data class PreparingForTransaction(val parameters: ParametersWrapper) : WorkflowEventBase()
