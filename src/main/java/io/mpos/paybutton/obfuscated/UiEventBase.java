/*
 * Empty abstract base class with no state or behaviour of its own.
 */
package io.mpos.paybutton.obfuscated;

public abstract class UiEventBase {
}
