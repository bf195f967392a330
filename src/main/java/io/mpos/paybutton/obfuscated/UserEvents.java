package io.mpos.paybutton.obfuscated;

/**
 * Marker for payment events sent by the API caller.
 */
public interface UserEvents extends PaymentEvent {
}
