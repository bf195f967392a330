/*
 * Holds one composable lambda around SecureInputSpacerContent. It is built once when the class
 * loads, so callers share that single instance instead of making a new one each composition.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class ComposableLambdas {
    @NotNull
    public static final ComposableLambdas INSTANCE = new ComposableLambdas();
    public static final ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(1759577682, false, SecureInputSpacerContent.INSTANCE);
}
