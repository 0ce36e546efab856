package com.example.valcheck

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer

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
