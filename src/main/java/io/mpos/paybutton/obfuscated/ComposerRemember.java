package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composer;

/**
 * Helper for inline remember code that ends the previous replace group before starting the next
 * one.
 */
public abstract class ComposerRemember {
   // Closes the current replace group, opens a new one and returns its remembered value.
   public static Object rememberValue(Composer composer, int startGroup) {
      // The previous group has to be ended first; starting a group while another is still open
      // would nest them.
      composer.endReplaceGroup();
      composer.startReplaceGroup(startGroup);
      return composer.rememberedValue();
   }
}
