/*
 * Resumes by calling the collector's emit with null and ignores the result passed in.
 */
package io.mpos.paybutton.obfuscated

internal class EmitContinuation(private val outer: StatusMappingCollector) {
	suspend fun resume(result: Any?): Any? =
		outer.emit(null)
}
