/*
 * Card action that carries a UiConfiguration. As a data class, it is compared and printed by that
 * value.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.UiConfiguration

internal data class SetUiConfiguration(val uiConfiguration: UiConfiguration) : CardAction
