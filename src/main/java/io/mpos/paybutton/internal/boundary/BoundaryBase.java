/*
 * Abstract base whose toString delegates to IconResolver.describe, passing this instance and null
 * as the second argument.
 */
package io.mpos.paybutton.internal.boundary;

import org.jetbrains.annotations.NotNull;

public abstract class BoundaryBase {
   public static int $stable;

   @Override
   @NotNull
   public String toString() {
      return IconResolver.describe(this, null);
   }
}
