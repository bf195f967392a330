/*
 * Bundles the MOTO input screen's states and callbacks into a function with no arguments. The done
 * action can then be passed around and run later.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.runtime.MutableState
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.data.LayoutProperties

/**
 * Reference to the MOTO input's done handler, bound to [layoutProperties].
 */
class MotoInputDoneAction(
	private val context: Context,
	private val valueState: MutableState<String>,
	private val showError: MutableState<Boolean>,
	private val errorMessage: MutableState<String>,
	private val screen: ViewState.MotoInputScreen,
	private val onEvent: (Event) -> Unit,
	private val layoutProperties: LayoutProperties
) : () -> Unit {
	/**
	 * Each call passes the MutableState holders themselves, not their values, so the check works
	 * on the state as it is at call time.
	 */
	override fun invoke() {
		validateAndSubmit(
			context,
			valueState,
			showError,
			errorMessage,
			screen,
			onEvent,
			layoutProperties
		)
	}
}
