/*
 * Holds one composable lambda that is built once at class load and shared by every caller.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons {
   @NotNull
   public static final ComposableSingletons INSTANCE = new ComposableSingletons();
   /**
    * Created with key 1182030667 and tracking off; when invoked it renders SingletonContent in the
    * given ColumnScope and forwards only bits 1 to 3 (mask 14) of the changed flags.
    */
   public static final ComposableLambda centeredContent = ComposableLambdaKt.composableLambdaInstance(1182030667, false, (kotlin.jvm.functions.Function3) (scope, c, ch) -> { SingletonContentKt.SingletonContent((androidx.compose.foundation.layout.ColumnScope) scope, (androidx.compose.runtime.Composer) c, ((Integer) ch) & 14); return kotlin.Unit.INSTANCE; });
}
