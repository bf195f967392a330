/*
 * An InputRequest that wraps the PrintingInfo, with data-class value equality.
 */
package io.mpos.paybutton.obfuscated

internal data class UpdatedPrinting(
    val printingInfo: PrintingInfo
) : InputRequest()
