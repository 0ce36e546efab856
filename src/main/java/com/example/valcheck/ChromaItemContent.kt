/*
 * Draws one chroma thumbnail in a lazy list: the item at the given index becomes a rounded,
 * clickable image loaded from its swatch or, failing that, its display icon. It takes the scope,
 * the index, the Composer and the change flags as arguments, so it handles its own groups and its
 * own skipping. A click runs a remembered MainImageUpdater.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCompat.SizeKt
import com.example.valcheck.SingletonAsyncImageKt

/**
 * Renderer for chroma thumbnails.
 */
internal class ChromaItemContent(
    private val items: List<ChromaDto>,
    private val exoPlayer: ExoPlayer,
    private val mainImage: MutableState<String?>,
    private val currentVideoUrl: MutableState<String?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        TextResolver.resolve("", "")
        var dirty: Int
        // Mask 6 holds the caller's verdict on scope; if it is clear, the composer compares scope
        // itself and adds 4 when it changed or 2 when it is the same.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        // Mask 0x30 does the same for index, with 32 for changed and 16 for unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Only a masked value of 146 allows skipping: changed = 146 leaves dirty at 146, so the
        // first argument is false, while changed = 0 with nothing changed gives dirty = 18, which
        // keeps it true.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1, TextResolver.resolve("", ""))
            }
            val chroma = items[index]
            val themeColors = ThemeColors
            composer.startReplaceGroup(-632794298)
            TextResolver.resolve("", "")
            val imageUrl: String? = chroma.swatch ?: chroma.displayIcon
            val fullRender = chroma.fullRender ?: chroma.displayIcon
            // Null equals null here, so a chroma with no full render and no display icon counts as
            // active when readMainImage yields null.
            val isActive = fullRender == readMainImage(mainImage)

            val size = SizeKt.size(Modifier, 48f)
            val cornerRadius = 8f
            // clip, border (highlighted when this chroma is the main image) and background
            val modifier = size.clip(RoundedCornerShape(cornerRadius.dp))
                .border(
                    1.dp,
                    if (isActive) themeColors.onSurface else Color.copy(themeColors.surface, 0.3f, 0f, 0f, 0f, 14, null),
                    RoundedCornerShape(cornerRadius.dp)
                )
                .background(themeColors.secondary)

            composer.startReplaceGroup(395246409)
            TextResolver.resolve("", "")
            // Using or instead of || runs both checks, so both values are recorded on every pass.
            val invalid = composer.changed(chroma) or composer.changedInstance(exoPlayer)
            var remembered = composer.rememberedValue()
            // Composer.Empty marks the first pass; later passes reuse the stored updater until the
            // chroma or the player changes.
            if (invalid || remembered === Composer.Empty) {
                remembered = MainImageUpdater(chroma, exoPlayer, mainImage, currentVideoUrl)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()

            // Putting clickable before padding lets the whole sized box take clicks, while the
            // image sits 4 dp inside it.
            SingletonAsyncImageKt.AsyncImage(
                imageUrl, null, modifier.clickable(onClick = onClick).padding(4.dp),
                null, null, null, null, 0f, null, 0, false, null, composer, 48, 0, 4088
            )
            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }

}
