/*
 * Bundles a buddy with two Compose states into a click callback that takes no arguments.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState

internal class BuddySelectAction(
    private val buddy: com.example.valcheck.BuddyItem,
    private val selectedBuddy: MutableState<com.example.valcheck.BuddyItem?>,
    private val showBuddyList: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        setSelectedBuddy(selectedBuddy, buddy)
        // Runs after the selection call and passes false for the list-visibility flag.
        updateFlagState(showBuddyList, false)
    }
}
