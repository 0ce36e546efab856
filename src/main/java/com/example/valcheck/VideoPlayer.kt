/*
 * Composable that embeds a Media3 PlayerView inside a full-width black box, showing a player
 * obtained from ExoPlayerHolder. Both the controller's fullscreen button and the hardware back
 * press lead to onFullscreen. Only the button path first unbinds the player from this view.
 */
package com.example.valcheck

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.ui.PlayerView

@Composable
fun VideoPlayer(
    onFullscreen: () -> Unit
) {
    val context = LocalContext.current

    // Player aus dem Singleton-Holder
    val player = remember {
        // remember keeps the same player reference across recompositions, so getPlayer runs only
        // when this composable enters composition.
        ExoPlayerHolder.getPlayer(context)
    }

    val handleFullscreen: () -> Unit = { onFullscreen() }

    // Hardware-Back löst ebenfalls den Fullscreen-Callback aus
    BackHandler { handleFullscreen() }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black)
    ) {
        // The factory runs once, when the view is created; with no update block, later
        // recompositions never rebind the player.
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    this.player = player
                    useController = true
                    setShowNextButton(false)
                    setShowPreviousButton(false)
                    // Zoom mode fills the view and crops the video to keep its aspect ratio.
                    resizeMode = androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM

                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    // Verbraucht alle Window-Insets
                    ViewCompat.setOnApplyWindowInsetsListener(this) { _, _ ->
                        WindowInsetsCompat.CONSUMED
                    }

                    // Verknüpft den Fullscreen-Button des Controllers mit dem Callback.
                    setFullscreenButtonClickListener { isFullscreen ->
                        // Player vom View lösen
                        this.player = null

                        // This runs after the unbinding, so the player is no longer attached to
                        // this view when the caller reacts.
                        handleFullscreen()
                    }
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
