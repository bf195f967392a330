package io.mpos.paybutton.internal.boundary

/**
 * Fires when sensory branding has completed.
 */
data object SensoryBrandingCompleted : io.mpos.paybutton.obfuscated.Event()
