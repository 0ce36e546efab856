/*
 * Renders shareable PNG summary images into in-memory bitmaps and hands them to the system share
 * sheet. Each public render function calls a private draw routine on Dispatchers.Default. The
 * routine loads remote art through Coil via decodeImageBitmap, paints a rounded panel with a
 * header, a grid of item cards and a footer, and returns the bitmap. shareBitmap then writes that
 * bitmap to a file and opens a chooser. Module-level maps keyed by rarity id supply card gradients
 * and rarity icons, computeFitRect letterboxes each image into its slot, and chooseSkinIconUrl
 * picks which URL represents an item. Each public function wraps its steps in runCatching, so
 * exceptions from drawing, loading or sharing come back as a failed Result.
 */
package com.example.valcheck

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.FileProvider
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Maps each rarity key to a start/end colour pair for a diagonal LinearGradient behind a card.
 * Draw sites that find no entry for an offer's rarity fall back to a flat dark pair. The values
 * also seed accessoryPalettes. As with any mapOf, if two keys resolve to the same text, the later
 * pair replaces the earlier one.
 */
internal val rarityGradients = mapOf(
    TextResolver.resolve(
        "",
        ""
    ) to intArrayOf(0xFF1B2735.toInt(), 0xFF111A23.toInt()),
    TextResolver.resolve(
        "",
        ""
    ) to intArrayOf(0xFF1C4B4F.toInt(), 0xFF163A3A.toInt()),
    TextResolver.resolve(
        "",
        ""
    ) to intArrayOf(0xFF4A1B3D.toInt(), 0xFF3B182D.toInt()),
    TextResolver.resolve(
        "",
        ""
    ) to intArrayOf(0xFF8A5433.toInt(), 0xFF4F2B1D.toInt()),
    TextResolver.resolve(
        "",
        ""
    ) to intArrayOf(0xFF8C722A.toInt(), 0xFF7B5B15.toInt())
)

/**
 * Maps the same rarity keys to icon URLs. Both card routines decode every entry once, at 300 px,
 * into a local map before their card loop, so each card only does a map lookup for its ghost image
 * and badge.
 */
private val rarityIcons = mapOf(
    TextResolver.resolve(
        "",
        ""
    ) to TextResolver.resolve("", ""),
    TextResolver.resolve(
        "",
        ""
    ) to TextResolver.resolve("", ""),
    TextResolver.resolve(
        "",
        ""
    ) to TextResolver.resolve("", ""),
    TextResolver.resolve(
        "",
        ""
    ) to TextResolver.resolve("", ""),
    TextResolver.resolve(
        "",
        ""
    ) to TextResolver.resolve("", "")
)

/**
 * Colour pairs in the map's insertion order; accessory cards cycle through them by position,
 * independent of any rarity.
 */
private val accessoryPalettes = rarityGradients.values.toList()

/**
 * Scales the bitmap uniformly by the smaller of the two ratios so the whole image fits inside
 * target, then centres it. For example, a 200x100 bitmap in a 100x100 target gives scale min(0.5,
 * 1.0) = 0.5, so a 100x50 rect spanning 25 px above and below the target's centre.
 */
private fun computeFitRect(bmp: Bitmap, target: RectF): RectF {
    val scale = minOf(
        target.width() / bmp.width.toFloat(),
        target.height() / bmp.height.toFloat()
    )
    val drawW = bmp.width * scale
    val drawH = bmp.height * scale
    return RectF(
        target.centerX() - drawW / 2f,
        target.centerY() - drawH / 2f,
        target.centerX() + drawW / 2f,
        target.centerY() + drawH / 2f
    )
}

/**
 * Fetches one image through Coil's shared loader, suspending until the request finishes. A null or
 * blank URL returns null without issuing a request. A failed request also yields null, and so does
 * a success whose drawable is not a BitmapDrawable, so every caller must treat the bitmap as
 * optional.
 */
private suspend fun decodeImageBitmap(
    context: Context,
    url: String?,
    sizePx: Int
): Bitmap? {
    if (url.isNullOrBlank()) return null
    // Hardware bitmaps cannot be drawn into a software Canvas backed by a mutable bitmap, so
    // hardware decoding is turned off; size bounds the decoded dimensions to sizePx.
    val request = ImageRequest.Builder(context)
        .data(url)
        .allowHardware(false)
        .size(sizePx)
        .build()
    val result = Coil.imageLoader(context).execute(request)
    return ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
}

/**
 * Builds the 1400x1572 image for up to six offers laid out as a 2x3 grid. Every remote image is
 * awaited before any card is drawn, one request after another. The bitmap is built entirely off
 * the main thread and returned as the last expression of withContext.
 */
