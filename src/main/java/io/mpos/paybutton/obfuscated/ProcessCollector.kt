/*
 * Forwards each ongoing process to the owner's processUpdateFlow; collect suspends for as long as
 * that emit does.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.OngoingExecutionProcess

internal class ProcessCollector(private val owner: ExecutionProcessManager) {
    suspend fun collect(process: OngoingExecutionProcess) {
        owner.processUpdateFlow.emit(process)
    }
}
