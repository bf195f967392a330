/*
 * Request carrying signature bytes; the generated equals and hashCode compare the array by
 * identity, not content.
 */
package io.mpos.paybutton.obfuscated

internal data class SendSignature(val byteArray: ByteArray) : OfflineBatchRequest()
