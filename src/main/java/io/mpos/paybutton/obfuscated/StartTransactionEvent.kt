/*
 * User event carrying transaction parameters; its toString labels it StartTransaction.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.ParametersWrapper

data class StartTransactionEvent(val parameters: ParametersWrapper) : UserEvents {
    override fun toString() = "StartTransaction(parameters=$parameters)"
}
