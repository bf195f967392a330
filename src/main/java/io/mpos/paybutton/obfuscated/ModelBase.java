/*
 * Abstract base for PaymentEvent types; it adds no members of its own.
 */
package io.mpos.paybutton.obfuscated;

public abstract class ModelBase implements PaymentEvent {
}
