package io.mpos.paybutton.obfuscated

/**
 * Input request carrying the column configuration of an updated amend.
 */
data class UpdatedAmend(
    val info: List<ColumnConfig>
) : InputRequest()
