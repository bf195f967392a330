package io.mpos.paybutton.obfuscated;

/**
 * Root type of the battery and connectivity events of the device state gateway.
 */
public abstract class TerminalEventBase implements PaymentEvent {
}
