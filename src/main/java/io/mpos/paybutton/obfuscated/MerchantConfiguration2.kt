/*
 * Pairs supported card schemes with supported user actions; null entries are allowed.
 */
package io.mpos.paybutton.obfuscated

internal data class MerchantConfiguration2(
    val schemes: Set<CardScheme?>,
    val supportedButtons: Set<UserAction?>
)
