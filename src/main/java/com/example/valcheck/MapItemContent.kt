/*
 * Renders one row of a lazy list of maps. The item at the given index is cast to MapDto, and its
 * name and an icon are passed to DatabaseTabItem with the third flag set to true. Clicking the row
 * runs a SelectMapAction that holds the shared selectedMap state. The change bits recorded for the
 * scope and the index decide whether the body runs or the composer skips to the end of the group.
 * The click action is stored in the composition and rebuilt only when the dto instance changes.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class MapItemContent(
    private val items: List<*>,
    private val selectedMap: MutableState<MapDto?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed

        // Record whether the scope and the item index changed since the last composition
        if (changed and 0x6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // The body runs unless dirty has 0x2, 0x10 and 0x80 set and 0x1 clear. For example, with
        // changed = 0 and nothing changed, dirty = 0x12, and 0x12 differs from 0x92, so the row is
        // composed.
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1117249557, dirty, -1, TextResolver.resolve("", ""))
            }
            // The cast throws if the element at this index is not a MapDto.
            val dto = items[index] as MapDto
            composer.startReplaceGroup(-1002898766)
            val title = dto.displayName
            // The list-view icon is preferred. When it is null, the splash image is shown instead,
            // and if both are null the item receives null.
            val originalIcon: String? = dto.listViewIcon ?: dto.splash
            composer.startReplaceGroup(-1972012301)
            val instanceChanged = composer.changedInstance(dto)
            var remembered = composer.rememberedValue()
            // An empty slot on first composition, or a different dto instance, creates a new
            // action. Otherwise the stored one is reused.
            if (instanceChanged || remembered === Composer.Empty) {
                remembered = SelectMapAction(dto, selectedMap)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick: Function0<Unit> = remembered as Function0<Unit>
            composer.endReplaceGroup()
            DatabaseTabItem(title, originalIcon, true, onClick, composer, 0x180)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }

        } else {
            composer.skipToGroupEnd()
        }
    }
}
