/*
 * A ModelBase case with no fields. Its toString gives "Starting", not the class name, and all
 * instances are equal by type and share one constant hash.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class StartingState extends ModelBase {

    @NotNull
    public static final StartingState INSTANCE = new StartingState();


    public StartingState() {
    }

    public String toString() {
        return "Starting";
    }

    public int hashCode() {
        return -896095311;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof StartingState;
    }
}
