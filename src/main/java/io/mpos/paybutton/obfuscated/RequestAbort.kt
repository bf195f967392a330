/*
 * A ConfirmAction without data; PayButtonStateMachine dispatches it to handleAbort.
 */
package io.mpos.paybutton.obfuscated

internal object RequestAbort : ConfirmAction
