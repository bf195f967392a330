/*
 * Abstract CardSelection subtype with no members, extended by GetCurrentOfflineBatchAmount.
 */
package io.mpos.paybutton.obfuscated;

public abstract class OfflineBatchRequest extends CardSelection {}
