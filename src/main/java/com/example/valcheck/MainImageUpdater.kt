/*
 * Applies a chroma when invoked. The main image becomes the chroma's full render, or its display
 * icon if there is none. A non-empty streamed video becomes the current video URL and starts
 * playback.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

/**
 * Updater callback for main image
 */
class MainImageUpdater(
    private val chroma: ChromaDto,
    private val exoPlayer: ExoPlayer,
    private val mainImage: MutableState<String?>,
    private val currentVideoUrl: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        setQuery(
            mainImage,
            chroma.fullRender ?: chroma.displayIcon
        )
        if (!chroma.streamedVideo.isNullOrEmpty()) {
            setLabel(currentVideoUrl, chroma.streamedVideo)
            exoPlayer.playWhenReady = true
        }
    }
}
