/*
 * Declares no members, so implementing it adds no behavior.
 */
package io.mpos.paybutton.obfuscated;

public interface MarkerInterface {
}
