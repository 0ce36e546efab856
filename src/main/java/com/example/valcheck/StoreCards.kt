package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.util.Locale

// Daily offers and night-market offers under the names the store rows read them by
typealias StoreItem = StoreSkinItem
typealias ShopItem = BonusOffer

// An image of a cached skin's second list (its chromas)
typealias ChromaImage = String

// A skin's cached level and chroma images, as the store's skins cache holds them
typealias LevelRes = Pair<List<String>?, List<ChromaImage>?>

val StoreSkinItem.skinId: String? get() = uuid
val BonusOffer.skinId: String get() = uuid
val BonusOffer.isOwned: Boolean get() = isOwnedServer

// The clock the store's timers read; StoreTab moves it on once a second
fun readTimeTicker(timeTicker: MutableLongState): Long = timeTicker.longValue

fun readShowWishlistPromo(showWishlistPromo: MutableState<Boolean>): Boolean = showWishlistPromo.value

// A countdown as hours:minutes:seconds, with the days in front when there are any
fun formatDuration(seconds: Long): String {
    val clock = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60)
    return if (seconds >= 86_400) "${seconds / 86_400}d $clock" else clock
}

// Time left from nowMillis until the daily offers change at midnight (UTC)
fun formatTimeUntilMidnight(nowMillis: Long): String = formatDuration((86_400 - nowMillis / 1000 % 86_400) % 86_400)

// The image a skin is shown with: chooseSkinIconUrl's pick from its name, its own icon and the cached level and chroma images
fun chooseSkinImage(name: String, icon: String?, levelIcons: List<String?>?, chromaIcons: List<String?>?): String? =
    chooseSkinIconUrl(
        name,
        icon,
        levelIcons?.map { SkinLevel("", null, it, null) },
        chromaIcons?.map { SkinChroma("", "", null, it, null, false) }
    )

fun getNamesCache(globalNamesCache: MutableState<Map<String, String>>): Map<String, String> = globalNamesCache.value

fun setSelection(previewAccessory: MutableState<StoreAccessoryPreviewData?>, accessory: StoreAccessoryPreviewData) {
    previewAccessory.value = accessory
}

// Card background in the colours of a skin's rarity, plain where the rarity is unknown
private fun rarityBrush(rarityUuid: String?): Brush =
    rarityGradients[rarityUuid]?.let { colors -> Brush.verticalGradient(colors.map { Color(it) }) } ?: SolidColor(AppSurface)

private fun Modifier.storeCard(rarityUuid: String?, outlined: Boolean, onClick: () -> Unit): Modifier = this
    .clip(RoundedCornerShape(12.dp))
    .background(rarityBrush(rarityUuid))
    .border(1.dp, if (outlined) ThemeColors.accent else Color.Transparent, RoundedCornerShape(12.dp))
    .clickable(onClick = onClick)
    .padding(12.dp)

