/*
 * Exposes a gateway's protected sendResponse as a suspending function value bound to that gateway.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.feature.BaseGateway

internal fun BaseGateway<Any, PaymentEvent>.sendResponseBlock(): suspend (PaymentEvent) -> Unit =
    { response -> sendResponse(response) }
