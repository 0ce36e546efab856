/*
 * Provides the item actions of the saved-set cards and the pieces of their list. Each action is a
 * class that keeps the states and the set it needs and does its work when invoked: open the edit
 * dialog, apply the set, share its image or delete it. Type aliases and extension properties let
 * the dashboard be read under the names the sharing code uses.
 */
package com.example.valcheck

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

// The arsenal the sets screen reads its cards, titles, sprays and guns from is the dashboard itself
typealias ArsenalData = DashboardResponse
/**
 * Sprays, cards and badges are read as the dashboard's own item types.
 */
typealias Spray = ItemSource
typealias PlayerCard = CardItem
typealias PlayerBadge = FlexItem

/**
 * badges is null when flexInventory is null; weapons has a non-null type.
 */
val DashboardResponse.badges: List<FlexItem>? get() = flexInventory
val DashboardResponse.weapons: List<InventoryItem> get() = inventory
val CardItem.id: String get() = uuid
val CardItem.imageUrl: String? get() = displayIcon
val CardItem.name: String get() = displayName
val FlexItem.id: String get() = uuid
val FlexItem.name: String get() = displayName
val ItemSource.name: String get() = displayName
val SectionTitle.id: String get() = uuid
val SectionTitle.displayName: String get() = titleText

fun readText(state: MutableState<Any?>): Any? = state.value

fun getListValue(state: MutableState<List<WeaponSet>>): List<WeaponSet> = state.value

/**
 * The cast is unchecked, so a non-map element fails only where it is read as a map.
 */
@Suppress("UNCHECKED_CAST")
fun getEditingGuns(state: MutableState<List<Any>>): List<Map<String, Any>> = state.value as List<Map<String, Any>>

@JvmName("readIdentityMap")
fun getMapState(state: MutableState<Map<String, Any>>): Map<String, Any> = state.value

fun setValue(state: MutableState<WeaponSet?>, value: WeaponSet?) {
    state.value = value
}

fun setFilter(state: MutableState<String>, value: String) {
    state.value = value
}

// The saved sets, one card each
fun LazyListScope.loadoutSetItems(
    sets: MutableState<List<WeaponSet>>,
    scope: CoroutineScope,
    repository: ValCheckRepository,
    context: Context,
    sharingSetName: MutableState<Any?>,
    showEditDialog: MutableState<WeaponSet?>,
    newSetName: MutableState<String>,
    editingGuns: MutableState<List<Any>>,
    editingIdentity: MutableState<Map<String, Any>>,
    arsenalData: MutableState<ArsenalData?>,
    localizedTitles: MutableState<Map<String, String>>
) {
    // The content gets the list as it is now and also the state itself, for the actions that
    // change it.
    val content = SetItemContent(
        sets.value, scope, repository, context, sharingSetName, showEditDialog, newSetName, editingGuns,
        editingIdentity, arsenalData, localizedTitles, sets
    )
    // The row count comes from the same snapshot of the list.
    items(sets.value.size) { index -> content.item(index) }
}

// Opens the edit dialog filled with the set's name, guns and identity
class WeaponSetStateUpdater(
    private val set: WeaponSet,
    private val showEditDialog: MutableState<WeaponSet?>,
    private val newSetName: MutableState<String>,
    private val editingGuns: MutableState<List<Any>>,
    private val editingIdentity: MutableState<Map<String, Any>>
) : () -> Unit {
    /**
     * The dialog state is written last, after the name, guns and identity are filled from the set.
     */
    override fun invoke() {
        newSetName.value = set.name
        editingGuns.value = set.skins
        editingIdentity.value = set.identity
        showEditDialog.value = set
    }
}

