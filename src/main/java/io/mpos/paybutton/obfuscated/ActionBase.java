package io.mpos.paybutton.obfuscated;

/**
 * Base for actions that expose a payment request of type DeviceErrorCode.
 */
public abstract class ActionBase extends UiEventBase {
    public abstract DeviceErrorCode getPaymentRequest();
}
