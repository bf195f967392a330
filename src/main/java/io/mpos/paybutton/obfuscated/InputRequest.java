package io.mpos.paybutton.obfuscated;

/**
 * Root type of what the gateways send back to the feature.
 */
public abstract class InputRequest implements PaymentEvent {
}
