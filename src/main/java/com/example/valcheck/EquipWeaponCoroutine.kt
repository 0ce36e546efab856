/*
 * Equips a chosen skin, level and chroma on one weapon through the repository and, only if that
 * succeeds, equips the chosen buddy as well. equipPicked looks up the given ids in the dashboard
 * data, wraps each match in a new MutableState and launches EquipWeaponCoroutine in the caller's
 * scope. The shared isEquipping flag is set to true before the repository calls and back to false
 * after them, and onEquipDone runs last.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EquipWeaponCoroutine(
    private val repository: ValCheckRepository,
    private val weapon: WeaponCategory,
    private val onEquipDone: () -> Unit,
    private val isEquipping: MutableState<Boolean>,
    private val selectedSkin: MutableState<SkinItem>,
    private val selectedLevel: MutableState<SkinLevel>,
    private val selectedChroma: MutableState<SkinChroma>,
    private val selectedBuddy: MutableState<BuddyItem?>
) {
    suspend fun invokeWithScope(coroutineScope: CoroutineScope) {
        // Raised before the suspending calls, so observers of isEquipping see the work in
        // progress.
        isEquipping.value = true
        val weaponUuid = weapon.uuid
        val skinUuid = selectedSkin.value.uuid
        val levelUuid = selectedLevel.value.uuid
        val chromaUuid = selectedChroma.value.uuid
        // The ids are read from state once, before this call, so later changes to the selection do
        // not affect this equip.
        val equipped = repository.equipSkin(
            weaponUuid = weaponUuid,
            skinUuid = skinUuid,
            levelUuid = levelUuid,
            chromaUuid = chromaUuid
        )
        // A failed skin equip skips the buddy, but the flag is still cleared and onEquipDone still
        // runs.
        if (equipped) {
            val buddyState = selectedBuddy.value
            // With no buddy selected, both ids fall back to TextResolver.resolve and equipBuddy is
            // still called.
            val buddyUuid = buddyState?.uuid ?: TextResolver.resolve("", "")
            val buddyLevelUuid = selectedBuddy.value?.levelUuid ?: TextResolver.resolve("", "")
            repository.equipBuddy(weapon.uuid, buddyUuid, buddyLevelUuid)
        }
        isEquipping.value = false
        onEquipDone()
    }
}

// The skin, level, chroma and buddy picked for one weapon, equipped through EquipWeaponCoroutine
fun equipPicked(
    scope: CoroutineScope,
    repository: ValCheckRepository,
    data: DashboardResponse?,
    onRefresh: () -> Unit,
    isEquipping: MutableState<Boolean>,
    weaponUuid: String,
    skinUuid: String,
    levelUuid: String,
    chromaUuid: String,
    buddyUuid: String?,
    buddyLevelUuid: String?
) {
    // If any id is not found, the function returns without launching anything and without touching
    // isEquipping.
    val item = data?.inventory?.find { it.uuid == weaponUuid } ?: return
    val skin = item.skins.find { it.uuid == skinUuid } ?: return
    val level = skin.levels.find { it.uuid == levelUuid } ?: return
    val chroma = skin.chromas.find { it.uuid == chromaUuid } ?: return
    // The weapon's own buddies are searched before the owned ones, and the first match wins. A
    // null buddyLevelUuid matches any level, and no match leaves buddy null.
    val buddy = (item.buddies + data.ownedBuddies.orEmpty())
        .find { it.uuid == buddyUuid && (buddyLevelUuid == null || it.levelUuid == buddyLevelUuid) }
    val equip = EquipWeaponCoroutine(
        repository, WeaponCategory(item.name, item.uuid, item.skins), onRefresh, isEquipping,
        mutableStateOf(skin), mutableStateOf(level), mutableStateOf(chroma), mutableStateOf(buddy)
    )
    scope.launch { equip.invokeWithScope(this) }
}
