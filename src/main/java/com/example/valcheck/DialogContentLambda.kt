package com.example.valcheck

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.ColumnScope as b0_2

internal class DialogContentLambda(
    private val dialogContent: MutableState<LegalContent?>
) : Function3<b0_2, Composer, Int, Unit> {

    override fun invoke(
        columnScope: b0_2,
        functionVisit: Composer,
        changed: Int
    ) {
        TextResolver.resolve("", "")

        // Nothing changed and the composer may skip: reuse the previous result
        if ((changed and 0x11) == 16 && functionVisit.skipping) {
            functionVisit.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-934956657, changed, -1, TextResolver.resolve("", ""))
        }

        val firstChoiseText: String = TextResolver.resolve("", "")
        functionVisit.startReplaceGroup(835463756)
        TextResolver.resolve("", "")
        // Click handler is remembered so it is created only once
        var firstChoiseClick = functionVisit.rememberedValue()
        if (firstChoiseClick === Composer.Empty) {
            firstChoiseClick = { onFirstButtonClick(dialogContent) }
            functionVisit.updateRememberedValue(firstChoiseClick)
        }
        functionVisit.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        showTextAction(firstChoiseText, firstChoiseClick as () -> Unit, functionVisit, 54)

        val secondChoiseText: String = TextResolver.resolve("", "")
        functionVisit.startReplaceGroup(835468109)
        TextResolver.resolve("", "")
        var secondChoiseClick = functionVisit.rememberedValue()
        if (secondChoiseClick === Composer.Empty) {
            secondChoiseClick = { onSecondButtonClick(dialogContent) }
            functionVisit.updateRememberedValue(secondChoiseClick)
        }
        functionVisit.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        showTextAction(secondChoiseText, secondChoiseClick as () -> Unit, functionVisit, 54)

        val thirdChoiseText: String = TextResolver.resolve("", "")
        functionVisit.startReplaceGroup(835471763)
        TextResolver.resolve("", "")
        var thirdChoiseClick = functionVisit.rememberedValue()
        if (thirdChoiseClick === Composer.Empty) {
            thirdChoiseClick = { onThirdButtonClick(dialogContent) }
            functionVisit.updateRememberedValue(thirdChoiseClick)
        }
        functionVisit.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        showTextAction(thirdChoiseText, thirdChoiseClick as () -> Unit, functionVisit, 54)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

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
