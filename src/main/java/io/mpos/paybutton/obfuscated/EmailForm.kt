/*
 * UI event carrying one transaction ID, with value-based data-class equality.
 */
package io.mpos.paybutton.obfuscated

public data class EmailForm(
  public val transactionId: String
) : UiEventBase() {
}
