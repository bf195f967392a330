/*
 * Holds a single public static int, $stable, and no other members.
 */
package io.mpos.paybutton.obfuscated;

public abstract class StabilityHolder {
    public static int $stable;
}
