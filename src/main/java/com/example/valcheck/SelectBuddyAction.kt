/*
 * A no-argument click callback that makes its fixed buddy the current selection and then closes
 * the buddy list by setting showBuddyList to false.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState

internal class SelectBuddyAction(
    private val buddy: BuddyItem,
    private val selectedBuddy: MutableState<BuddyItem?>,
    private val showBuddyList: MutableState<Boolean>
) : () -> Unit {
    fun selectBuddyAndHideList() {
        selectedBuddy.value = buddy
        showBuddyList.value = false
    }

    override fun invoke() {
        selectBuddyAndHideList()
    }
}
