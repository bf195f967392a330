/*
 * Abstract base for view states whose toString passes the instance, with a null second argument,
 * to IconResolver.describe.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paybutton.internal.boundary.IconResolver;

import org.jetbrains.annotations.NotNull;

public abstract class ViewStateBase {
    public static int $stable;

    @Override
    @NotNull
    public String toString() {
        return IconResolver.describe(this, null);
    }
}
