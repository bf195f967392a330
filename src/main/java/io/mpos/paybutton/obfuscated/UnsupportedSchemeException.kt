package io.mpos.paybutton.obfuscated

/**
 * Thrown when a payment option that is no wallet option is asked for its wallet scheme.
 */
internal class UnsupportedSchemeException(message: String) : IllegalArgumentException(message)
