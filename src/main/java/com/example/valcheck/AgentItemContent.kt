/*
 * Renders one row of a lazy list of agents. The item at the given index is cast to AgentDto, and
 * its display name and icon go to DatabaseTabItem. Clicking the row runs a SelectAgentAction that
 * holds the shared selectedAgent state. Change bits recorded for the scope and the index decide
 * whether the body runs or the composer skips to the end of the group. The click action stays
 * stored in the composition until a different dto instance arrives.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class AgentItemContent(
    private val items: List<*>,
    private val selectedAgent: MutableState<AgentDto?>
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
        // The first argument is false only when dirty holds 0x2 and 0x10 (scope and index
        // unchanged), has 0x80 set and has 0x1 clear. For changed = 0 with nothing changed, dirty
        // is 0x12, so the body still runs.
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1117249557, dirty, -1, TextResolver.resolve("", ""))
            }
            // The cast throws if this position holds anything other than an AgentDto.
            val dto = items[index] as AgentDto
            composer.startReplaceGroup(-1736101255)
            val title = dto.displayName
            val originalIcon = dto.displayIcon
            composer.startReplaceGroup(359640342)
            val instanceChanged = composer.changedInstance(dto)
            var remembered = composer.rememberedValue()
            // The action is rebuilt only for a new dto instance or an empty slot, so recomposing
            // the same agent reuses it.
            if (instanceChanged || remembered === Composer.Empty) {
                remembered = SelectAgentAction(dto, selectedAgent)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered
            composer.endReplaceGroup()
            // The false third argument is the only flag that differs from the map rows.
            @Suppress("UNCHECKED_CAST")
            DatabaseTabItem(title, originalIcon, false, onClick as Function0<Unit>, composer, 0x180)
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
