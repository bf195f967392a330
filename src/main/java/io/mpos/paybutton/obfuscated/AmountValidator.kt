/*
 * Wraps validateTipInput as a (BigDecimal) -> Boolean check for an amount field. Each call
 * validates against the stored context and view state, reports errors through onError and
 * errorState, and clears the error flag through ErrorHideAction.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.runtime.MutableState
import java.math.BigDecimal

internal class AmountValidator(
    private val context: Context,
    private val viewState: ViewStateBase,
    private val onError: (String?) -> Unit,
    private val errorState: MutableState<Boolean>
) : (BigDecimal) -> Boolean {
    override fun invoke(amount: BigDecimal): Boolean {
        val error = validateTipInput(
            context = context,
            screen = viewState,
            amount = amount,
            onError = ErrorCallback(onError, errorState),
            onHideError = ErrorHideAction(errorState)
        )
        // validateTipInput reports whether an error occurred, so its result is negated: true means
        // the amount is accepted.
        return !error
    }
}
