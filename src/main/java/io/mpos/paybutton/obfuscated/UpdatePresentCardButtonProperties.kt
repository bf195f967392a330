/*
 * ConfirmAction holding a Set of ButtonProperties, so equal entries cannot repeat.
 */
package io.mpos.paybutton.obfuscated

data class UpdatePresentCardButtonProperties(val buttons: Set<ButtonProperties>) :
    ConfirmAction
