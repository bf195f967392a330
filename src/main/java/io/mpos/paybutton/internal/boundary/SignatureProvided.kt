package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Event

/**
 * Equality compares signatureData by array reference, not by its bytes.
 */
data class SignatureProvided(val signatureData: ByteArray) : Event()
