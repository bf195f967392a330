/*
 * Model state listing the applications awaiting a selection.
 */
package io.mpos.paybutton.obfuscated

data class WaitingApplicationSelection(
    val applications: ArrayList<ApplicationInfo>
) : ModelBase()
