package io.mpos.paybutton.obfuscated

/**
 * Both action lists default to empty, so content can be shown with no actions.
 */
internal data class Presenting(val content: UiEventBase, val primaryActions: List<Any> = emptyList(), val secondaryActions: List<Any> = emptyList()) : WorkflowEventBase()
