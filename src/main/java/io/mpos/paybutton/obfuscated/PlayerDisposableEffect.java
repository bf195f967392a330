/*
 * Cleanup result for a disposable effect that ties an ExoPlayer to a lifecycle. When the effect
 * leaves the composition, dispose detaches the lifecycle observer and releases the player.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerDisposableEffect implements DisposableEffectResult {
   public final Lifecycle lifecycle;
   public final LifecycleEventObserver observer;
   public final ExoPlayer player;

   public PlayerDisposableEffect(Lifecycle lifecycle, LifecycleEventObserver observer, ExoPlayer player) {
      super();
      this.lifecycle = lifecycle;
      this.observer = observer;
      this.player = player;
   }

   public final void dispose() {
      // The observer is removed before release, so no later lifecycle event can reach the player
      // after it has been released.
      this.lifecycle.removeObserver(this.observer);
      this.player.release();
   }
}
