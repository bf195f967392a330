/*
 * Abstract PaymentEvent base for the tip-not-supported events, such as PercentTipNotSupported; it
 * declares no members.
 */
package io.mpos.paybutton.obfuscated;

public abstract class TipNotSupportedBase implements PaymentEvent {
}
