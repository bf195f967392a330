/*
 * Holds the title, message, icon, permission type and rationale flag for one permission prompt.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.internal.boundary.Icon

internal data class RationaleContent(
    val title: String,
    val message: String,
    val icon: Icon,
    val permission: PermissionType,
    val showRationale: Boolean
)
