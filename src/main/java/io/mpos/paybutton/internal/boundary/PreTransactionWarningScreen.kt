package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.StateMarker
import io.mpos.paybutton.obfuscated.ViewStateBase

/**
 * Warning shown before a transaction starts; with the defaults it has a title but no info items
 * and no buttons.
 */
data class PreTransactionWarningScreen(val title: StateMarker,
                                       val infoList: List<ItemView> = listOf(),
                                       val buttons: List<ItemView.SelectableItemView> = listOf()
): ViewStateBase() {}
