package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.UIEvent

/**
 * A single shared instance carries no fields, and its toString prints "TipRetry".
 */
internal data object TipRetry: UIEvent()
