/*
 * Model state holding the list of required permissions.
 */
package io.mpos.paybutton.obfuscated

data class WaitingForPermissions(
    val requiredPermissions: List<*>
) : ModelBase()
