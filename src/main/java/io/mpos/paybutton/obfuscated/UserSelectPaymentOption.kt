package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.UiConfiguration

/**
 * The user has selected a payment option.
 */
data class UserSelectPaymentOption(val value: UiConfiguration.PaymentOption) : ConfirmAction
