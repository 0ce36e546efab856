package com.example.valcheck

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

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
        isEquipping.value = true
        val skinId = weapon.uuid
        val skinUuid = selectedSkin.value.uuid
        val levelUuid = selectedLevel.value.uuid
        val chromaUuid = selectedChroma.value.uuid
        val equipped = repository.equipSkin(
            weaponUuid = skinId,
            skinUuid = skinUuid,
            levelUuid = levelUuid,
            chromaUuid = chromaUuid
        )
        if (equipped) {
            val buddyState = selectedBuddy.value
            val buddyUuid = buddyState?.uuid ?: TextResolver.resolve("", "")
            val buddyLevelUuid = selectedBuddy.value?.levelUuid ?: TextResolver.resolve("", "")
            repository.equipBuddy(weapon.uuid, buddyUuid, buddyLevelUuid)
        }
        isEquipping.value = false
        onEquipDone()
    }
}
