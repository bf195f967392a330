/*
 * Empty marker interface that groups event types; DeviceEvent implements it.
 */
package io.mpos.paybutton.obfuscated;

public interface PaymentEvent {
}
