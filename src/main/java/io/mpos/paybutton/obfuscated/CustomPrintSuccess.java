/*
 * A PrintReceiptResult case with no fields, whose toString gives its class name. Every instance,
 * whether INSTANCE or newly constructed, is equal by type and shares one constant hash code.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class CustomPrintSuccess extends PrintReceiptResult {

    @NotNull
    public static final CustomPrintSuccess INSTANCE = new CustomPrintSuccess();


    public CustomPrintSuccess() {
    }

    public String toString() {
        return "CustomPrintSuccess";
    }

    public int hashCode() {
        return -2058166255;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof CustomPrintSuccess;
    }
}
