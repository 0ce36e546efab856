package com.example.valcheck

import android.content.Context
import b1.c0_2
import b1.h2_2
import yb.n0_2

class SetEditDialog(private val target: WeaponSet, private val scope: n0_2, private val repository: ValCheckRepository, private val context: Context, private val setNameDelegate: h2_2, private val setsDelegate: h2_2, private val editingGunsDelegate: h2_2, private val editingIdentityDelegate: h2_2, private val showEditDialogDelegate: h2_2) : (b1.r_2, Int) -> Unit {

    private fun saveSet() {
        if (getTitleValue(setNameDelegate).isBlank()) {
            return
        }
        val updatedSets = getListValue(setsDelegate).map {
            if (it.name == target.name) {
                it.copy(getTitleValue(setNameDelegate), getEditingGuns(editingGunsDelegate), getMapState(editingIdentityDelegate))
            } else {
                it
            }
        }
        applySets(scope, setsDelegate, repository, context, updatedSets)
        setValue(showEditDialogDelegate, null)
        setFilter(setNameDelegate, "")
    }

    override fun invoke(`$composer`: b1.r_2, `$changed`: Int) {
        TextResolver.resolve("", "")
        if ((`$changed` and 3) == 2 && `$composer`.t()) {
            `$composer`.A()
            return
        }
        if (c0_2.j()) {
            c0_2.n(
                -727570895,
                `$changed`,
                -1,
                TextResolver.resolve("", ""),
            )
        }
        `$composer`.W(59637520)
        TextResolver.resolve("", "")
        val invalid = `$composer`.l(target) or `$composer`.l(scope) or `$composer`.l(repository) or `$composer`.l(context)
        var onClick = `$composer`.g()
        if (invalid || onClick === b1.r_2.a.a()) {
            val saveAction: () -> Unit = { saveSet() }
            `$composer`.M(saveAction)
            onClick = saveAction
        }
        `$composer`.L()
        y0.m_2.a(
            onClick as () -> Unit, null, false, null,
            y0.k_2.a.b(ThemeColors.accent, 0L, 0L, 0L, `$composer`, y0.k_2.o shl 12, 14), null, null, null, null,
            ComposableSingletons3.lambda6, `$composer`, 805306368, 494,
        )
        if (c0_2.j()) {
            c0_2.m()
        }
    }
}
