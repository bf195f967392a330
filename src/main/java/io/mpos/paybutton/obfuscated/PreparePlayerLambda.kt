/*
 * Sets the given media item on an ExoPlayer and then prepares it, so loading starts for that item.
 */
package io.mpos.paybutton.obfuscated

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

private val PreparePlayerLambda : suspend (ExoPlayer, MediaItem) -> Unit = { player, mediaItem ->
    player.setMediaItem(mediaItem)
    player.prepare()
}
