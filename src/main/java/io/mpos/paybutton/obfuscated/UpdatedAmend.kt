package io.mpos.paybutton.obfuscated

/**
 * Input request carrying the information lines of an updated amend.
 */
data class UpdatedAmend(
    val info: List<String>
) : InputRequest()