private suspend fun drawMarketCanvas(
    context: Context,
    nightMarket: NightMarket,
    profile: UserProfile
): Bitmap = withContext(Dispatchers.Default) {
    val width = 1400
    val height = 1572
    val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    // Date pattern comes from resolved text and the default locale; the time is read once here,
    // before the slow image loads, so the footer shows when rendering started.
    val formatter =
        SimpleDateFormat(TextResolver.resolve("", ""), Locale.getDefault())
    val now = formatter.format(Date())
    val footerText = TextResolver.resolve("", "")
    // The grid has room for six cards; fewer offers simply leave later slots empty.
    val offers = nightMarket.offers.take(6)

    // Fills the whole bitmap first so the area outside the panel's rounded corners is not
    // transparent.
    canvas.drawColor(0xFF0F1923.toInt())

    val panelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF111820.toInt() }
    val panelPadding = 64f
    val panel = RectF(
        panelPadding,
        panelPadding,
        width - panelPadding,
        height - panelPadding
    )
    canvas.drawRoundRect(panel, 38f, 38f, panelPaint)

    // Logo is decoded from resources on every call, scaled to 170x170 and centred horizontally: x
    // = (1400 - 170) / 2 = 615.
    val logo = BitmapFactory.decodeResource(context.resources, R.drawable.logo)
    val logoSize = 170
    val logoScaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true)
    canvas.drawBitmap(logoScaled, (width - logoSize) / 2f, panelPadding + 16f, null)

    val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFECE8E1.toInt()
        textSize = 64f
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }
    val centerX = width / 2f
    // titleY = 64 + 170 + 64 = 298, so the three header lines have baselines at 320, 374 and 428.
    val titleY = panelPadding + logoSize + 64f
    canvas.drawText(
        TextResolver.resolve("", ""),
        centerX,
        titleY + 22f,
        titlePaint
    )

    val supportPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x88ECE8E1.toInt()
        textSize = 28f
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }
    canvas.drawText(
        TextResolver.resolve("", ""),
        centerX,
        titleY + 76f,
        supportPaint
    )

    val datePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFF4655.toInt()
        textSize = 34f
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }
    canvas.drawText(
        TextResolver.resolve("", ""),
        centerX,
        titleY + 130f,
        datePaint
    )

    // gridTop = 170 + 64 + 220 = 454, leaving room below the date line at 428.
    val gridTop = logoSize + panelPadding + 220f
    val gridWidth = width - 2 * panelPadding
    val gap = 22f
    // gridWidth = 1400 - 128 = 1272, so each of the two columns is (1272 - 22) / 2 = 625 wide.
    val cardWidth = (gridWidth - gap) / 2f
    val cardHeight = 250f
    // With two columns and one gap the grid exactly fills gridWidth, so this evaluates to 64; the
    // formula keeps the grid centred if widths change.
    val marginLeft = panelPadding + (gridWidth - (cardWidth * 2 + gap)) / 2f

    // Decoded once and reused for every unowned card; if it fails, no card gets a price row at
    // all.
    val vpBmp = decodeImageBitmap(
        context,
        TextResolver.resolve(
            "",
            ""
        ), 80
    )

    // Pre-decodes every rarity icon so the loop below draws from memory.
    val rarityBitmaps = mutableMapOf<String, Bitmap?>()
    rarityIcons.forEach { (uuid, url) ->
        rarityBitmaps[uuid] = decodeImageBitmap(context, url, 300)
    }

    // Built with map, so offerBitmaps[i] always belongs to offers[i], even when an entry is null.
    val offerBitmaps = offers.map { offer ->
        decodeImageBitmap(context, chooseSkinIconUrl(offer.name, offer.icon, offer.levels, offer.chromas), 900)
    }

    // Cards fill row by row. Index 5, for example, gives col 1 and row 2: left = 64 + 647 = 711
    // and top = 454 + 2 * 272 = 998. The third row then ends at 1248, above the footer at 1476.
    offers.forEachIndexed { index, offer ->
        val col = index % 2
        val row = index / 2
        val cardLeft = marginLeft + col * (cardWidth + gap)
        val cardTop = gridTop + row * (cardHeight + gap)
        val card = RectF(cardLeft, cardTop, cardLeft + cardWidth, cardTop + cardHeight)

        // Ownership switches the card to its dimmed variant in several places below: border tint,
        // art alpha, watermark, name colour and the tag that replaces the price.
        val isOwned = offer.isOwnedServer
        val colors = rarityGradients[offer.rarityUuid] ?: intArrayOf(
            0xFF101820.toInt(),
            0xFF101820.toInt()
        )
        val gradient = Paint(Paint.ANTI_ALIAS_FLAG)
        // Gradient runs corner to corner across the card; CLAMP keeps the end colours beyond the
        // endpoints.
        gradient.shader = LinearGradient(
            card.left,
            card.top,
            card.right,
            card.bottom,
            colors[0],
            colors[1],
            Shader.TileMode.CLAMP
        )
        canvas.drawRoundRect(card, 24f, 24f, gradient)

        val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // These literals fit in a signed Int, so they need no toInt(); both use alpha 0x30 for
            // a faint outline.
            color = if (isOwned) 0x3016E5B4 else 0x30FFFFFF
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        canvas.drawRoundRect(card, 24f, 24f, border)

        // The rarity icon is drawn a first time as a faint watermark (alpha 35 of 255) fitted
        // inside the card inset by 12 px, before the art so it stays behind it.
        val rarityBmp = rarityBitmaps[offer.rarityUuid]
        if (rarityBmp != null) {
            val ghostPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { alpha = 35 }
            val ghostBounds = RectF(card).apply {
                inset(12f, 12f)
            }
            canvas.drawBitmap(rarityBmp, null, computeFitRect(rarityBmp, ghostBounds), ghostPaint)
        }

        // A 48x48 square set 16 px in from the card's top-right corner, shared by the owned text
        // and the rarity icon.
        val badgeBounds = RectF(card.right - 64f, card.top + 16f, card.right - 16f, card.top + 64f)
        if (isOwned) {
            val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            badgePaint.color = 0xFF16E5B4.toInt()
            badgePaint.textSize = 24f
            badgePaint.textAlign = Paint.Align.CENTER
            badgePaint.typeface = Typeface.DEFAULT_BOLD
            val badgeText = TextResolver.resolve("", "")
            // Baseline = centreY - (descent + ascent) / 2; because ascent is negative, this puts
            // the middle of the glyphs on the badge centre.
            val metrics = badgePaint.fontMetrics
            canvas.drawText(
                badgeText,
                badgeBounds.centerX(),
                badgeBounds.centerY() - (metrics.descent + metrics.ascent) / 2,
                badgePaint
            )
        } else {
            // Unowned cards show the same rarity bitmap at full opacity in the badge, inset 8 px
            // to a 32x32 square.
            val rarityIcon = rarityBitmaps[offer.rarityUuid]
            if (rarityIcon != null) {
                val iconBounds = RectF(badgeBounds)
                iconBounds.inset(8f, 8f)
                canvas.drawBitmap(rarityIcon, null, iconBounds, null)
            }
        }

        val offerBmp = offerBitmaps.getOrNull(index)
        if (offerBmp != null) {
            // Art area runs from 28 px below the card top to 56% of its height: 250 * 0.56 = 140,
            // so a box 569 wide and 112 tall, letterboxed by computeFitRect.
            val target = RectF(
                card.left + 28f,
                card.top + 28f,
                card.right - 28f,
                card.top + cardHeight * 0.56f
            )
            val artPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            if (isOwned) artPaint.alpha = 105
            canvas.drawBitmap(offerBmp, null, computeFitRect(offerBmp, target), artPaint)
        }

        // Large translucent text stamped across the card centre, drawn after the art so it
        // overlays it.
        if (isOwned) {
            val mark = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0x5516E5B4
                textSize = 120f
                textAlign = Paint.Align.CENTER
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            canvas.drawText(
                TextResolver.resolve(
                    "",
                    ""
                ), card.centerX(), card.centerY() + 10f, mark
            )
        }

        // 625 - 72 = 553 px of wrap width; with the 36 px left offset below, this leaves a 36 px
        // margin on each side.
        val nameFitWidth = (cardWidth - 72f).toInt()
        val namePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = if (isOwned) 0x80FFFFFF.toInt() else 0xFFFFFFFF.toInt()
            textSize = 24f
            typeface = Typeface.DEFAULT_BOLD
        }
        val upperName = offer.name.uppercase()
        // StaticLayout wraps and centres the upper-cased name within the width and caps it at two
        // lines.
        val nameLayout = StaticLayout.Builder
            .obtain(upperName, 0, upperName.length, namePaint, nameFitWidth)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setMaxLines(2)
            .build()
        // StaticLayout always draws at the canvas origin, so the canvas is translated to 0.62 *
        // 250 = 155 px down the card. restore() undoes the shift before the next card.
        canvas.save()
        canvas.translate(card.left + 36f, card.top + cardHeight * 0.62f)
        nameLayout.draw(canvas)
        canvas.restore()

        // Owned cards show a tag instead of the price. Unowned cards show a price only when the
        // vpBmp icon decoded.
        if (isOwned) {
            val tag = TextPaint(Paint.ANTI_ALIAS_FLAG)
            tag.color = 0xFF16E5B4.toInt()
            tag.textSize = 22f
            tag.textAlign = Paint.Align.CENTER
            tag.typeface = Typeface.DEFAULT_BOLD
            canvas.drawText(TextResolver.resolve("", ""), card.centerX(), card.bottom - 22f, tag)
        } else if (vpBmp != null) {
            // Price baseline 22 px above the card bottom; the icon is a 26x26 square sitting on
            // that baseline.
            val priceY = card.bottom - 22f
            val iconRect = RectF(
                card.left + 26f,
                priceY - 26f,
                card.left + 26f + 26f,
                priceY
            )
            canvas.drawBitmap(vpBmp, null, iconRect, null)

            val pricePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFFFFFFFF.toInt()
                textSize = 24f
                typeface = Typeface.DEFAULT_BOLD
            }
            val priceText = offer.price.toString()
            canvas.drawText(priceText, iconRect.right + 8f, priceY - 4f, pricePaint)

            // Discount percentage relative to the original price
            val discount = if (offer.originalPrice > 0) {
                ((1f - offer.price.toFloat() / offer.originalPrice.toFloat()) * 100f).toInt()
                    .coerceAtLeast(0)
            } else 0
            // Example: price 1275 against original 1775 gives (1 - 0.718) * 100 = 28.2, truncated
            // to 28. A price at or above the original clamps to 0, and an original of 0 skips the
            // division; either way no badge is drawn.
            if (discount > 0) {
                val priceWidth = pricePaint.measureText(priceText)
                // The badge starts 12 px right of the icon plus the measured price width, so it
                // follows the price whatever its length; it is 68 wide and as tall as the icon.
                val badgeLeft = iconRect.right + 12f + priceWidth
                val badgeRect = RectF(
                    badgeLeft,
                    iconRect.top,
                    badgeLeft + 68f,
                    priceY
                )
                val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = 0xFFFF4655.toInt()
                }
                canvas.drawRoundRect(badgeRect, 6f, 6f, badgePaint)
                val badgeTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = 0xFFFFFFFF.toInt()
                    textSize = 17f
                    textAlign = Paint.Align.CENTER
                    typeface = Typeface.DEFAULT_BOLD
                }
                val metrics = badgeTextPaint.fontMetrics
                canvas.drawText(
                    "$discount",
                    badgeRect.centerX(),
                    badgeRect.centerY() - (metrics.descent + metrics.ascent) / 2,
                    badgeTextPaint
                )
            }

            // Right-aligned at 26 px from the card edge with strike-through, drawn for every
            // unowned card that has the icon, even when there is no discount.
            val originalPricePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0x80FFFFFF.toInt()
                textSize = 20f
                textAlign = Paint.Align.RIGHT
                typeface = Typeface.DEFAULT_BOLD
                isStrikeThruText = true
            }
            canvas.drawText(
                offer.originalPrice.toString(),
                card.right - 26f,
                priceY - 4f,
                originalPricePaint
            )
        }
    }

    // Panel bottom is 1572 - 64 = 1508, so footer baselines sit at 1476.
    val footerY = panel.bottom - 32f
    val footerLeft = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xB3FFFFFF.toInt()
        textSize = 28f
        textAlign = Paint.Align.LEFT
        typeface = Typeface.DEFAULT_BOLD
    }
    val footerRight = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xB3FFFFFF.toInt()
        textSize = 28f
        textAlign = Paint.Align.RIGHT
        typeface = Typeface.DEFAULT_BOLD
    }
    canvas.drawText(now, panel.left + 32f, footerY, footerLeft)
    canvas.drawText(
        footerText,
        panel.right - 32f,
        footerY,
        footerRight
    )

    bmp
}

