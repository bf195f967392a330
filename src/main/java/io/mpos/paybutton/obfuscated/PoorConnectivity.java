/*
 * Stateless singleton dialog state. Equality is decided by type, toString yields the class name
 * and hashCode is a fixed constant, so INSTANCE acts as one value in comparisons and hashed
 * collections.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PoorConnectivity extends BaseDialogState {
   @NotNull
   public static final PoorConnectivity INSTANCE = new PoorConnectivity();

   private PoorConnectivity() {
   }

   @Override
   @NotNull
   public final String toString() {
      return "PoorConnectivity";
   }

   @Override
   public final int hashCode() {
      return 351652426;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      }
      // Carries no fields, so any PoorConnectivity instance counts as equal.
      return !(other instanceof PoorConnectivity) ? false : true;
   }
}
