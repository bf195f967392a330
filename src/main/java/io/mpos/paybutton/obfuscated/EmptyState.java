/*
 * Single shared SizeMode value, reached through the INSTANCE field.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class EmptyState extends SizeMode {

    @NotNull
    public static final EmptyState INSTANCE = new EmptyState();
}
