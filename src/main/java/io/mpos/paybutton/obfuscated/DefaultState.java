/*
 * Shared instance of the SealedStateBase case that carries no data.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class DefaultState extends SealedStateBase {
    @NotNull
    public static final DefaultState INSTANCE = new DefaultState();
}
