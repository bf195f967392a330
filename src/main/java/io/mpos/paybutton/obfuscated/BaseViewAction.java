/*
 * Empty abstract base that joins view actions to the PaymentEvent interface.
 */
package io.mpos.paybutton.obfuscated;

public abstract class BaseViewAction implements PaymentEvent {
}
