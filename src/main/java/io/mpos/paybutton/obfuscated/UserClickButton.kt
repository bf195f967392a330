package io.mpos.paybutton.obfuscated

/**
 * The user has interacted with the App.
 *
 * @param actionType ButtonAction
 */
internal data class UserClickButton(val actionType: ButtonAction): ConfirmAction {

}
