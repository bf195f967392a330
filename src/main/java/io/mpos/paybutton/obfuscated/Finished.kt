/*
 * Workflow event that carries the final OperationResult once the operation ends.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.OperationResult

data class Finished(val result: OperationResult) : WorkflowEvent()
