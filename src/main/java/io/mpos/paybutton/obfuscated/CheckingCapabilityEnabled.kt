/*
 * Model value holding one DeviceCapability, compared by value as a data class.
 */
package io.mpos.paybutton.obfuscated

public data class CheckingCapabilityEnabled(
  public val deviceCapability: DeviceCapability
) : ModelBase() {
}
