/*
 * Single shared InputRequest value, used through INSTANCE, that is identified only by its type.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class RequireCardTypeSelection extends InputRequest {

    @NotNull
    public static final RequireCardTypeSelection INSTANCE = new RequireCardTypeSelection();

    @Override
    public final String toString() {
        return "RequireCardTypeSelection";
    }

    @Override
    public final int hashCode() {
        return 1701326872;
    }

    /**
     * Every RequireCardTypeSelection is equal to any other, which matches the constant hashCode.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof RequireCardTypeSelection;
        }
        return true;
    }
}