// Applies the whole set (guns and identity) to the account
class SaveWeaponSetLauncher(
    private val scope: CoroutineScope,
    private val set: WeaponSet,
    private val repository: ValCheckRepository,
    private val context: Context
) : () -> Unit {
    /**
     * The apply runs in the given scope, so invoke returns at once.
     */
    override fun invoke() {
        scope.launch {
            // The toast picks its text from whether applyFullSet returned true.
            val applied = repository.applyFullSet(set)
            Toast.makeText(
                context,
                if (applied) TextResolver.resolve("", "") else TextResolver.resolve("", ""),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

// Draws the set's card image and shares it; the set's name marks it as sharing meanwhile
class ShareWeaponSetLauncher(
    private val set: WeaponSet,
    private val context: Context,
    private val scope: CoroutineScope,
    private val shareLoading: MutableState<Any?>,
    private val arsenalData: MutableState<ArsenalData?>,
    private val localizedTitles: MutableState<Map<String, String>>
) : () -> Unit {
    override fun invoke() {
        val arsenal = arsenalData.value
        val icons = LinkedHashMap<String, String>()
        // Icons of cards, sprays and badges share one map keyed by lowercased id. A missing icon
        // is stored as an empty string, and a later item with the same key overwrites an earlier
        // one. With no arsenal data the map stays empty.
        arsenal?.cards?.forEach { icons[it.id.lowercase(Locale.ROOT)] = it.imageUrl ?: "" }
        arsenal?.sprays?.forEach { icons[it.uuid.lowercase(Locale.ROOT)] = it.displayIcon ?: "" }
        arsenal?.badges?.forEach { icons[it.id.lowercase(Locale.ROOT)] = it.icon ?: "" }
        // The set's name is stored before the coroutine starts and cleared after rendering,
        // whether or not rendering succeeds.
        shareLoading.value = set.name
        scope.launch {
            // Weapons and buddies are passed as null when no arsenal data is loaded.
            val shared = renderSetCard(
                context, set, arsenal?.weapons?.map { WeaponCategory(it.name, it.uuid, it.skins) },
                arsenal?.ownedBuddies, localizedTitles.value, icons
            )
            shareLoading.value = null
            // Only failure is reported here.
            if (shared.isFailure) {
                Toast.makeText(context, TextResolver.resolve("", ""), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

// Deletes the set at this index and saves the rest
class RemoveWeaponSetAction(
    private val sets: MutableState<List<WeaponSet>>,
    private val index: Int,
    private val scope: CoroutineScope,
    private val repository: ValCheckRepository,
    private val context: Context
) : () -> Unit {
    /**
     * Example: sets A, B, C with index 1 become A, C, which are shown at once and saved. An index
     * outside the list removes nothing.
     */
    override fun invoke() {
        applySets(scope, sets, repository, context, sets.value.filterIndexed { i, _ -> i != index })
    }
}

// Puts one picked gun into the set being edited
fun applyGunSelection(
    editingGuns: List<Any>,
    weaponId: String,
    skinId: String,
    levelId: String,
    chromaId: String,
    buddyId: String?,
    buddyLevelId: String?,
    buddies: List<BuddyItem>
): List<Any> = mergeEntries(
    editingGuns.filterIsInstance<Map<String, Any?>>(), weaponId, skinId, levelId, chromaId, buddyId, buddyLevelId, buddies
)

// One title of the identity sheet: picking it puts it into the set
@Composable
fun TitleRow(
    title: SectionTitle,
    editingIdentity: MutableState<Map<String, Any>>,
    localizedTitles: MutableState<Map<String, String>>,
    showIdentitySheet: MutableState<String?>
) {
    // There is one action per title, kept across recompositions until the title changes.
    val onPick = remember(title) { SaveTitleAction(editingIdentity, title, showIdentitySheet) }
    // The localized title is looked up by lowercased uuid, falling back to the title's own text.
    Text(
        text = localizedTitles.value[title.uuid.lowercase(Locale.ROOT)] ?: title.titleText,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(AppSurface)
            .clickable(onClick = onPick)
            .padding(12.dp),
        color = TextPrimary,
        fontSize = 14.sp
    )
}

// The loaded loadout of the share panel
@Suppress("UNCHECKED_CAST")
fun readLoadoutState(state: MutableState<Any?>): Map<String, Any?>? = state.value as? Map<String, Any?>

// The share button's content: a spinner while the set's image is being made
@Composable
fun LoadingIndicatorContent(isLoading: Boolean) {
    // A 20dp spinner shows while loading, and the share icon otherwise.
    if (isLoading) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = AccentColor)
    } else {
        Icon(Icons.Default.Share, contentDescription = null, tint = TextPrimary)
    }
}
