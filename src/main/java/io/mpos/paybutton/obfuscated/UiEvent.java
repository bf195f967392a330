/*
 * A marker interface with no methods, so implementors share only the type.
 */
package io.mpos.paybutton.obfuscated;

public interface UiEvent {
}
