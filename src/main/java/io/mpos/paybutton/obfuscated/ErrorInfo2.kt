/*
 * Error UI event pairing an error type with optional user-facing message and developer details.
 */
package io.mpos.paybutton.obfuscated

internal data class ErrorInfo2(
    val errorType: ErrorType2,
    val message: String? = null,
    val developerInfo: String? = null,
) : UiEventBase()
