/*
 * A TerminalEvent singleton that carries no data, compared by identity.
 */
package io.mpos.paybutton.obfuscated

internal object BatteryOkEvent : TerminalEvent()
