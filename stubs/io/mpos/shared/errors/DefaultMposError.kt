// Stand-in for the payment SDK's own error value: an error type with an optional text.
package io.mpos.shared.errors

import io.mpos.errors.ErrorType
import io.mpos.errors.MposError

data class DefaultMposError @JvmOverloads constructor(
    override val errorType: ErrorType,
    private val text: String? = null,
) : MposError {
    override val info: String get() = text.orEmpty()
    override fun toString(): String = if (info.isEmpty()) "$errorType" else "$errorType: $info"
}
