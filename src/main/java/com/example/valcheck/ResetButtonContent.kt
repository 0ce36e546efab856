/*
 * Fills a button row with either a 20dp outlined-colour progress indicator while loading or a text
 * label chosen by the current reset step.
 */
package com.example.valcheck

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size

//Содержимое кнопки: индикатор загрузки или текст текущего шага
class ResetButtonContent(
    private val isLoading: MutableState<Boolean>,
    private val step:      MutableIntState
) {
    @Composable
    fun RowScope.renderContent() {
        if (isLoading(isLoading)) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color    = AppTheme.getOutline(),
            )
        } else {
            Text(
                text = if (readStep(step) == 1) TextResolver.resolve("", "") else TextResolver.resolve("", "")
            )
        }
    }
}
