/*
 * Holds a parameters wrapper and an optional locale as one immutable state value.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.ParametersWrapper
import java.util.Locale

data class AmendTransaction(val parameters: ParametersWrapper, val locale: Locale?) : SealedStateBase()
