/*
 * A marker interface with no members, which MarkedStateBase implements.
 */
package io.mpos.paybutton.obfuscated;

public interface InfoText {
}
