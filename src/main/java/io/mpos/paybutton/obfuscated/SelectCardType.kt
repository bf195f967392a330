/*
 * An offline-batch request that holds one CardType, with data-class value equality.
 */
package io.mpos.paybutton.obfuscated

internal data class SelectCardType(val cardType: CardType) : OfflineBatchRequest()
