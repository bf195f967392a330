/*
 * Empty abstract base type with no state or behavior of its own.
 */
package io.mpos.paybutton.obfuscated;

public abstract class ViewStateBase2 extends Object {
}
