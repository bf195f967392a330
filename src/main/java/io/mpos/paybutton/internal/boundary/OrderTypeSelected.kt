package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.OrderType

/**
 * Represents the selection of an [OrderType].
 */
data class OrderTypeSelected(val value: OrderType) : io.mpos.paybutton.obfuscated.Event()
