/*
 * Singleton CardAction with no fields. Any instance of the class is equal to any other, toString
 * returns its name and hashCode is a fixed constant, so it can be matched by identity or by type.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RetryTip implements CardAction {
   @NotNull
   public static final RetryTip INSTANCE = new RetryTip();

   private RetryTip() {
   }

   @Override
   @NotNull
   public final String toString() {
      return "RetryTip";
   }

   @Override
   public final int hashCode() {
      return -432470661;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      }
      return !(other instanceof RetryTip) ? false : true;
   }
}
