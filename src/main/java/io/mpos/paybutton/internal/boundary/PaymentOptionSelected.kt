package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.UiConfiguration
import io.mpos.paybutton.obfuscated.Event

/**
 * Represents the selection of a [UiConfiguration.PaymentOption].
 */
data class PaymentOptionSelected(val value: UiConfiguration.PaymentOption) : Event()
