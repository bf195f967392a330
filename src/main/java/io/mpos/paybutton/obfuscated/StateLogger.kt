/*
 * Logs the given execution process under the ProcessUpdateBoundary tag when run.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.logger.logInfo
import io.mpos.paybutton.OngoingExecutionProcess

internal class StateLogger(
    private val process: OngoingExecutionProcess
) {

    fun run() {
        logInfo("ProcessUpdateBoundary", "ExecutionProcess: $process")
    }
}
