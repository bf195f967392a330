/*
 * Field-less singleton of the TipNotSupportedBase family, reached through INSTANCE. equals is true
 * for any PaymentWorkflowNotSupported object, so hashCode is one constant, and toString gives the
 * class name.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class PaymentWorkflowNotSupported extends TipNotSupportedBase {

    @NotNull
    public static final PaymentWorkflowNotSupported INSTANCE = new PaymentWorkflowNotSupported();

    @Override
    public final String toString() {
        return "PaymentWorkflowNotSupported";
    }

    @Override
    public final int hashCode() {
        return 993103109;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof PaymentWorkflowNotSupported)) return false;
        
        return true;
    }
}
