/*
 * Abstract TerminalEventBase subtype that adds nothing of its own; BatteryLow extends it.
 */
package io.mpos.paybutton.obfuscated;

public abstract class TerminalEvent extends TerminalEventBase {

}