/**
 * Builds a 1500x2450 image for one weapon set. The header holds the logo and titles, with the set
 * name right-aligned. A left column stacks the theme art block, a title box and a wheel of up to
 * four sprays. The right side holds a two-column grid of weapon cards, each with its skin and
 * buddy. All lookups into the identity and skin maps use resolved keys and tolerate missing
 * values.
 */
private suspend fun drawSetCanvas(
    context: Context,
    set: WeaponSet,
    inventory: List<WeaponCategory>,
    buddies: List<BuddyItem>,
    titles: Map<String, String>,
    iconsMap: Map<String, String>
): Bitmap = withContext(Dispatchers.Default) {
    val width = 1500
    val height = 2450
    val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)

    canvas.drawColor(0xFF0F1923.toInt())
    val panelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF111820.toInt() }
    val panelPadding = 64f
    val panel = RectF(panelPadding, panelPadding, width - panelPadding, height - panelPadding)
    canvas.drawRoundRect(panel, 38f, 38f, panelPaint)

    // Logo sits at panel.left + 32 = 96; titleX = 64 + 32 + 140 + 28 = 264 places the text just
    // right of it.
    val logo = BitmapFactory.decodeResource(context.resources, R.drawable.logo)
    val logoSize = 140
    canvas.drawBitmap(
        Bitmap.createScaledBitmap(logo, logoSize, logoSize, true),
        panel.left + 32f,
        panel.top + 32f,
        null
    )
    val titleX = panel.left + 32f + logoSize + 28f
    val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFECE8E1.toInt()
        textSize = 64f
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.LEFT
    }
    val subtitlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF16E5B4.toInt()
        textSize = 26f
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.LEFT
    }
    canvas.drawText(TextResolver.resolve("", ""), titleX, panel.top + 97f, titlePaint)
    canvas.drawText(TextResolver.resolve("", ""), titleX, panel.top + 147f, subtitlePaint)

    val rightX = panel.right - 40f
    val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFF4655.toInt()
        textSize = 32f
        textAlign = Paint.Align.RIGHT
        typeface = Typeface.DEFAULT_BOLD
    }
    val valuePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFECE8E1.toInt()
        textSize = 54f
        textAlign = Paint.Align.RIGHT
        typeface = Typeface.DEFAULT_BOLD
    }
    canvas.drawText(TextResolver.resolve("", ""), rightX, panel.top + 87f, labelPaint)
    canvas.drawText(set.name.uppercase(), rightX, panel.top + 157f, valuePaint)

    // Blank or non-string values become null, which decodeImageBitmap turns into no image, leaving
    // the block plain.
    val themeUrl = (set.identity[TextResolver.resolve("", "")] as? String)?.takeIf { it.isNotBlank() }
    val themeImg = decodeImageBitmap(context, themeUrl, 1000)

    // Lower-cased to match the titles map; a missing id or a missing entry falls back to resolved
    // default text.
    val titleId = (set.identity[TextResolver.resolve("", "")] as? String)?.lowercase()
    val titleText = titles[titleId] ?: TextResolver.resolve("", "")
    // A missing or non-list entry becomes an empty list, and the wheel then shows no sprays.
    val sprayIds = set.identity[TextResolver.resolve(
        "",
        ""
    )] as? List<*> ?: emptyList<Any?>()
    // Each spray id is lower-cased to look up its URL. When the URL contains a resolved substring
    // and the key is not one specific resolved id, that substring is replaced before loading.
    val sprayBitmaps = sprayIds.map { sprayId ->
        val key = (sprayId as String).lowercase()
        var url = iconsMap[key]
        if (url != null && url.contains(TextResolver.resolve("", "")) &&
            key != TextResolver.resolve("", "")
        ) {
            url = url.replace(
                TextResolver.resolve("", ""),
                TextResolver.resolve("", "")
            )
        }
        // A null entry is kept rather than dropped, so list position still matches the wheel slot
        // below.
        if (url == null || url.isBlank()) null else decodeImageBitmap(context, url, 300)
    }

    data class GunCard(
        val name: String,
        val skinBmp: Bitmap?,
        val buddyBmp: Bitmap?
    )

    val gunCards = mutableListOf<GunCard>()
    // A row is skipped when its weapon id is missing or matches no inventory weapon, so gunCards
    // can be shorter than set.skins and later cards move up in the grid.
    set.skins.forEach { skinRow ->
        val weaponUuid = skinRow[TextResolver.resolve("", "")] as? String ?: return@forEach
        /**
         * Ids are compared case-insensitively throughout this loop.
         */
        val weapon = inventory.firstOrNull { it.uuid.lowercase() == weaponUuid.lowercase() } ?: return@forEach
        val skinUuid = skinRow[TextResolver.resolve("", "")] as? String
        val chromaUuid = (skinRow[TextResolver.resolve("", "")] as? String)?.lowercase()
        /**
         * Buddy id comes from the first key, or from the second when the first is absent or not a
         * string.
         */
        val buddyUuid = skinRow[TextResolver.resolve("", "")] as? String
            ?: skinRow[TextResolver.resolve("", "")] as? String

        val skin = weapon.skins.firstOrNull { it.uuid.lowercase() == skinUuid?.lowercase() }
        val chroma = skin?.chromas?.firstOrNull { it.uuid.lowercase() == chromaUuid }

        /**
         * Chroma render wins over chroma icon, which wins over the skin icon. The result is only
         * the fallback handed to chooseSkinIconUrl, which can override it by name, with an empty
         * name when no skin matched.
         */
        val skinUrl = chroma?.fullRender ?: chroma?.displayIcon ?: skin?.icon
        val skinBitmap = decodeImageBitmap(
            context,
            chooseSkinIconUrl(skin?.name ?: "", skinUrl, skin?.levels, skin?.chromas),
            400
        )

        /**
         * A buddy matches on either its own uuid or its level uuid. When buddyUuid is null,
         * neither comparison can succeed, and the buddy image is skipped.
         */
        val buddy = buddies.firstOrNull { it.uuid.lowercase() == buddyUuid?.lowercase() || it.levelUuid.lowercase() == buddyUuid?.lowercase() }
        val buddyBitmap = decodeImageBitmap(context, buddy?.displayIcon, 150)

        gunCards += GunCard(weapon.name, skinBitmap, buddyBitmap)
    }

    val blockMargin = 32f
    val leftColumnWidth = 420f
    val leftColumnRight = panel.left + blockMargin + leftColumnWidth
    // contentTop = 64 + 240 = 304, where both the left block and the first card row begin.
    val contentTop = panel.top + 240f

    val blockW = 420f
    val blockH = 1000f
    // Block spans x 96..516 and y 304..1304.
    val weaponRect = RectF(
        panel.left + blockMargin,
        contentTop,
        panel.left + blockMargin + blockW,
        contentTop + blockH
    )
    val blockPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1F2735.toInt() }
    val blockBorder = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x30FFFFFF
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }
    canvas.drawRoundRect(weaponRect, 24f, 24f, blockPaint)
    themeImg?.let {
        // Scale the theme art to cover the whole block, clipped to its rounded corners
        val clip = Path().apply { addRoundRect(weaponRect, 24f, 24f, Path.Direction.CW) }
        canvas.save()
        canvas.clipPath(clip)
        // max instead of min makes the image cover the block. A 1000x500 image gets max(0.42, 2.0)
        // = 2, so it is drawn 2000x1000, centred, with the overflow cut off by the clip.
        val scale = maxOf(blockW / it.width, blockH / it.height)
        canvas.drawBitmap(
            it,
            null,
            RectF(
                weaponRect.centerX() - it.width * scale / 2f,
                weaponRect.centerY() - it.height * scale / 2f,
                weaponRect.centerX() + it.width * scale / 2f,
                weaponRect.centerY() + it.height * scale / 2f
            ),
            Paint(Paint.ANTI_ALIAS_FLAG)
        )
        canvas.restore()
    }
    // The outline is drawn after the art so it stays visible on top of it.
    canvas.drawRoundRect(weaponRect, 24f, 24f, blockBorder)

    // Title box sits 24 px below the block: y 1328..1394.
    val titleBox = RectF(weaponRect.left, weaponRect.bottom + 24f, weaponRect.right, weaponRect.bottom + 90f)
    canvas.drawRoundRect(titleBox, 16f, 16f, blockPaint)
    canvas.drawRoundRect(titleBox, 16f, 16f, blockBorder)
    val titleTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = 28f
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }
    // The +10 nudges the baseline so 28 px text looks vertically centred in the 66 px box.
    canvas.drawText(titleText.uppercase(), titleBox.centerX(), titleBox.centerY() + 10f, titleTextPaint)

    // Wheel centre is at (306, 1714); outer radius is 195 and inner radius 390 * 0.35 / 2 = 68.25.
    val radarCx = weaponRect.left + blockW / 2f
    val radarCy = titleBox.bottom + 320f
    val wheelDiameter = 390f
    val inner = wheelDiameter * 0.35f
    val wheelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x44AAAAAA
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }
    canvas.drawCircle(radarCx, radarCy, wheelDiameter / 2f, wheelPaint)
    canvas.drawCircle(radarCx, radarCy, inner / 2f, wheelPaint)
    // Spokes join the inner ring to the outer ring on the diagonals. Canvas y grows downward, so
    // 45 degrees points to the lower right.
    for (angle in listOf(45, 135, 225, 315)) {
        val rad = Math.toRadians(angle.toDouble())
        val sx = radarCx + inner / 2f * Math.cos(rad)
        val sy = radarCy + inner / 2f * Math.sin(rad)
        val ex = radarCx + wheelDiameter / 2f * Math.cos(rad)
        val ey = radarCy + wheelDiameter / 2f * Math.sin(rad)
        canvas.drawLine(sx.toFloat(), sy.toFloat(), ex.toFloat(), ey.toFloat(), wheelPaint)
    }
    // iconSize = 132.6 is the distance from the wheel centre to each spray centre; iconHalf makes
    // each spray a 115x115 square.
    val iconSize = wheelDiameter * 0.34f
    val iconHalf = 57.5f
    // Slots are top (-90), right (0), bottom (90) and left (180). Spray 0, for example, is centred
    // at (306, 1714 - 132.6 = 1581.4). Only the first four sprays are placed, and a null bitmap
    // leaves its slot empty.
    listOf(-90.0, 0.0, 90.0, 180.0).forEachIndexed { idx, angle ->
        val bmp = sprayBitmaps.getOrNull(idx) ?: return@forEachIndexed
        val rad = Math.toRadians(angle)
        val ix = (radarCx + iconSize * Math.cos(rad)).toFloat()
        val iy = (radarCy + iconSize * Math.sin(rad)).toFloat()
        canvas.drawBitmap(
            bmp,
            null,
            RectF(
                ix - iconHalf,
                iy - iconHalf,
                ix + iconHalf,
                iy + iconHalf
            ),
            Paint(Paint.ANTI_ALIAS_FLAG)
        )
    }

    val cardW = 400f
    val cardH = 160f
    // Row pitch is 190 px, so the vertical gap is 30. Columns start at x 576 and 1016 (pitch 440);
    // the right column ends at 1416, inside the panel edge at 1436.
    val cardGap = 190f - cardH
    val gridX = leftColumnRight + 60f
    // Index 5, for example, gives col 1 and row 2: x = 1016, y = 304 + 380 = 684.
    gunCards.forEachIndexed { idx, gunCard ->
        val col = idx % 2
        val row = idx / 2
        val x = gridX + col * (cardW + 40f)
        val y = contentTop + row * (cardH + cardGap)
        val rect = RectF(x, y, x + cardW, y + cardH)
        canvas.drawRoundRect(rect, 20f, 20f, blockPaint)
        canvas.drawRoundRect(rect, 20f, 20f, blockBorder)
        val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0x88FFFFFF.toInt()
            textSize = 22f
            typeface = Typeface.DEFAULT_BOLD
        }
        canvas.drawText(gunCard.name.uppercase(), x + 20f, y + 36f, labelPaint)
        // Skin art fills the area under the label, from 40 px below the card top to 10 px above
        // its bottom.
        gunCard.skinBmp?.let {
            val dest = RectF(x + 20f, y + 40f, rect.right - 20f, rect.bottom - 10f)
            canvas.drawBitmap(it, null, computeFitRect(it, dest), Paint(Paint.ANTI_ALIAS_FLAG))
        }
        // The 64x64 buddy sits in the bottom-left corner, drawn after the skin so it overlays it.
        gunCard.buddyBmp?.let {
            val dest = RectF(
                x + 12f,
                rect.bottom - 64f - 12f,
                x + 12f + 64f,
                rect.bottom - 12f
            )
            canvas.drawBitmap(it, null, computeFitRect(it, dest), Paint(Paint.ANTI_ALIAS_FLAG))
        }
    }

    // Panel bottom is 2450 - 64 = 2386, so footer baselines are at 2346. Unlike the other layouts,
    // the date is read here, after all images have loaded.
    val footerY = panel.bottom - 40f
    val footerL = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x88FFFFFF.toInt()
        textSize = 30f
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.LEFT
    }
    canvas.drawText(
        SimpleDateFormat(TextResolver.resolve("", ""), Locale.getDefault()).format(Date()),
        panel.left + 40f,
        footerY,
        footerL
    )
    val footerR = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x88FFFFFF.toInt()
        textSize = 30f
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.RIGHT
    }
    canvas.drawText(TextResolver.resolve("", ""), panel.right - 40f, footerY, footerR)

    bmp
}

