/*
 * A stateless singleton PrintReceiptResult. equals accepts any instance of the class and hashCode
 * is a fixed constant, so every instance compares and hashes the same as INSTANCE.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class PrintReceiptSuccess extends PrintReceiptResult {

    @NotNull
    public static final PrintReceiptSuccess INSTANCE = new PrintReceiptSuccess();

    @Override
    public final String toString() {
        return "PrintReceiptSuccess";
    }

    @Override
    public final int hashCode() {
        return -146962802;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PrintReceiptSuccess)) {
            return false;
        }
        return true;
    }
}
