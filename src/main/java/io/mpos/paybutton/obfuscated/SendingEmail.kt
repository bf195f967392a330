/*
 * Waiting state that holds the target email address.
 */
package io.mpos.paybutton.obfuscated

internal data class SendingEmail(
    val emailAddress: String
) : WaitingState()