/**
 * Builds a 1400x1700 image with up to four store offers in a 2x2 grid. Below them, when the
 * accessory store has offers, a row of up to four smaller accessory cards follows. namesCache,
 * keyed by lower-cased item id, supplies accessory display names ahead of the offer's own name.
 */
private suspend fun drawStoreCanvas(
    context: Context,
    store: StoreData,
    profile: UserProfile,
    namesCache: Map<String, String>
): Bitmap = withContext(Dispatchers.Default) {
    // Picks the image for an accessory offer, or null when it has none
    fun accessoryIconUrl(offer: AccessoryOffer): String? {
        // Null fields become empty strings so the contains checks below need no null handling.
        val itemId = offer.itemId ?: ""
        val displayName = offer.displayName ?: ""
        val displayIcon = offer.displayIcon ?: ""
        val itemType = offer.itemType?.lowercase()
        val usesFixedIcon = itemType == TextResolver.resolve("", "") ||
            displayName.contains(TextResolver.resolve("", ""), ignoreCase = true)
        val usesItemIdIcon = itemType == TextResolver.resolve("", "") ||
            displayIcon.contains(TextResolver.resolve("", ""), ignoreCase = true)
        val needsItemIdFallback = !usesFixedIcon && !usesItemIdIcon &&
            (displayIcon.contains(TextResolver.resolve("", ""), ignoreCase = true) ||
                displayIcon.contains(TextResolver.resolve("", ""), ignoreCase = true))
        // The fixed-icon test runs first, so an item that satisfies it never falls through to the
        // item-id checks. Otherwise a type or icon match returns the raw itemId as the URL. A
        // blank icon yields null, so no image is loaded; anything else returns displayIcon
        // unchanged.
        if (usesFixedIcon) return TextResolver.resolve("", "")
        if (itemType == TextResolver.resolve("", "") ||
            displayIcon.contains(TextResolver.resolve("", ""), ignoreCase = true)
        ) {
            return itemId
        }
        if (needsItemIdFallback && displayIcon.isBlank()) return itemId
        if (displayIcon.isBlank()) return null
        return displayIcon
    }

    val width = 1400
    val height = 1700
    val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    val now = SimpleDateFormat(TextResolver.resolve("", ""), Locale.getDefault()).format(Date())
    val footerText = TextResolver.resolve("", "")

    canvas.drawColor(0xFF0F1923.toInt())

    val panelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF111820.toInt() }
    val panelPadding = 64f
    val panel = RectF(
        panelPadding,
        panelPadding,
        width - panelPadding,
        height - panelPadding
    )
    canvas.drawRoundRect(panel, 38f, 38f, panelPaint)

    val logo = BitmapFactory.decodeResource(context.resources, R.drawable.logo)
    val logoSize = 170
    val logoScaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true)
    canvas.drawBitmap(logoScaled, (width - logoSize) / 2f, panelPadding + 16f, null)

    val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFECE8E1.toInt()
        textSize = 64f
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }
    val centerX = width / 2f
    // headerBottom = 170 + 64 = 234, giving title and subtitle baselines at 320 and 374 and a
    // gridTop of 434.
    val headerBottom = logoSize + panelPadding
    canvas.drawText(TextResolver.resolve("", ""), centerX, headerBottom + 86f, titlePaint)

    val subtitle = TextResolver.resolve("", "")
    val supportPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x88ECE8E1.toInt()
        textSize = 28f
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }
    canvas.drawText(subtitle, centerX, headerBottom + 140f, supportPaint)

    val gridTop = headerBottom + 200f
    val gridWidth = width - 2 * panelPadding
    val gap = 22f
    val cardWidth = (gridWidth - gap) / 2f
    // Taller cards than the market layout; the two rows span y 434..776 and 776..1096.
    val cardHeight = 320f
    val marginLeft = panelPadding + (gridWidth - (cardWidth * 2 + gap)) / 2f

    // At most four offers, filling the 2x2 grid.
    val offers = if (store.offers.isNotEmpty()) store.offers.take(4) else emptyList()

    // Standard offers and accessories use two separately decoded price icons; if either one fails,
    // the matching price rows are omitted.
    val vpBmp = decodeImageBitmap(context, TextResolver.resolve("", ""), 80)

    val offerBitmaps = offers.map { offer ->
        decodeImageBitmap(context, chooseSkinIconUrl(offer.name, offer.icon, offer.levels, offer.chromas), 900)
    }

    // A missing accessory store becomes an empty list, which suppresses the whole accessory
    // section.
    val accessoryOffers = (store.accessoryStore?.offers ?: emptyList()).take(4)

    val accessoryPriceIcon = decodeImageBitmap(context, TextResolver.resolve("", ""), 80)

    // Each URL comes from accessoryIconUrl; when it returns null, the decode yields null and that
    // card shows no art.
    val accessoryBitmaps = accessoryOffers.map { offer ->
        decodeImageBitmap(context, accessoryIconUrl(offer), 512)
    }

    val rarityBitmaps = mutableMapOf<String, Bitmap?>()
    rarityIcons.forEach { (uuid, url) ->
        rarityBitmaps[uuid] = decodeImageBitmap(context, url, 300)
    }

    // % and * share precedence and group left to right, so this is (index % 2) * (cardWidth +
    // gap).
    offers.forEachIndexed { index, offer ->
        val cardLeft = marginLeft + index % 2 * (cardWidth + gap)
        val cardTop = gridTop + index / 2 * (cardHeight + gap)
        val card = RectF(cardLeft, cardTop, cardLeft + cardWidth, cardTop + cardHeight)

        val colors = rarityGradients[offer.rarityUuid] ?: intArrayOf(
            0xFF101820.toInt(),
            0xFF101820.toInt()
        )
        val gradient = Paint(Paint.ANTI_ALIAS_FLAG)
        gradient.shader = LinearGradient(
            card.left,
            card.top,
            card.right,
            card.bottom,
            colors[0],
            colors[1],
            Shader.TileMode.CLAMP
        )
        canvas.drawRoundRect(card, 24f, 24f, gradient)

        // Thin strip along the top in the rarity colour
        val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Keeps the RGB of the gradient's first colour and forces alpha to 0x33. 0xFF1C4B4F,
            // for example, becomes 0x331C4B4F.
            color = colors[0] and 0xFFFFFF or 0x33000000
        }
        canvas.drawRoundRect(RectF(card.left, card.top, card.right, card.top + 12f), 24f, 24f, accentPaint)

        val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Owned cards get a fainter outline, alpha 0x15 against 0x30.
            color = if (offer.isOwned) 0x15FFFFFF else 0x30FFFFFF
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        canvas.drawRoundRect(card, 24f, 24f, border)

        val rarityBmp = rarityBitmaps[offer.rarityUuid]
        if (rarityBmp != null) {
            val ghostPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { alpha = 40 }
            val ghostBounds = RectF(card).apply {
                inset(10f, 10f)
            }
            canvas.drawBitmap(rarityBmp, null, computeFitRect(rarityBmp, ghostBounds), ghostPaint)
        }

        // A 40x40 badge square, 12 px in from the right edge and 10 px down from the top.
        val badgeBounds = RectF(card.right - 40f - 12f, card.top + 10f, card.right - 12f, card.top + 40f + 10f)
        if (offer.isOwned) {
            val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFF16E5B4.toInt()
                textSize = 24f
                textAlign = Paint.Align.CENTER
                typeface = Typeface.DEFAULT_BOLD
            }
            val metrics = badgePaint.fontMetrics
            canvas.drawText(
                TextResolver.resolve("", ""),
                badgeBounds.centerX(),
                badgeBounds.centerY() - (metrics.descent + metrics.ascent) / 2,
                badgePaint
            )
        } else {
            val rarityIcon = rarityBitmaps[offer.rarityUuid]
            if (rarityIcon != null) {
                val iconBounds = RectF(badgeBounds)
                iconBounds.inset(8f, 8f)
                canvas.drawBitmap(rarityIcon, null, iconBounds, null)
            }
        }

        val offerBmp = offerBitmaps.getOrNull(index)
        if (offerBmp != null) {
            // Art area runs from 26 px down to 0.6 * 320 = 192 px, with 32 px side margins.
            val target = RectF(
                card.left + 32f,
                card.top + 26f,
                card.right - 32f,
                card.top + 0.6f * cardHeight
            )
            val artPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            if (offer.isOwned) artPaint.alpha = 100
            canvas.drawBitmap(offerBmp, null, computeFitRect(offerBmp, target), artPaint)
        }

        if (offer.isOwned) {
            val mark = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0x6616E5B4
                textSize = 140f
                textAlign = Paint.Align.CENTER
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            canvas.drawText(TextResolver.resolve("", ""), card.centerX(), card.centerY() + 20f, mark)
        }

        val namePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = if (offer.isOwned) 0x66FFFFFF else 0xFFFFFFFF.toInt()
            textSize = 30f
            typeface = Typeface.DEFAULT_BOLD
        }
        val upperName = offer.name.uppercase()
        // Wrap width 547 with a 40 px left offset; the block starts 0.68 * 320 = 217.6 px below
        // the card top.
        val nameLayout = StaticLayout.Builder
            .obtain(upperName, 0, upperName.length, namePaint, (cardWidth - 78f).toInt())
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setMaxLines(2)
            .build()
        canvas.save()
        canvas.translate(card.left + 40f, card.top + 0.68f * cardHeight)
        nameLayout.draw(canvas)
        canvas.restore()

        // Same owned/price split as the market card, but with no discount badge or original price.
        if (offer.isOwned) {
            val tag = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFF16E5B4.toInt()
                textSize = 24f
                typeface = Typeface.DEFAULT_BOLD
                textAlign = Paint.Align.CENTER
            }
            canvas.drawText(TextResolver.resolve("", ""), card.centerX(), card.bottom - 24f, tag)
        } else if (vpBmp != null) {
            val priceY = card.bottom - 24f
            val iconRect = RectF(card.left + 32f, priceY - 28f, card.left + 32f + 28f, priceY)
            canvas.drawBitmap(vpBmp, null, iconRect, null)
            val pricePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFFFFFFFF.toInt()
                textSize = 26f
                typeface = Typeface.DEFAULT_BOLD
            }
            canvas.drawText(offer.price.toString(), iconRect.right + 8f, priceY - 5f, pricePaint)
        }
    }

    if (accessoryOffers.isNotEmpty()) {
        // Placed below two full card rows regardless of how many standard offers exist: 434 + 2 *
        // 342 + 40 = 1158.
        val sectionTitleY = gridTop + 2 * (cardHeight + gap) + 40f
        val sectionPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0x77FFFFFF
            textSize = 26f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
        canvas.drawText(TextResolver.resolve("", ""), width / 2f, sectionTitleY, sectionPaint)

        val rowTop = sectionTitleY + 24f
        val itemWidth = 280f
        val itemGap = 20f
        // Center the row of accessory cards inside the panel
        val rowLeft = panelPadding +
            (gridWidth - (accessoryOffers.size * itemWidth + (accessoryOffers.size - 1) * itemGap))
                .coerceAtLeast(0f) / 2f

        accessoryOffers.forEachIndexed { index, offer ->
            val itemLeft = index * 300f + rowLeft
            val item = RectF(itemLeft, rowTop, itemLeft + itemWidth, rowTop + 220f)

            val itemId = offer.itemId?.lowercase() ?: ""
            val displayIcon = offer.displayIcon ?: ""
            val itemType = offer.itemType?.lowercase()
            val matchesFirstType = itemType == TextResolver.resolve("", "") ||
                displayIcon.contains(TextResolver.resolve("", ""), ignoreCase = true)
            val matchesSecondType = itemType == TextResolver.resolve("", "") ||
                displayIcon.contains(TextResolver.resolve("", ""), ignoreCase = true)
            val matchesThirdType = itemType == TextResolver.resolve("", "") ||
                displayIcon.contains(TextResolver.resolve("", ""), ignoreCase = true)
            val matchesNoType = !matchesFirstType && !matchesSecondType && !matchesThirdType

            // Tries namesCache by lower-cased id first, then the offer's display name, then
            // resolved default text.
            val rawName = namesCache[itemId] ?: offer.displayName ?: TextResolver.resolve("", "")
            // Removes several resolved substrings, the first four case-insensitively, then trims;
            // a name left empty falls back to default text.
            var cleanName = rawName
                .replace(TextResolver.resolve("", ""), "", ignoreCase = true)
                .replace(TextResolver.resolve("", ""), "", ignoreCase = true)
                .replace(TextResolver.resolve("", ""), "", ignoreCase = true)
                .replace(TextResolver.resolve("", ""), "", ignoreCase = true)
                .replace(TextResolver.resolve("", ""), "")
                .trim()
            if (cleanName.isEmpty()) {
                cleanName = TextResolver.resolve("", "")
            }
            val label = when {
                matchesFirstType -> cleanName
                matchesNoType -> cleanName
                matchesSecondType -> cleanName
                matchesThirdType -> cleanName
                else -> cleanName.uppercase()
            }

            // Colours cycle by position, wrapping with modulo, so neighbouring accessory cards
            // differ regardless of their contents.
            val palette = accessoryPalettes[index % accessoryPalettes.size]
            val itemPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            itemPaint.shader = LinearGradient(
                item.left,
                item.top,
                item.right,
                item.bottom,
                palette[0],
                palette[1],
                Shader.TileMode.CLAMP
            )
            canvas.drawRoundRect(item, 18f, 18f, itemPaint)

            val itemBorder = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = if (offer.isOwned) 0x15FFFFFF else 0x30FFFFFF
                style = Paint.Style.STROKE
                strokeWidth = 2f
            }
            canvas.drawRoundRect(item, 18f, 18f, itemBorder)

            val itemBmp = accessoryBitmaps.getOrNull(index)
            if (itemBmp != null) {
                // Art box 244 wide, from 14 to 132 px below the item top, leaving the lower part
                // for the label and price.
                val target = RectF(item.left + 18f, item.top + 14f, item.right - 18f, item.top + 132f)
                val artPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                if (offer.isOwned) artPaint.alpha = 100
                canvas.drawBitmap(itemBmp, null, computeFitRect(itemBmp, target), artPaint)
            }

            if (offer.isOwned) {
                val mark = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = 0x4416E5B4
                    textSize = 80f
                    textAlign = Paint.Align.CENTER
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                }
                canvas.drawText(TextResolver.resolve("", ""), item.centerX(), item.centerY(), mark)
                val tag = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = 0xFF16E5B4.toInt()
                    textSize = 16f
                    textAlign = Paint.Align.CENTER
                    typeface = Typeface.DEFAULT_BOLD
                }
                canvas.drawText(TextResolver.resolve("", ""), item.centerX(), item.bottom - 16f, tag)
            } else if (accessoryPriceIcon != null) {
                // Price baseline 16 px above the item bottom, with an 18x18 icon sitting on it.
                val priceY = item.bottom - 16f
                val iconRect = RectF(item.left + 15f, priceY - 18f, item.left + 15f + 18f, priceY)
                canvas.drawBitmap(accessoryPriceIcon, null, iconRect, null)
                val pricePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = 0xFF16E5B4.toInt()
                    textSize = 20f
                    typeface = Typeface.DEFAULT_BOLD
                }
                canvas.drawText(offer.price.toString(), iconRect.right + 8f, priceY - 2f, pricePaint)
            }

            val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = if (offer.isOwned) 0x66FFFFFF else 0xFFFFFFFF.toInt()
                textSize = 18f
                typeface = Typeface.DEFAULT_BOLD
            }
            // Wrap width 280 - 32 = 248; the 16 px left offset centres the label with equal
            // margins, and it is capped at two lines.
            val labelLayout = StaticLayout.Builder
                .obtain(label, 0, label.length, labelPaint, itemWidth.toInt() - 32)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setMaxLines(2)
                .build()
            canvas.save()
            canvas.translate(item.left + 16f, item.top + 127.6f)
            labelLayout.draw(canvas)
            canvas.restore()
        }
    }

    val footerY = panel.bottom - 32f
    val footerLeft = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xB3FFFFFF.toInt()
        textSize = 28f
        textAlign = Paint.Align.LEFT
        typeface = Typeface.DEFAULT_BOLD
    }
    val footerRight = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xB3FFFFFF.toInt()
        textSize = 28f
        textAlign = Paint.Align.RIGHT
        typeface = Typeface.DEFAULT_BOLD
    }
    canvas.drawText(now, panel.left + 32f, footerY, footerLeft)
    canvas.drawText(footerText, panel.right - 32f, footerY, footerRight)

    bmp
}

