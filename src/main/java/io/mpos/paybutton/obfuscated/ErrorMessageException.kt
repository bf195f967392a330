/*
 * Unchecked exception whose message is the given error text.
 */
package io.mpos.paybutton.obfuscated

internal class ErrorMessageException(errorMessage: String) : RuntimeException(errorMessage)
