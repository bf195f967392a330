/*
 * Wraps signature bytes as a CardAction value.
 */
package io.mpos.paybutton.obfuscated

internal data class ContinueWithSignature(
    val signatureData: ByteArray,
): CardAction
