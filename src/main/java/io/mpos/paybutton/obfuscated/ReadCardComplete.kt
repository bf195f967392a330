/*
 * Wraps the ReadCardDetails of a card read as a TipNotSupportedBase subtype.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.ReadCardDetails

data class ReadCardComplete internal constructor(val readCardDetails: ReadCardDetails) : TipNotSupportedBase()
