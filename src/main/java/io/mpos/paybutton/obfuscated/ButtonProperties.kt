/*
 * Holds one user action together with its button's position and size.
 */
package io.mpos.paybutton.obfuscated

data class ButtonProperties(
    val actionType: UserAction,
    val positionX: Float,
    val positionY: Float,
    val width: Float,
    val height: Float,
)
