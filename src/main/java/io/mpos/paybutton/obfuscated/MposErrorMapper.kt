package io.mpos.paybutton.obfuscated

import io.mpos.errors.MposError
import io.mpos.paybutton.utils.toPaybuttonErrorType

/**
 * Just convenience functions to transform various mpos internal errors into something more meaningful to paybutton.
 */
internal fun MposError.toPaybuttonError(): TransactionErrorEvent {
    val debugMessage = "Error: $developerInfo"
    // A null info becomes an empty string, and the third argument is always null.
    return TransactionErrorEvent(
        errorType.toPaybuttonErrorType(),
        info ?: "",
        null,
    )
}