/**
 * Chooses the image URL for an item from keyword rules on its lower-cased name. Names with either
 * of the first two markers can map to a fixed resolved URL. If neither fixed rule matches, any
 * non-null first-level icon is returned as is. Other names go through a chain of keyword checks,
 * each returning its own fixed URL. When none applies, the result is fallback.
 */
internal fun chooseSkinIconUrl(
    name: String,
    fallback: String?,
    levels: List<SkinLevel>?,
    chromas: List<SkinChroma>?
): String? {
    val lower = name.lowercase()
    if (lower.contains(TextResolver.resolve("", "")) || lower.contains(TextResolver.resolve(
            "",
            ""
        ))) {
        if (lower.contains(TextResolver.resolve("", "")) || lower.contains(TextResolver.resolve(
                "",
                ""
            ))) {
            return TextResolver.resolve("", "")
        }
        if (lower.contains(
                TextResolver.resolve("", "")
            ) || lower.contains(TextResolver.resolve(
                "",
                ""
            ))
        ) {
            return TextResolver.resolve("", "")
        }
        levels?.firstOrNull()?.displayIcon?.let { return it }
    } else {
        // Both groups must match: one term from the first pair and one from the second.
        if (
            (lower.contains(TextResolver.resolve("", "")) || lower.contains(TextResolver.resolve("", ""))) &&
            (lower.contains(TextResolver.resolve("", "")) || lower.contains(TextResolver.resolve("", "")))
        ) {
            return TextResolver.resolve("", "")
        }
        // Names lacking both markers end here. A keyword hit prefers a non-blank first-level icon,
        // then the first chroma's icon, or its full render when that icon is null. Otherwise the
        // result is fallback, and the later fixed-URL checks are never reached.
        if (
            !lower.contains(TextResolver.resolve("", "")) &&
            !lower.contains(TextResolver.resolve("", ""))
        ) {
            val keywords = listOf(
                TextResolver.resolve("", ""),
                TextResolver.resolve("", ""),
                TextResolver.resolve("", ""),
                TextResolver.resolve("", ""),
                TextResolver.resolve("", "")
            )
            if (keywords.any { lower.contains(it) }) {
                val levelIcon = levels?.firstOrNull()?.displayIcon
                if (levelIcon != null && !levelIcon.isBlank()) return levelIcon
                // A blank but non-null chroma displayIcon blocks the fullRender alternative and
                // then fails the blank check, leading to fallback.
                val chromaIcon = chromas?.firstOrNull()?.displayIcon ?: chromas?.firstOrNull()?.fullRender
                if (chromaIcon != null && !chromaIcon.isBlank()) return chromaIcon
            }
            return fallback
        }
        if (
            lower.contains(TextResolver.resolve(
                "",
                ""
            )) ||
            lower.contains(TextResolver.resolve("", ""))
        ) {
            return TextResolver.resolve("", "")
        }
        if (
            lower.contains(TextResolver.resolve("", ""))
            || lower.contains(TextResolver.resolve("", ""))
        ) {
            return TextResolver.resolve("", "")
        }
        if (
            lower.contains(TextResolver.resolve("", ""))
            || lower.contains(TextResolver.resolve("", ""))
        ) {
            return TextResolver.resolve("", "")
        }
        if (
            lower.contains(TextResolver.resolve("", ""))
            || lower.contains(TextResolver.resolve("", ""))
        ) {
            return TextResolver.resolve("", "")
        }
        if (
            lower.contains(TextResolver.resolve(
                "",
                ""
            ))
            || lower.contains(TextResolver.resolve("", ""))
            || lower.contains(TextResolver.resolve("", ""))
        ) {
            return TextResolver.resolve("", "")
        }
        // Reached only when no fixed rule matched; a first-level icon is preferred over fallback.
        levels?.firstOrNull()?.displayIcon?.let { return it }
    }
    return fallback
}

