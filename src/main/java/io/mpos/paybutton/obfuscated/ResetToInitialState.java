/*
 * Singleton PaymentEvent carrying no data. equals accepts any instance of the class, toString
 * gives its name and hashCode is fixed, so reducers can match it by identity or by type.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResetToInitialState implements PaymentEvent {
   @NotNull
   public static final ResetToInitialState INSTANCE = new ResetToInitialState();

   private ResetToInitialState() {
   }

   @Override
   @NotNull
   public final String toString() {
      return "ResetToInitialState";
   }

   @Override
   public final int hashCode() {
      return -93019313;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      }
      return !(other instanceof ResetToInitialState) ? false : true;
   }
}
