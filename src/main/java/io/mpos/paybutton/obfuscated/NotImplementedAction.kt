package io.mpos.paybutton.obfuscated

/**
 * An action that no reducer implements yet.
 */
internal object NotImplementedAction : TipNotSupportedBase()
