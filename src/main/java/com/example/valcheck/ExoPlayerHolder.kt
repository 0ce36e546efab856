package com.example.valcheck

import android.content.Context

object ExoPlayerHolder {
    private var exoPlayer: y4.w_2? = null

    fun getPlayer(context: Context): y4.w_2 {
        if (exoPlayer == null) {
            exoPlayer = y4.w_2.b_2(context)
                .f(5000L)
                .g(5000L)
                .e()
                .apply {
                    Q(1)
                    D(true)
                }
        }
        return exoPlayer!!
    }

    fun releasePlayer() {
        exoPlayer?.a()
        exoPlayer = null
    }
}
