/*
 * An abstract check whose subclasses report through isValid whether it holds.
 */
package io.mpos.paybutton.obfuscated;

public abstract class Condition {
    public abstract boolean isValid();
}
