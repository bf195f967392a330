package io.mpos.paybutton.obfuscated

/**
 * Thrown when skipping is not allowed for the given input type.
 */
internal data class SkipNotAllowedException(
    val type: InputType
) : ProcessingException("InvalidOperation! Skip is not allowed for :'$type'")
