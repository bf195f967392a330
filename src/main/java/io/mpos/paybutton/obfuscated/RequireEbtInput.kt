package io.mpos.paybutton.obfuscated

/**
 * Used to provide additional data related to EBT.
 *
 * @param type Provides the input type to collect.
 *      See [InputType] for more details on possible values for this property.
 * @param isVoucher Indicates whether this is a voucher number.
 */
data class RequireEbtInput(
    val type: InputType, val isVoucher: Boolean
) : TipNotSupportedBase()
