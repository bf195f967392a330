/*
 * An empty abstract base for size modes such as CustomProportionalRatio.
 */
package io.mpos.paybutton.obfuscated;

public abstract class SizeMode {
}
