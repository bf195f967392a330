/*
 * Resumes by calling mapStateToProcess with null and ignores the result passed in.
 */
package io.mpos.paybutton.obfuscated

internal class StateContinuation(private val outer: ExecutionProcessManager) {
	suspend fun resume(result: Any?): Any? =
		outer.mapStateToProcess(null)
}
