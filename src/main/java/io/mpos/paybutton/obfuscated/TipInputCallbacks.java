/*
 * Extends ActivationService without adding any members of its own.
 */
package io.mpos.paybutton.obfuscated;

public interface TipInputCallbacks extends ActivationService {
}
