package io.mpos.paybutton.obfuscated;

/**
 * Marker for payment events that start a follow-up job on an existing transaction.
 */
public interface MoreAction extends PaymentEvent {
}
