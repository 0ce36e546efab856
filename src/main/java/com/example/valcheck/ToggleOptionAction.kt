/*
 * Adds or removes opt in the shared list, chosen by isSelected, which is fixed at construction;
 * remove drops only the first match.
 */
package com.example.valcheck

internal class ToggleOptionAction(
	internal val isSelected: Boolean,
	internal val selectedList: MutableList<String>,
	internal val opt: String
) : Function0<Unit> {
	operator override fun invoke() {
		if (isSelected) {
			selectedList.remove(opt)
		} else {
			selectedList.add(opt)
		}
	}
}
