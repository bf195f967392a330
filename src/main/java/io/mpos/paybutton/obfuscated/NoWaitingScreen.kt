package io.mpos.paybutton.obfuscated

/**
 * Nothing is shown while the customer is verified.
 */
internal object NoWaitingScreen : WorkflowEvent()
