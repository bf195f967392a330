/*
 * Groups the verification outcomes for zip code, street and CVV.
 */
package io.mpos.paybutton.obfuscated

data class VerificationResults(
    val zipCode: VerificationOutcome,
    val street: VerificationOutcome,
    val cvv: VerificationOutcome
)
