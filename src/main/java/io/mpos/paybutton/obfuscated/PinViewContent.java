/*
 * Holds a shared composable lambda that renders SecureKeyboardSpacerContent. It is created once
 * during static initialization, under the same fixed key that the content uses when it starts
 * tracing.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class PinViewContent {
   @NotNull
   public static final PinViewContent INSTANCE = new PinViewContent();
   public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-1866028403, false, SecureKeyboardSpacerContent.INSTANCE);
}
