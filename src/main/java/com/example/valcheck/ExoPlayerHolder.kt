/*
 * Keeps one app-wide ExoPlayer that is built lazily with 5-second seek steps, single-item looping
 * and autoplay; releasePlayer frees it so the next getPlayer builds a fresh one.
 */
package com.example.valcheck

import android.content.Context
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

object ExoPlayerHolder {
    private var exoPlayer: ExoPlayer? = null

    fun getPlayer(context: Context): ExoPlayer {
        // The context is used only when building; later calls return the existing player.
        if (exoPlayer == null) {
            exoPlayer = ExoPlayer.Builder(context)
                .setSeekBackIncrementMs(5000L)
                .setSeekForwardIncrementMs(5000L)
                .build()
                .apply {
                    repeatMode = Player.REPEAT_MODE_ONE
                    playWhenReady = true
                }
        }
        return exoPlayer!!
    }

    fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
    }
}
