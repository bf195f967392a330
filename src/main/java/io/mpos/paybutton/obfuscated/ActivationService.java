/*
 * Suspending contract to start activation with a code and check activation status.
 */
package io.mpos.paybutton.obfuscated;

import kotlin.coroutines.Continuation;

public interface ActivationService {
    Object startActivation(String code, Continuation continuation);

    Object isActivated(Continuation continuation);
}
