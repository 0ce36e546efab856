package com.example.valcheck

import b1.c0_2
import b1.h2_2
import n2.p0_2
import r.e0_2
import x.m3_2
import x.u2_2
import x1.t1_2
import y0.t2_2

class BuddyListItem(private val items: List<BuddyItem>, private val currentSetGuns: List<Map<String, Any?>>, private val weapon: WeaponCategory, private val selectedBuddyDelegate: h2_2, private val showBuddyListDelegate: h2_2) : (a0.z_2, Int, b1.r_2, Int) -> Unit {

    override fun invoke(`$this$itemsIndexed`: a0.z_2, index: Int, `$composer`: b1.r_2, `$changed`: Int) {
        TextResolver.resolve("", "")
        var `$dirty` = `$changed`
        if ((`$changed` and 6) == 0) {
            `$dirty` = `$changed` or (if (`$composer`.V(`$this$itemsIndexed`)) 4 else 2)
        }
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.i(index)) 32 else 16)
        }
        if (`$composer`.C((`$dirty` and 0x93) != 146, `$dirty` and 1)) {
            if (c0_2.j()) {
                c0_2.n(
                    -1117249557,
                    `$dirty`,
                    -1,
                    TextResolver.resolve("", ""),
                )
            }
            val buddy = this.items[index]
            `$composer`.W(-1678307178)
            TextResolver.resolve("", "")
            // Counts the guns of the set that use this buddy on a weapon other than this one
            val currentCount = this.currentSetGuns.count {
                val gunWeaponUuid = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                val buddyCheckUuid = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                    ?: (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                val matchesBuddy = buddyCheckUuid == buddy.uuid.lowercase() || buddyCheckUuid == buddy.levelUuid.lowercase()
                gunWeaponUuid != weapon.uuid.lowercase() && matchesBuddy
            }
            val displayRemaining = (buddy.total - currentCount).coerceAtLeast(0)
            val isSelected = getSelectedBuddy(this.selectedBuddyDelegate)?.uuid == buddy.uuid
            val verticalAlignment = q1.e_2.a.g()
            val modifierCompanion = q1.m_2.a_5
            val clipped = u1.f_2.a(modifierCompanion, f0.g_2.c(l3.i_2.g(8)))
            `$composer`.W(-1855228150)
            TextResolver.resolve("", "")
            val buddyChanged = `$composer`.V(buddy)
            var onClick = `$composer`.g()
            if (buddyChanged || onClick === b1.r_2.a.a()) {
                onClick = SelectBuddyAction(buddy, selectedBuddyDelegate, showBuddyListDelegate)
                `$composer`.M(onClick)
            }
            `$composer`.L()
            val rowModifier = u2_2.n(
                r.j_2.d(
                    e0_2.m(clipped, false, null, null, null, onClick as () -> Unit, 15, null),
                    if (isSelected) t1_2.n(ThemeColors.onSurface, 0.2f, 0.0f, 0.0f, 0.0f, 14, null) else t1_2.b.g(),
                    null,
                    2,
                    null,
                ),
                l3.i_2.g(4),
            )
            TextResolver.resolve("", "")
            val measurePolicy: p0_2 = x.y_2.a(x.c_2.a.g(), verticalAlignment, `$composer`, 48)
            TextResolver.resolve("", "")
            val compositeKeyHash = b1.m_2.b(`$composer`, 0).hashCode()
            val localMap = `$composer`.H()
            val materializedModifier = q1.k_2.e(`$composer`, rowModifier)
            val nodeCompanion = p2.g_2.h_4
            val nodeFactory = nodeCompanion.b()
            TextResolver.resolve("", "")
            if (`$composer`.u() == null) {
                b1.m_2.d()
            }
            `$composer`.s()
            if (`$composer`.n()) {
                `$composer`.F(nodeFactory)
            } else {
                `$composer`.K()
            }
            val updater = b1.w5_2.b(`$composer`)
            b1.w5_2.f(updater, measurePolicy, nodeCompanion.d())
            b1.w5_2.f(updater, localMap, nodeCompanion.f())
            b1.w5_2.c(updater, compositeKeyHash, nodeCompanion.c())
            b1.w5_2.d(updater, nodeCompanion.a())
            b1.w5_2.f(updater, materializedModifier, nodeCompanion.e())
            TextResolver.resolve("", "")
            val rowScope = x.c0_2.a
            TextResolver.resolve("", "")
            y7.m_2.a(
                buddy.displayIcon, null, m3_2.o(modifierCompanion, l3.i_2.g(50)), null, null, null, null, 0.0f, null, 0,
                false, null, `$composer`, 432, 0, 4088,
            )
            t2_2.b(
                "$displayRemaining / ${buddy.total}", null,
                if (displayRemaining > 0) ThemeColors.accent else ThemeColors.onSurface, l3.x_2.f(10), null,
                d3.r_2.o.b(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, `$composer`, 199680, 0, 131026,
            )
            `$composer`.S()
            `$composer`.L()
            if (c0_2.j()) {
                c0_2.m()
            }
        } else {
            `$composer`.A()
        }
    }
}
