/*
 * Renders one page of a store pager and picks its content from the page index. Page 0 is a
 * one-column lazy grid of store sections: a wishlist promo, a bundle carousel, and a daily-offer
 * header with skin cards. Page 1 is a column with an accessory refresh countdown above a
 * two-column accessory grid. Page 2 shows a night-market countdown and a two-column grid when
 * hasNightMarket is set and night-market data exists, and the stats page otherwise; page 3 is the
 * stats page, and any other index renders nothing. ShopPanelContent holds the state holders and
 * callbacks, renderPage dispatches on the index, and the companion builders fill each grid's
 * LazyGridScope. Each grid's content lambda is remembered in the composer and rebuilt only when
 * its checked inputs change, while the countdowns are recomputed on each composition from the
 * shared time ticker.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.grid.GridCells
import com.example.valcheck.LazyGridDslKt
import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.example.valcheck.ComposeCalls.ComposablesKt
import androidx.compose.runtime.Composer
import com.example.valcheck.ComposeCompat.ComposerKt
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.example.valcheck.Updater
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.ui.text.font.FontWeight
import com.example.valcheck.ComposeCompat.ComposableLambdaKt
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.example.valcheck.ComposeCompat.TextUnitKt
import com.example.valcheck.ComposeUiNode
import androidx.compose.ui.Alignment
import com.example.valcheck.ComposeCalls.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import com.example.valcheck.ComposeCalls.ColumnKt
import com.example.valcheck.ComposeCompat.PaddingKt
import com.example.valcheck.ComposeCompat.SizeKt
import com.example.valcheck.ColorKt
import androidx.compose.material3.MaterialTheme
import com.example.valcheck.ComposeCompat.TextKt

/**
 * Instances are function objects with the shape of a pager page callback, so one can be handed to
 * a pager as its page content. The constructor holds plain values (store, startTime, data,
 * ownedSkinIds, hasNightMarket), the skin-click callback and several state holders. The holders
 * themselves, not values read from them here, are passed on to the grid builders and cards.
 */
