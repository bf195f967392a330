/*
 * Holds two shared composable lambdas created once at class load: an overlay that renders
 * SpinnerContent and controls that render PlayerControlsContent. Each is registered under its own
 * fixed key.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class PlayerComposables {
   @NotNull
   public static final PlayerComposables INSTANCE = new PlayerComposables();
   public static final ComposableLambda playerOverlay = ComposableLambdaKt.composableLambdaInstance(-1841994897, false, SpinnerContent.INSTANCE);
   public static final ComposableLambda playerControls = ComposableLambdaKt.composableLambdaInstance(1980440703, false, PlayerControlsContent.INSTANCE);
}
