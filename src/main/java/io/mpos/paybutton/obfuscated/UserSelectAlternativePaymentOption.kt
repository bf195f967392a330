/*
 * Card action carrying the chosen alternative payment option from UiConfiguration.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.UiConfiguration

internal data class UserSelectAlternativePaymentOption(val alternativePaymentOption: UiConfiguration.AlternativePaymentOption): CardAction
