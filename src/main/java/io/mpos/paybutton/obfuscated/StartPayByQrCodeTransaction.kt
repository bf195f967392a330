/*
 * A StateBase value that holds only an Amount and is compared by it.
 */
package io.mpos.paybutton.obfuscated

internal data class StartPayByQrCodeTransaction(val amount: Amount): StateBase()
