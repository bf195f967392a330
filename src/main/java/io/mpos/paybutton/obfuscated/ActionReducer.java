/*
 * Contract for computing the next PayButtonState from an incoming PaymentEvent and the current
 * state.
 */
package io.mpos.paybutton.obfuscated;

public interface ActionReducer {
   PayButtonState reduce(PaymentEvent event, PayButtonState state);
}
