/*
 * Media3 player listener that runs the given callback whenever the player reports a change into
 * the ended state, and ignores every other playback state.
 */
package io.mpos.paybutton.obfuscated;

import androidx.media3.common.Player;

import kotlin.jvm.functions.Function0;

public final class PlaybackEndedListener implements Player.Listener {
   public final Function0 onPlaybackEnded;

   public PlaybackEndedListener(Function0 onPlaybackEnded) {
      super();
      this.onPlaybackEnded = onPlaybackEnded;
   }

   public final void onPlaybackStateChanged(int playbackState) {
      // 4 is Player.STATE_ENDED
      if (playbackState == 4) {
         this.onPlaybackEnded.invoke();
      }

   }
}
