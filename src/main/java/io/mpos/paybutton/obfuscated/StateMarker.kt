package io.mpos.paybutton.obfuscated

/**
 * A text shown on a screen: a static text identifier or a dynamic text.
 */
sealed interface StateMarker

/**
 * TextResource is only another name and shares this sealed hierarchy.
 */
typealias TextResource = StateMarker
