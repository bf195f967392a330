/*
 * Card action carrying form values, with one string for each StateMarker.
 */
package io.mpos.paybutton.obfuscated

data class ProcessFormData(val formData: Map<StateMarker, String>) : CardAction
