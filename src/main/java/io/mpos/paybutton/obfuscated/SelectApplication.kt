/*
 * Card-selection subtype that carries a single ApplicationInfo value.
 */
package io.mpos.paybutton.obfuscated

public data class SelectApplication(
  public val applicationInformation: ApplicationInfo
) : CardSelection() {
}
