/*
 * Builds exceptions whose message starts with "Invalid Parameters! "; the wrapper constructor
 * quotes the transaction id and amount.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.ParametersWrapper

internal class InvalidParametersException : ProcessingException2 {

    constructor(
        message: String
    ) : super(
        "Invalid Parameters! ${message}"
    )

    constructor(
        parameters: ParametersWrapper
    ) : this(
        message = "transactionId:'${parameters.transactionId}', amount:'${parameters.amount}'"
    )
}
