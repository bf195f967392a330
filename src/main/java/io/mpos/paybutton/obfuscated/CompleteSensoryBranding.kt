/*
 * A card action without data; every sender shares this one instance.
 */
package io.mpos.paybutton.obfuscated

internal object CompleteSensoryBranding : CardAction
