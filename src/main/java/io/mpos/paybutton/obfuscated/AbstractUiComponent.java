/*
 * Declares no members of its own, so subclasses inherit only the PaymentEvent contract.
 */
package io.mpos.paybutton.obfuscated;

public abstract class AbstractUiComponent implements PaymentEvent {
}
