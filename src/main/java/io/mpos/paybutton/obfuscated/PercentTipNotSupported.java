/*
 * Singleton event that extends TipNotSupportedBase and so is a PaymentEvent. It has no fields, so
 * equality is by type alone, toString returns its name and hashCode is a fixed constant. Handlers
 * can therefore match it either by identity with INSTANCE or by type.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PercentTipNotSupported extends TipNotSupportedBase {
   @NotNull
   public static final PercentTipNotSupported INSTANCE = new PercentTipNotSupported();

   private PercentTipNotSupported() {
   }

   @Override
   @NotNull
   public final String toString() {
      return "PercentTipNotSupported";
   }

   @Override
   public final int hashCode() {
      return 2093500364;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      }
      return !(other instanceof PercentTipNotSupported) ? false : true;
   }
}
