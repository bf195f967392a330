package io.mpos.paybutton.obfuscated;

/**
 * Base for actions that expose a payment request of type ErrorType2.
 */
public abstract class ActionBase extends UiEventBase {
    public abstract ErrorType2 getPaymentRequest();
}
