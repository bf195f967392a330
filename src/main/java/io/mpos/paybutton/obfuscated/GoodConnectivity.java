/*
 * Stateless singleton dialog state. Equality is decided by type alone, toString yields the class
 * name and hashCode is a fixed constant, so every reference to INSTANCE behaves as one value in
 * comparisons and hashed collections.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoodConnectivity extends BaseDialogState {
   @NotNull
   public static final GoodConnectivity INSTANCE = new GoodConnectivity();

   private GoodConnectivity() {
   }

   @Override
   @NotNull
   public final String toString() {
      return "GoodConnectivity";
   }

   @Override
   public final int hashCode() {
      return 464167525;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      }
      // Has no fields to compare, so any GoodConnectivity instance counts as equal.
      return !(other instanceof GoodConnectivity) ? false : true;
   }
}
