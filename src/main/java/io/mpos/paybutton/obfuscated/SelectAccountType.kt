/*
 * Card selection action carrying the chosen account type as an AuthMode.
 */
package io.mpos.paybutton.obfuscated

data class SelectAccountType(val accountType: AuthMode) : CardSelection()
