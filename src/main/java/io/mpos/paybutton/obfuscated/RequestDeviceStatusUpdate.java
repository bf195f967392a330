/*
 * Singleton UI component with no fields: callers use INSTANCE, and its fixed name and constant
 * hash make any copies act as one value.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class RequestDeviceStatusUpdate extends AbstractUiComponent {
    @NotNull
    public static final RequestDeviceStatusUpdate INSTANCE = new RequestDeviceStatusUpdate();

    @Override
    public final String toString() {
        return "RequestDeviceStatusUpdate";
    }

    @Override
    public final int hashCode() {
        return 2023648675;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any instance of the class equals any other, which matches the constant hashCode.
        return this == obj || (obj instanceof RequestDeviceStatusUpdate);
    }
}
