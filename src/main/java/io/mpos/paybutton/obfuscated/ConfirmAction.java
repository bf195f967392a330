/*
 * Marker subtype of PaymentEvent that declares no members of its own.
 */
package io.mpos.paybutton.obfuscated;

public interface ConfirmAction extends PaymentEvent {
}