/**
 * Draws the market image and shares it under a resolved file name. An exception at any step,
 * including image loading or starting the chooser, is returned as a failed Result. Reusing the
 * same file name overwrites the previous export.
 */
suspend fun renderMarketCard(
    context: Context,
    nightMarket: NightMarket,
    profile: UserProfile
): Result<Unit> = runCatching {
    val bmp = drawMarketCanvas(context, nightMarket, profile)
    shareBitmap(
        context,
        bmp,
        TextResolver.resolve("", ""),
        TextResolver.resolve("", "")
    )
}

/**
 * Null inventory or buddies become empty lists. Every skin row then fails its weapon lookup, so no
 * weapon cards are drawn, but the header, theme art and sprays still render. The set name is the
 * file name, so re-sharing a set replaces its file.
 */
suspend fun renderSetCard(
    context: Context,
    set: WeaponSet,
    inventory: List<WeaponCategory>?,
    buddies: List<BuddyItem>?,
    titles: Map<String, String>,
    iconsMap: Map<String, String>
): Result<Unit> = runCatching {
    val bmp = drawSetCanvas(context, set, inventory ?: emptyList(), buddies ?: emptyList(), titles, iconsMap)
    shareBitmap(context, bmp, set.name, TextResolver.resolve("", ""))
}