// One bundle of the carousel: its image filling the page, with its name and price
@Composable
fun ItemCard(bundle: BundleItem) {
    Box(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).clip(RoundedCornerShape(12.dp)).background(AppSurface)) {
        AsyncImage(model = bundle.icon, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        Column(modifier = Modifier.align(Alignment.TopStart).padding(20.dp)) {
            Text(bundle.name, color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(bundle.price.toString(), color = ThemeColors.tertiary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}

// One accessory offer, named from the names cache where it knows the id; a click opens its preview
@Composable
fun ItemCard(offer: AccessoryOffer, namesCache: Map<String, String>, onPreviewSelected: (StoreAccessoryPreviewData) -> Unit) {
    val id = offer.id.orEmpty()
    val name = namesCache[id.lowercase()] ?: offer.name.orEmpty()
    Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
        StoreCardViews.ItemCard(name, offer.icon, offer.price, offer.isOwned, null, "", true, Modifier.fillMaxWidth()) {
            onPreviewSelected(StoreAccessoryPreviewData(id, name, offer.icon.orEmpty(), offer.type.orEmpty(), offer.price))
        }
    }
}

// The accessory picked in the accessory store, shown large under its cached name until it is dismissed
@Composable
fun AccessoryPreviewDialog(previewAccessory: MutableState<AccessoryOffer?>, globalNamesCache: MutableState<Map<String, String>>) {
    val offer = previewAccessory.value ?: return
    val accessory = StoreAccessoryPreviewData(
        offer.id.orEmpty(), getNamesCache(globalNamesCache)[offer.id.orEmpty().lowercase()] ?: offer.name.orEmpty(),
        offer.icon.orEmpty(), offer.type.orEmpty(), offer.price
    )
    AlertDialog(
        onDismissRequest = { previewAccessory.value = null },
        confirmButton = { TextButton(onClick = { previewAccessory.value = null }) { Text(TextResolver.resolve("", "")) } },
        title = { Text(accessory.name, color = TextPrimary, fontWeight = FontWeight.Bold) },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AsyncImage(model = accessory.icon, contentDescription = null, modifier = Modifier.fillMaxWidth().height(160.dp), contentScale = ContentScale.Fit)
                Text(accessory.price.toString(), color = ThemeColors.tertiary, fontWeight = FontWeight.Bold)
            }
        },
        containerColor = AppSurface
    )
}

// One skin of the stats grid: its place, image, name and how often it was counted
@Composable
fun StatSkinCard(place: Int, skin: StoreStatItem, suffix: String, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().storeCard(skin.rid, false, onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("#$place", color = ThemeColors.accent, fontSize = 12.sp, fontWeight = FontWeight.Bold, modifier = Modifier.align(Alignment.Start))
        AsyncImage(model = skin.icon, contentDescription = null, modifier = Modifier.fillMaxWidth().height(56.dp), contentScale = ContentScale.Fit)
        Text(skin.name, color = TextPrimary, fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        Text("${skin.count} $suffix", color = TextSecondary, fontSize = 10.sp)
    }
}

// Store page of the skins the store offers most and the skins most wished for, as the server counts them
@Composable
fun StoreStatsPage(onSkinClick: (String) -> Unit, repository: ValCheckRepository = ValCheckRepository(LocalContext.current)) {
    var storeTop by remember { mutableStateOf(emptyList<StoreStatItem>()) }
    var wishlist by remember { mutableStateOf<WishlistStatsResponse?>(null) }
    LaunchedEffect(Unit) {
        storeTop = repository.getStoreStats().getOrNull()?.top.orEmpty()
        wishlist = repository.getWishlistStats().getOrNull()
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Text(TextResolver.resolve("", ""), color = TextPrimary, fontWeight = FontWeight.Bold)
        }
        statItems(storeTop, TextResolver.resolve("", ""), onSkinClick)
        item(span = { GridItemSpan(maxLineSpan) }) {
            Text("${TextResolver.resolve("", "")} ${wishlist?.totalWishes ?: 0}", color = TextPrimary, fontWeight = FontWeight.Bold)
        }
        statItems(wishlist?.top.orEmpty(), TextResolver.resolve("", ""), onSkinClick)
    }
}

// The store's skin cards
object StoreCardViews {
    fun chooseSkinImage(name: String, icon: String?, levelIcons: List<String>?, chromaIcons: List<ChromaImage>?): String? =
        com.example.valcheck.chooseSkinImage(name, icon, levelIcons, chromaIcons)

    // A night-market offer: its image, name, discount and the old and new price; owned offers are outlined
    @Composable
    fun NightMarketOfferCard(item: ShopItem, owned: Boolean, onClick: () -> Unit) {
        val discount = if (item.originalPrice > 0) 100 - item.price * 100 / item.originalPrice else 0
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp).fillMaxWidth().storeCard(item.rarityUuid, owned, onClick)) {
            AsyncImage(model = item.icon, contentDescription = null, modifier = Modifier.fillMaxWidth().height(80.dp), contentScale = ContentScale.Fit)
            Text(item.name, color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("-$discount%", color = ThemeColors.tertiary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                Text(item.originalPrice.toString(), color = TextSecondary, fontSize = 12.sp, textDecoration = TextDecoration.LineThrough)
                Text(item.price.toString(), color = TextPrimary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }
    }

    // A store offer: image, name and price with its caption, in its rarity's colours; owned offers are outlined
    @Composable
    fun ItemCard(
        name: String,
        icon: String?,
        cost: Int,
        highlighted: Boolean,
        rarityUuid: String?,
        caption: String,
        compact: Boolean,
        modifier: Modifier,
        onClick: () -> Unit
    ) {
        Column(modifier = modifier.storeCard(rarityUuid, highlighted, onClick)) {
            AsyncImage(
                model = icon,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(if (compact) 64.dp else 120.dp),
                contentScale = ContentScale.Fit
            )
            Text(name, color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 2)
            Text("$cost $caption".trim(), color = ThemeColors.tertiary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}

// A cell of the store grids as the list item the row renderers take; a cell's parent is its row. It serves the same
// way wherever a list-item renderer is drawn outside a lazy list (the agent's abilities, the server picker's rows).
internal object StoreGridCell : androidx.compose.foundation.lazy.LazyItemScope {
    override fun Modifier.fillParentMaxSize(fraction: Float) = fillMaxSize(fraction)
    override fun Modifier.fillParentMaxWidth(fraction: Float) = fillMaxWidth(fraction)
    override fun Modifier.fillParentMaxHeight(fraction: Float) = fillMaxHeight(fraction)
}

// The store pages' cards called with the Composer, as ShopPanelContent's grid cells do
fun WishlistPromoBanner(onSkinClick: (String) -> Unit, showPaymentDialog: MutableState<Boolean>, composer: Composer, changed: Int) =
    runComposable(Unit, composer, changed) { SkinPaymentContent(onSkinClick, showPaymentDialog).render(ComposeCalls.LazyGridItemScopeImpl.INSTANCE) }

fun BundleCarousel(store: StoreData, startTime: Long, timeTicker: MutableLongState, composer: Composer, changed: Int) =
    runComposable(StoreGridCell, composer, changed) { it.BundleCarousel(store, startTime, timeTicker) }

fun DailyOffersHeader(timeTicker: MutableLongState, composer: Composer, changed: Int) =
    runComposable(StoreGridCell, composer, changed) { it.DailyOffersHeader(timeTicker) }

fun StoreSkinCard(skin: StoreSkinItem, globalSkinsCache: MutableState<Map<String, LevelRes>>, onSkinClick: (String) -> Unit, composer: Composer, changed: Int) =
    runComposable(StoreGridCell, composer, changed) {
        SkinRowContent(listOf(skin), globalSkinsCache) { SkinClickAction(it, onSkinClick).invoke() }.renderSkinRow(it, 0)
    }

fun AccessoryOfferCard(offer: AccessoryOffer, globalNamesCache: MutableState<Map<String, String>>, previewAccessory: MutableState<AccessoryOffer?>, composer: Composer, changed: Int) =
    runComposable(Unit, composer, changed) { ItemCard(offer, getNamesCache(globalNamesCache)) { previewAccessory.value = offer } }

fun NightSkinCard(
    offer: BonusOffer, ownedSkinIds: Set<String>, onSkinClick: (String) -> Unit, globalSkinsCache: MutableState<Map<String, LevelRes>>,
    composer: Composer, changed: Int
) = runComposable(StoreGridCell, composer, changed) {
    SkinItemContent(listOf(offer), ownedSkinIds, { OfferClickAction(onSkinClick, it).invoke() }, globalSkinsCache).renderSkinItem(it, 0)
}

fun StoreStatsPage(onSkinClick: (String) -> Unit, composer: Composer, changed: Int) =
    runComposable(Unit, composer, changed) { StoreStatsPage(onSkinClick) }
