/*
 * Empty abstract base that marks device-related events as PaymentEvent instances.
 */
package io.mpos.paybutton.obfuscated;

public abstract class DeviceEvent implements PaymentEvent {
}
