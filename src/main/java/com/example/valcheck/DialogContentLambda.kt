/*
 * Shows three text actions inside a column and, when one is clicked, puts a new LegalContent into
 * the shared dialogContent state. invoke runs on each composition. It can skip early, then opens
 * an optional trace section and sets up each action in turn, then closes the trace. Each click
 * handler captures dialogContent, builds a LegalContent from two resolved strings and passes both
 * to writeDialogState. The dialogContent state is the only state shared between rendering and the
 * handlers.
 */
package com.example.valcheck

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.ColumnScope

internal class DialogContentLambda(
    private val dialogContent: MutableState<LegalContent?>
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        TextResolver.resolve("", "")

        // Nothing changed and the composer may skip: reuse the previous result
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace start sits after the early return, so a skipped call never opens a section
        // that needs closing. It must stay paired with traceEventEnd at the bottom.
        if (isTraceInProgress()) {
            traceEventStart(-934956657, changed, -1, TextResolver.resolve("", ""))
        }

        val firstLinkText: String = TextResolver.resolve("", "")
        // Each handler gets its own group with a distinct key, so its remembered slot stays
        // separate from the other two handlers' slots.
        composer.startReplaceGroup(835463756)
        TextResolver.resolve("", "")
        // Click handler is remembered so it is created only once
        var firstLinkClick = composer.rememberedValue()
        // On first composition the slot holds Composer.Empty, so the handler is created and
        // stored. Later compositions get the same instance back, and showTextAction receives an
        // unchanged reference.
        if (firstLinkClick === Composer.Empty) {
            firstLinkClick = { onFirstButtonClick(dialogContent) }
            composer.updateRememberedValue(firstLinkClick)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        showTextAction(firstLinkText, firstLinkClick as () -> Unit, composer, 54)

        val secondLinkText: String = TextResolver.resolve("", "")
        composer.startReplaceGroup(835468109)
        TextResolver.resolve("", "")
        var secondLinkClick = composer.rememberedValue()
        if (secondLinkClick === Composer.Empty) {
            secondLinkClick = { onSecondButtonClick(dialogContent) }
            composer.updateRememberedValue(secondLinkClick)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        showTextAction(secondLinkText, secondLinkClick as () -> Unit, composer, 54)

        val thirdLinkText: String = TextResolver.resolve("", "")
        composer.startReplaceGroup(835471763)
        TextResolver.resolve("", "")
        var thirdLinkClick = composer.rememberedValue()
        if (thirdLinkClick === Composer.Empty) {
            thirdLinkClick = { onThirdButtonClick(dialogContent) }
            composer.updateRememberedValue(thirdLinkClick)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        showTextAction(thirdLinkText, thirdLinkClick as () -> Unit, composer, 54)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    /**
     * A new LegalContent is built on every click, so repeated clicks each write a fresh value to
     * the state.
     */
    private fun onFirstButtonClick(
        dialogContent: MutableState<LegalContent?>
    ) {
        val dialogText: LegalContent = LegalContent(
            TextResolver.resolve("", ""),
            TextResolver.resolve("", "")
        )
        writeDialogState(dialogContent, dialogText)
    }

    private fun onSecondButtonClick(
        dialogContent: MutableState<LegalContent?>
    ) {
        val dialogText: LegalContent = LegalContent(
            TextResolver.resolve("", ""),
            TextResolver.resolve("", "")
        )
        writeDialogState(dialogContent, dialogText)
    }

    private fun onThirdButtonClick(
        dialogContent: MutableState<LegalContent?>
    ) {
        val dialogText: LegalContent = LegalContent(
            TextResolver.resolve("", ""),
            TextResolver.resolve("", "")
        )
        writeDialogState(dialogContent, dialogText)
    }

}
