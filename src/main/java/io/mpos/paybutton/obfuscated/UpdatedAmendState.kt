package io.mpos.paybutton.obfuscated

/**
 * Progress of an amendment: the status lines to show.
 */
internal data class UpdatedAmendState(val info: List<String>) : TipNotSupportedBase()
