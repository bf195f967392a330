/*
 * A UI event for an inconclusive transaction outcome, whose title and message default to fixed
 * text resources.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.internal.boundary.Icon

data class InconclusiveScreen(
	val transactionId: String,
	val icon: Icon.Inconclusive,
	val amount: Amount,
	val title: TextResource = ActionButtonType.TITLE_INCONCLUSIVE,
	val message: TextResource = ActionButtonType.INCONCLUSIVE_MSG
) : UiEventBase()
