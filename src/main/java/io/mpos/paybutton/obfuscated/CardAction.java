package io.mpos.paybutton.obfuscated;

/**
 * Marker for payment events that come from the card and input screens.
 */
public interface CardAction extends PaymentEvent {
}
