package io.mpos.paybutton.obfuscated

/**
 * Base of the requests that the SDK gateway takes.
 */
abstract class CardSelection : InputRequest()
