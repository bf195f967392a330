package io.mpos.paybutton.obfuscated

/**
 * A text whose content is given at run time rather than read from resources.
 */
sealed interface ComponentContent : StateMarker
