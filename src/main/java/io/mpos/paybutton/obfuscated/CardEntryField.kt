package io.mpos.paybutton.obfuscated

/**
 * The card data fields the accessory asks to have entered: the same values as [InputType].
 */
typealias CardEntryField = InputType
