// Stand-in for the Visa auth SDK's result and error types and its logger base class.
package com.visa.auth

import com.visa.logger.LogEvent
import com.visa.logger.LogLevel

sealed class RequestError {
    /** The code or credential was refused. */
    data object AuthenticationFailed : RequestError()

    /** The sign-in service could not be reached. */
    data object NetworkError : RequestError()

    data class GenericError(val reason: String?) : RequestError()
}

sealed class TokenResult<out T> {
    data class Success<out T>(val token: T) : TokenResult<T>()
    data class Failure(val error: RequestError) : TokenResult<Nothing>()
}

sealed class CredentialsResult {
    data object Success : CredentialsResult()
    data class Failure(val error: RequestError) : CredentialsResult()
}

/** Receives the auth SDK's log events at [logLevel] and above. */
abstract class AuthLogger(val logLevel: LogLevel) {
    abstract fun consume(event: LogEvent)
}
