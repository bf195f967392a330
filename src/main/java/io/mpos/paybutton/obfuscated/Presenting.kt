package io.mpos.paybutton.obfuscated

import io.mpos.logger.logInfo

/**
 * Both action lists default to empty, so content can be shown with no actions.
 */
internal data class Presenting(val content: UiEventBase, val primaryActions: List<ButtonAction> = emptyList(), val secondaryActions: List<ButtonAction> = emptyList()) : WorkflowEventBase()

/**
 * Logs a presented result that has no transaction id to look up.
 */
internal fun trackPresenting(presenting: Presenting) {
    logInfo("ViewStateMapper", "Presenting: $presenting")
}
