/*
 * An OfflineBatchRequest that carries a single OrderType value.
 */
package io.mpos.paybutton.obfuscated

internal data class SelectOrderType(val orderType: OrderType) : OfflineBatchRequest()
