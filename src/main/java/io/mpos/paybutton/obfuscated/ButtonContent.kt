/*
 * Wraps a string as component content; equality, hashing and toString all come from that string.
 */
package io.mpos.paybutton.obfuscated

class ButtonContent(
    private val value: String,
) : ComponentContent {
    override fun toString() = value

    override fun hashCode() = value.hashCode()

    override fun equals(other: Any?): Boolean = other is ButtonContent && value == other.value
}