/**
 * Same pattern as renderMarketCard, for the store layout.
 */
suspend fun renderStoreCard(
    context: Context,
    store: StoreData,
    profile: UserProfile,
    namesCache: Map<String, String>
): Result<Unit> = runCatching {
    val bmp = drawStoreCanvas(context, store, profile, namesCache)
    shareBitmap(
        context,
        bmp,
        TextResolver.resolve("", ""),
        TextResolver.resolve("", "")
    )
}

/**
 * Saves the bitmap as a PNG and opens a share chooser for it. The file goes into the app's
 * external Downloads directory, or the cache directory when external storage is unavailable. The
 * FileProvider authority is the package name, so the manifest provider must declare that authority
 * and a path covering both directories.
 */
private suspend fun shareBitmap(
    context: Context,
    bitmap: Bitmap,
    fileName: String,
    chooserTitle: String
) {
    val externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir
    // mkdirs is needed on first use, since File(dir, name) will not create a missing parent.
    if (!externalDir.exists()) externalDir.mkdirs()
    val file = File(externalDir, fileName)
    // The file is written on the IO dispatcher; PNG is lossless, so the quality argument of 100
    // has no effect.
    withContext(Dispatchers.IO) {
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
    }
    val uri = FileProvider.getUriForFile(context, context.packageName, file)
    val intent = Intent(TextResolver.resolve("", "")).apply {
        type = TextResolver.resolve("", "")
        putExtra(TextResolver.resolve("", ""), uri)
        // Lets whichever app receives the intent read the content URI without any storage
        // permission of its own.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // Activities must be started on the main thread. No FLAG_ACTIVITY_NEW_TASK is added, so the
    // context passed in is expected to be an Activity.
    withContext(Dispatchers.Main) {
        context.startActivity(Intent.createChooser(intent, chooserTitle))
    }
}
