/*
 * A ConfirmAction whose ApplicationInfo the state machine wraps in SelectApplication.
 */
package io.mpos.paybutton.obfuscated

internal data class UserSelectApplication(val index: ApplicationInfo) : ConfirmAction
