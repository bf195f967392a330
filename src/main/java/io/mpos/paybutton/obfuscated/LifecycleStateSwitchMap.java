package io.mpos.paybutton.obfuscated;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleStateSwitchMap {
   // Maps lifecycle states to the case indices of a switch over them.
   public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$State;

   static {
      // Sized by the enum, so states without an entry map to 0, the default case.
      int[] map = new int[Lifecycle.State.values().length];
      try {
         // The catch tolerates an enum constant that is absent at runtime, leaving that slot at 0.
         map[Lifecycle.State.STARTED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[Lifecycle.State.RESUMED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$androidx$lifecycle$Lifecycle$State = map;
   }
}