internal class ShopPanelContent(
    private val onSkinClick: (String) -> Unit,
    private val store: StoreData,
    private val startTime: Long,
    private val hasNightMarket: Boolean,
    private val data: DashboardResponse,
    private val showWishlistPromoDelegate: MutableState<Boolean>,
    private val showPaymentDialogDelegate: MutableState<Boolean>,
    private val timeTickerDelegate: MutableLongState,
    private val globalSkinsCacheDelegate: MutableState<Map<String, LevelRes>>,
    private val globalNamesCacheDelegate: MutableState<Map<String, String>>,
    private val previewAccessoryDelegate: MutableState<AccessoryOffer?>,
    private val ownedSkinIds: Set<String>
) : (PagerScope, Int, Composer, Int) -> Unit {
    /**
     * Each call forwards all four arguments unchanged to renderPage.
     */
    override fun invoke(scope: PagerScope, index: Int, composer: Composer, changed: Int) {
        renderPage(scope, index, composer, changed)
    }

    /**
     * Each branch of the index switch gets its own replace group with a distinct key, so when a
     * page moves between branches that part of the composition is replaced instead of being
     * matched against the other branch's slots. Every group opened in a branch is closed in that
     * same branch.
     */
    fun renderPage(scope: PagerScope, index: Int, composer: Composer, changed: Int) {
        TextResolver.resolve("", "")
        // Trace start and end are both guarded by isTraceInProgress, so with tracing off neither
        // call runs and the pair stays balanced.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -512342709, changed, -1, TextResolver.resolve(
                    "",
                    ""
                )
            )
        }
        when (index) {
            0 -> {
                composer.startReplaceGroup(-1618795833)
                TextResolver.resolve("", "")
                // With one fixed column, every section item, including each skin card, fills a
                // full row.
                val columns = GridCells.Fixed(1)
                val padding = PaddingKt.PaddingValues(0.0f, 0.0f, 0.0f, Dp(16f), 7, null)
                composer.startReplaceGroup(-606401007)
                TextResolver.resolve("", "")
                // The non-short-circuit or makes all three checks run on every composition. Each
                // check records its value in the composer, and skipping one would leave the next
                // composition comparing against the wrong slot. The callback is compared by
                // instance, and store and startTime by the composer's changed check.
                val invalid = composer.changedInstance(onSkinClick) or composer.changed(store) or composer.changed(startTime)

                // Fields are copied into locals so the remembered lambda captures these values.
                // The state holders are captured as holders, so a change inside one of them does
                // not rebuild the lambda here.
                val storeSnapshot = store
                val showWishlistPromo = showWishlistPromoDelegate
                val onSkinClickSnapshot = onSkinClick
                val showPaymentDialog = showPaymentDialogDelegate
                val baseTime = startTime
                val timeTicker = timeTickerDelegate
                val globalSkinsCache = globalSkinsCacheDelegate

                // Composer.Empty means no value has been remembered at this slot yet, as on first
                // composition. The lambda is built then, or whenever one of the three checked
                // inputs changed.
                var content = composer.rememberedValue()
                if (invalid || content === Composer.Empty) {
                    val newContent = { gridScope: LazyGridScope ->
                        buildStoreSections(
                            store = storeSnapshot,
                            showWishlistPromo = showWishlistPromo,
                            onSkinClick = onSkinClickSnapshot,
                            showPaymentDialog = showPaymentDialog,
                            startTime = baseTime,
                            timeTicker = timeTicker,
                            globalSkinsCache = globalSkinsCache,
                            scope = gridScope
                        )
                    }
                    // Storing the lambda lets later compositions with unchanged inputs give the
                    // grid the same content instance.
                    composer.updateRememberedValue(newContent)
                    content = newContent
                }
                composer.endReplaceGroup()
                // rememberedValue is untyped, so the stored lambda is cast back to the grid
                // content type; in this group only a lambda of that shape is ever stored.
                @Suppress("UNCHECKED_CAST")
                LazyGridDslKt.LazyVerticalGrid(
                    columns, null, null, padding, false, null, null, null, false, null,
                    content as (LazyGridScope) -> Unit, composer, 3072, 0, 1014
                )

                // Closes the page-0 group after the inner remember group has been closed.
                composer.endReplaceGroup()
            }

            1 -> {
                // When the store has no accessory store, only this group is emitted and the page
                // is blank.
                composer.startReplaceGroup(-606222754)

                TextResolver.resolve("", "")

                // Read once so the null check smart-casts and the same object feeds both the
                // countdown and the grid.
                val accessoryStore = store.accessoryStore
                if (accessoryStore != null) {
                    val baseTime = startTime
                    val timeTicker = timeTickerDelegate
                    val globalNamesCacheSnapshot = globalNamesCacheDelegate
                    val previewAccessorySnapshot = previewAccessoryDelegate

                    // Column layout node holding the timer text and the grid
                    val columnModifier = SizeKt.fillMaxSize(Modifier.Companion, 0.0f, 1, null)
                    TextResolver.resolve("", "")
                    // The column's measure policy stacks children from the top, aligned to the
                    // start edge.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    TextResolver.resolve("", "")
                    val keyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                    val uiNode = ComposeUiNode.Companion
                    val factory = uiNode.Constructor
                    TextResolver.resolve("", "")
                    // invalidApplier is called when the composer has no applier, before any node
                    // is created.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // The reusable node is started before the Text and grid below so they become
                    // its children; endNode after the grid closes it.
                    composer.startReusableNode()
                    // On first composition at this position a new node is built from the factory;
                    // otherwise the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val updater = composer
                    // These four setters push the measure policy, composition locals, composite
                    // key hash and materialized modifier onto the column node.
                    Updater.set(updater, measurePolicy, uiNode.SetMeasurePolicy)
                    Updater.set(updater, localMap, uiNode.SetResolvedCompositionLocals)
                    Updater.set(updater, keyHash, uiNode.getSetCompositeKeyHash())
                    Updater.set(updater, materialized, uiNode.SetModifier)
                    TextResolver.resolve("", "")
                    TextResolver.resolve("", "")

                    // Elapsed time is the ticker reading minus startTime, divided by 1000 into
                    // whole seconds with truncation. For example, a ticker of 1,065,500 and a
                    // startTime of 1,000,000 give 65 seconds.
                    val elapsedSeconds = (readTimeTicker(timeTicker) - baseTime) / 1000
                    val secondsLeftAtStart = accessoryStore.seconds

                    // Clamped so an expired timer shows zero: with 60 seconds left at start and 65
                    // elapsed, 60 - 65 = -5 becomes 0 instead of a negative duration.
                    val secondsLeft = maxOf(0L, secondsLeftAtStart - elapsedSeconds)
                    val timeLeftText = formatDuration(secondsLeft)

                    // The fixed label prefix is followed by the formatted remaining time.
                    val refreshInText = "ОБНОВЛЕНИЕ ЧЕРЕЗ: $timeLeftText"

                    val textModifier = PaddingKt.padding(SizeKt.fillMaxWidth(Modifier.Companion, 0.0f, 1, null), Dp(16f))
                    val textStyle = MaterialTheme.getTypography(composer, MaterialTheme.stability).labelSmall
                    // The accessory timer uses the theme's onSurface color, centered, with 1sp
                    // letter spacing.
                    val textColor = AppTheme.onSurface
                    val align = TextAlign.Center
                    val letterSpacing = TextUnitKt.getSp(1)
                    TextKt.Text(
                        refreshInText, textModifier, textColor, 0L, null, null, null, letterSpacing, null,
                        align, 0L, 0, false, 0, 0, null, textStyle, composer, 12582960, 0, 64888
                    )

                    // Two fixed columns, with 12dp spacing between cells in both directions.
                    val columns = GridCells.Fixed(2)
                    val padding =
                        PaddingKt.PaddingValues(Dp(16f), Dp(8f))
                    val hSpace = Arrangement.spacedBy(Dp(12f))
                    val vSpace = Arrangement.spacedBy(Dp(12f))

                    composer.startReplaceGroup(1075799652)
                    TextResolver.resolve("", "")

                    val accSnapshot = accessoryStore
                    val cacheSnapshot = globalNamesCacheSnapshot
                    val previewSnapshot = previewAccessorySnapshot

                    // Only the accessory store is compared. The names cache and preview holders
                    // are captured as holders, so updates inside them do not rebuild the lambda.
                    val invalid = composer.changed(accSnapshot)
                    var content = composer.rememberedValue()
                    if (invalid || content === Composer.Empty) {
                        content = { gridScope: LazyGridScope ->
                            buildAccessoryItems(
                                accessoryStore = accSnapshot,
                                globalNamesCache = cacheSnapshot,
                                previewAccessory = previewSnapshot,
                                scope = gridScope
                            )
                        }
                        // The lambda is remembered and reused until accSnapshot changes.
                        composer.updateRememberedValue(content)
                    }
                    composer.endReplaceGroup()
                    @Suppress("UNCHECKED_CAST")
                    LazyGridDslKt.LazyVerticalGrid(
                        columns, null, null, padding, false, vSpace, hSpace, null, false, null,
                        content as (LazyGridScope) -> Unit, composer, 1772544, 0, 918
                    )
                    // Closes the column node. It sits inside the null check, so it pairs with
                    // startReusableNode only when that call ran.
                    composer.endNode()
                }
                // Closes the page-1 group in both the null and the non-null case.
                composer.endReplaceGroup()
            }

            2 -> {
                composer.startReplaceGroup(-606163088)

                // Without a night market the stats page is shown here instead, so pages 2 and 3
                // then both show it, under different group keys.
                if (hasNightMarket) {
                    composer.startReplaceGroup(-1611154860)
                    TextResolver.resolve("", "")

                    val nm = data.storefront.nightMarket
                    // If hasNightMarket is set but the storefront has no night-market data, the
                    // page is empty apart from its groups.
                    if (nm != null) {
                        val baseTime = startTime
                        val ownedIds = ownedSkinIds
                        val onSkinClickValue = onSkinClick
                        val timeTicker = timeTickerDelegate
                        val globalSkinsCacheSnapshot = globalSkinsCacheDelegate

                        // Column layout node holding the timer text and the grid
                        val columnModifier = SizeKt.fillMaxSize(Modifier.Companion, 0.0f, 1, null)
                        TextResolver.resolve("", "")
                        val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                        TextResolver.resolve("", "")
                        val keyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                        val uiNode = ComposeUiNode.Companion
                        val factory = uiNode.Constructor
                        TextResolver.resolve("", "")
                        if (composer.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val updater = composer
                        Updater.set(updater, measurePolicy, uiNode.SetMeasurePolicy)
                        Updater.set(updater, localMap, uiNode.SetResolvedCompositionLocals)
                        Updater.set(updater, keyHash, uiNode.getSetCompositeKeyHash())
                        Updater.set(updater, materialized, uiNode.SetModifier)
                        TextResolver.resolve("", "")
                        TextResolver.resolve("", "")

                        // Uses the same countdown arithmetic as the accessory page, with the night
                        // market's seconds; coerceAtLeast(0L) clamps it the same way.
                        val elapsedSeconds = (readTimeTicker(timeTicker) - baseTime) / 1000
                        val secondsLeftAtStart = nm.seconds

                        val secondsLeft = (secondsLeftAtStart - elapsedSeconds).coerceAtLeast(0L)
                        val timeLeftText = formatDuration(secondsLeft)

                        val closesInText = "ЗАКРОЕТСЯ ЧЕРЕЗ: $timeLeftText"

                        val textModifier = PaddingKt.padding(SizeKt.fillMaxWidth(Modifier.Companion, 0.0f, 1, null), Dp(16f))
                        val textStyle = MaterialTheme.getTypography(composer, MaterialTheme.stability).labelSmall
                        // A fixed color literal and bold weight, unlike the theme color on the
                        // accessory timer.
                        val textColor = ColorKt.Color(0xFFA372F0)
                        val align = TextAlign.Center
                        val fontWeight = FontWeight.Bold
                        val letterSpacing = TextUnitKt.getSp(1)
                        TextKt.Text(
                            closesInText, textModifier, textColor, 0L, null, fontWeight, null, letterSpacing, null,
                            align, 0L, 0, false, 0, 0, null, textStyle, composer, 12779952, 0, 64856
                        )

                        val columns = GridCells.Fixed(2)
                        val padding =
                            PaddingKt.PaddingValues(Dp(16f), Dp(8f))
                        val hSpace = Arrangement.spacedBy(Dp(12f))
                        val vSpace = Arrangement.spacedBy(Dp(12f))

                        composer.startReplaceGroup(1075864978)
                        TextResolver.resolve("", "")

                        val nmSnapshot = nm
                        val ownedIdsSnapshot = ownedIds
                        val onSkinClickSnapshot = onSkinClickValue

                        // All three checks run without short-circuiting. ownedSkinIds is compared
                        // with changed and the callback by instance, while
                        // globalSkinsCacheSnapshot is captured as a holder without being checked.
                        val invalid = composer.changed(nmSnapshot) or composer.changed(ownedIdsSnapshot) or
                            composer.changedInstance(onSkinClickSnapshot)
                        var content = composer.rememberedValue()
                        if (invalid || content === Composer.Empty) {
                            content = { gridScope: LazyGridScope ->
                                buildNightMarketItems(
                                    nightMarket = nmSnapshot,
                                    ownedSkinIds = ownedIdsSnapshot,
                                    onSkinClick = onSkinClickSnapshot,
                                    globalSkinsCache = globalSkinsCacheSnapshot,
                                    scope = gridScope
                                )
                            }
                            composer.updateRememberedValue(content)
                        }
                        composer.endReplaceGroup()
                        @Suppress("UNCHECKED_CAST")
                        LazyGridDslKt.LazyVerticalGrid(
                            columns, null, null, padding, false, vSpace, hSpace, null, false, null,
                            content as (LazyGridScope) -> Unit, composer, 1772544, 0, 918
                        )
                        // Closes the night-market column node, again only where one was started.
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                } else {
                    // A group key separate from the page-3 branch keeps the two stats-page call
                    // sites apart in the composition.
                    composer.startReplaceGroup(-1608832774)
                    TextResolver.resolve("", "")
                    StoreStatsPage(onSkinClick, composer, 0)
                    composer.endReplaceGroup()
                }

                composer.endReplaceGroup()
            }

            3 -> {
                composer.startReplaceGroup(-1608689182)
                TextResolver.resolve("", "")
                StoreStatsPage(onSkinClick, composer, 0)
                composer.endReplaceGroup()
            }

            else -> {
                // Indexes outside 0 to 3 still open and close a group but emit nothing, so every
                // index produces the same group structure.
                composer.startReplaceGroup(-1608585797)

                composer.endReplaceGroup()
            }
        }

        // Matches the guarded traceEventStart at the top.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    companion object {
        /**
         * Adds one grid cell per accessory offer, in list order. Keys and spans are left null, so
         * cells are identified by position.
         */
        private fun buildAccessoryItems(
            accessoryStore: AccessoryStore,
            globalNamesCache: MutableState<Map<String, String>>,
            previewAccessory: MutableState<AccessoryOffer?>,
            scope: LazyGridScope
        ) {
            // The item count and the index lookup both use this list, so each index passed to the
            // item lambda stays within its bounds while the list is unchanged.
            val offers = accessoryStore.offers
            // no content type is assigned to the items
            val contentType: (Any?) -> Any? = { null }

            // Every item gets a null content type, so all cells are treated as one kind for reuse.
            scope.items(
                offers.size,
                null,
                null,
                { index: Int -> contentType(offers[index]) },
                ComposableLambdaKt.composableLambdaInstance(-1117249557, true) { _: Any?, index: Int, composer: Composer, _: Int ->
                    val offer = offers[index]
                    // Each card receives the holders rather than values read from them.
                    AccessoryOfferCard(offer, globalNamesCache, previewAccessory, composer, 0)
                }
            )
        }

        /**
         * Follows the same pattern as buildAccessoryItems for night-market offers, passing the
         * owned ids, the click callback and the skins cache holder through to each card.
         */
        private fun buildNightMarketItems(
            nightMarket: NightMarket,
            ownedSkinIds: Set<String>,
            onSkinClick: (String) -> Unit,
            globalSkinsCache: MutableState<Map<String, LevelRes>>,
            scope: LazyGridScope
        ) {
            val offers = nightMarket.offers
            // no content type is assigned to the items
            val contentType: (Any?) -> Any? = { null }

            scope.items(
                offers.size,
                null,
                null,
                { index: Int -> contentType(offers[index]) },
                ComposableLambdaKt.composableLambdaInstance(-1117249557, true) { _: Any?, index: Int, composer: Composer, _: Int ->
                    val offer = offers[index]
                    NightSkinCard(offer, ownedSkinIds, onSkinClick, globalSkinsCache, composer, 0)
                }
            )
        }

        /**
         * Emits the page-0 sections in a fixed order: the promo banner if readShowWishlistPromo
         * returns true, one bundle carousel if any bundles exist, then a header and one card per
         * skin if any skins exist. For example, with the promo off, 2 bundles and 4 skins, the
         * grid gets 1 carousel, 1 header and 4 cards, six items in all. With everything empty it
         * gets none.
         */
        private fun buildStoreSections(
            store: StoreData,
            showWishlistPromo: MutableState<Boolean>,
            onSkinClick: (String) -> Unit,
            showPaymentDialog: MutableState<Boolean>,
            startTime: Long,
            timeTicker: MutableLongState,
            globalSkinsCache: MutableState<Map<String, LevelRes>>,
            scope: LazyGridScope
        ) {
            // The holder is read when the grid content runs, not when the remembered lambda was
            // built.
            if (readShowWishlistPromo(showWishlistPromo)) {
                scope.item(
                    content = ComposableLambdaKt.composableLambdaInstance(465928852, true) { _: Any?, composer: Composer, _: Int ->
                        WishlistPromoBanner(onSkinClick, showPaymentDialog, composer, 0)
                    }
                )
            }

            if (store.bundles.isNotEmpty()) {
                // A single carousel item holds all bundles; the bundle list is not expanded into
                // separate cells.
                scope.item(
                    content = ComposableLambdaKt.composableLambdaInstance(1058846461, true) { _: Any?, composer: Composer, _: Int ->
                        BundleCarousel(store, startTime, timeTicker, composer, 0)
                    }
                )
            }

            // The header is added only when there is at least one skin, so an empty daily list
            // shows neither a header nor cards.
            if (store.skins.isNotEmpty()) {
                scope.item(
                    content = ComposableLambdaKt.composableLambdaInstance(-1738674724, true) { _: Any?, composer: Composer, _: Int ->
                        DailyOffersHeader(timeTicker, composer, 0)
                    }
                )
                val skins = store.skins
                // no content type is assigned to the items
                val contentType: (Any?) -> Any? = { null }
                // One full-row cell per skin, in list order, with null keys and content type as in
                // the other builders.
                scope.items(
                    skins.size,
                    null,
                    null,
                    { index: Int -> contentType(skins[index]) },
                    ComposableLambdaKt.composableLambdaInstance(-1117249557, true) { _: Any?, index: Int, composer: Composer, _: Int ->
                        val skin = skins[index]
                        // Each card receives the skins cache holder and the click callback
                        // unchanged.
                        StoreSkinCard(skin, globalSkinsCache, onSkinClick, composer, 0)
                    }
                )
            }
        }
    }
}
