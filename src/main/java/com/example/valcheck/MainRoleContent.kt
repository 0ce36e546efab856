/*
 * Renders a single-choice main role picker as one lazy list item: a bold 12sp heading above a
 * full-width dropdown listing roles. The chosen role is held in the MutableState passed in by the
 * owner, which both feeds the dropdown's current selection and receives each new pick.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** List item content for the Main Role selection dropdown. */
internal class MainRoleContent(
    private val mainRole: MutableState<String>
) : (LazyItemScope, Composer, Int) -> Unit {

    /**
     * Runs as item content by handing the scope, composer and change flags to runComposable, with
     * a lambda that draws renderContent on that scope.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = runComposable(scope, composer, changed) { it.renderContent() }

    @Composable
    fun LazyItemScope.renderContent() {
        Text(
            text = TextResolver.resolve("", ""),
            color = HeadingColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        ExposedDropdown(
            label = TextResolver.resolve("", ""),
            selectedItem = mainRole.value,
            items = roles,
            modifier = Modifier.fillMaxWidth(),
            onItemSelected = { selected ->
                mainRole.value = selected
            }
        )
    }
}
