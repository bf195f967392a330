package io.mpos.paybutton.obfuscated

/**
 * The tip settings of a transaction, one subclass per way of entering the tip; sealed, so a when
 * over them needs no else branch.
 */
sealed class TipSettings : Condition()
