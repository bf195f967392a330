package io.mpos.paybutton.obfuscated

/**
 * Wraps sendResponse as a suspend function value for callers that expect a callback.
 */
internal fun ForwardingGateway.sendResponseBlock(): suspend (PayButtonPaymentEvent) -> Unit =
    { response -> sendResponse(response) }
