/*
 * A shared instance of a StateBase subclass that adds no members.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class EmptyState2 extends StateBase {
    @NotNull
    public static final EmptyState2 INSTANCE = new EmptyState2();
}
