/*
 * Renders a summary image of one match from a loosely typed map and opens the system share sheet
 * with it. shareMatchCard calls createMatchCard, which parses both player lists with parsePlayers,
 * sets MVP and team MVP flags with balanceTeams, picks a map image through resolveMapImageUrl and
 * loads every image through Coil before drawing. Drawing runs on Dispatchers.Default and goes from
 * top to bottom: the logo and title, the map area with the score, RR change and duration, then one
 * drawTeamSection call per team and a footer. Images that fail to load are left out of the lookup
 * maps, so placeholders are drawn in their place. The finished bitmap is written as a PNG into the
 * cache directory and shared through a FileProvider URI.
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
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * All suspending image loads finish before the drawing block starts, so the canvas work itself
 * never suspends; the card height grows with the row count of both teams.
 */
private suspend fun createMatchCard(context: Context, match: Map<String, Any>): Bitmap {
    // A missing or non-map segments value becomes an empty map, so every later segments lookup
    // yields null and falls back to 0 or an empty value.
    val segments = match[TextResolver.resolve("", "")] as? Map<String, Any?> ?: emptyMap()
    val myTeam = parsePlayers(segments[TextResolver.resolve("", "")])
    val enemyTeam = parsePlayers(segments[TextResolver.resolve("", "")])
    // The flagged copies returned here, not the parsed lists, feed both image collection and
    // drawing, so the MVP badges appear on the card.
    val (orderedAllies, orderedEnemies) = balanceTeams(myTeam, enemyTeam)
    val mapName = match[TextResolver.resolve("", "")]?.toString()?.uppercase(Locale.getDefault())
        ?: TextResolver.resolve("", "")
    val modeRaw = match[TextResolver.resolve("", "")]?.toString()?.lowercase(Locale.getDefault()).orEmpty()
    // An unknown mode code is shown raw and uppercased; the default text is used only when the
    // chosen text is blank.
    val modeName = (getModeItems()[modeRaw] ?: modeRaw).uppercase(Locale.getDefault())
        .ifBlank { TextResolver.resolve("", "") }

    val result = match[TextResolver.resolve("", "")]?.toString()
    val score = match[TextResolver.resolve("", "")]?.toString().orEmpty()
    val kills = toInt(segments[TextResolver.resolve("", "")])
    val deaths = toInt(segments[TextResolver.resolve("", "")])
    // Only a Number counts here; a string value gives 0, which also hides the RR line further
    // down.
    val rrChange = (match[TextResolver.resolve("", "")] as? Number)?.toInt() ?: 0
    val durationMs = (segments[TextResolver.resolve("", "")] as? Number)?.toLong() ?: 0L
    // This is an exact, case-sensitive comparison, so a null or differently cased result gets the
    // loss color.
    val isVictory = result == TextResolver.resolve("", "")
    val resultColor = if (isVictory) 0xFF16E5B4.toInt() else 0xFFFF4655.toInt()
    // The score text is used only when it contains the resolved separator; otherwise the segment
    // kills and deaths are drawn instead.
    val scoreText = if (score.isNotEmpty() && score.contains(TextResolver.resolve("", "")))
        score.replace(TextResolver.resolve("", ""), TextResolver.resolve("", ""))
    else
        "${kills}${deaths}"

    // Integer division drops leftover milliseconds; for example 1,865,000 ms gives 1865 s, and 31
    // and 5 are passed to the format string.
    val durationSec = durationMs / 1000
    val durationText = String.format(
        TextResolver.resolve("", ""),
        durationSec / 60,
        durationSec % 60
    )

    val mapImageUrl = resolveMapImageUrl(match, segments, mapName)
    // A null result leaves only the dark frame drawn at the map position.
    val mapBitmap = loadRemoteBitmap(context, mapImageUrl, 1800)

    // Keys are deduplicated, so each agent icon URL is requested once; the loads run one after
    // another, and failed loads are dropped from the map, which makes drawTeamSection draw a
    // placeholder.
    val agentImages = (orderedAllies + orderedEnemies)
        .mapNotNull { it.agentIcon }
        .distinct()
        .mapNotNull { key ->
            val bmp = loadRemoteBitmap(context, key, 200)
            bmp?.let { key to it }
        }
        .toMap()

    // Rank icons follow the same pattern at a smaller decode size.
    val rankImages = (orderedAllies + orderedEnemies)
        .mapNotNull { it.rankIcon }
        .distinct()
        .mapNotNull { key ->
            val bmp = loadRemoteBitmap(context, key, 96)
            bmp?.let { key to it }
        }
        .toMap()

    val rrIcon = loadDrawableBitmap(context, android.R.drawable.ic_menu_recent_history)

    return withContext(Dispatchers.Default) {
        val padding = 44f
        val cardWidth = 1200
        val heroHeight = 600f
        // 44 + 146 + 600 + 40 = 830, the start of the team area used only for sizing the bitmap.
        val infoTop = padding + 146f + heroHeight + 40f
        val teamHeightAllies = sectionHeight(orderedAllies.size)
        val teamHeightEnemies = sectionHeight(orderedEnemies.size)
        // With five players per team, sectionHeight gives 376 each: 830 + 376 + 20 + 376 + 88 =
        // 1690, which is above the 1600 floor, plus 88 gives 1778 px; with both teams empty the
        // floor applies and the height is 1688.
        val cardHeight = max(1600f, infoTop + teamHeightAllies + 20f + teamHeightEnemies + 88f).toInt() + 88
        val bitmap = Bitmap.createBitmap(cardWidth, cardHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(0xFF0B1019.toInt())

        // The card is inset by the padding on every side, so the background color shows as a
        // border.
        val cardRect = RectF(padding, padding, cardWidth - padding, cardHeight - padding)
        val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF121A25.toInt() }
        canvas.drawRoundRect(cardRect, 30f, 30f, cardPaint)

        val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFECE8E1.toInt()
            textSize = 62f
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.LEFT
        }
        val subtitlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0x99ECE8E1.toInt()
            textSize = 28f
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }

        val title = TextResolver.resolve("", "")
        val titleWidth = titlePaint.measureText(title)
        val logoSize = 74f
        val logoTop = cardRect.top + 26f
        // Centers the logo, a 14 px gap and the title as one group; for example, a 400 px title
        // starts at (1200 - 488) / 2 = 356.
        val titleStart = ((cardWidth - (logoSize + 14f + titleWidth)) / 2f)
        // If the logo cannot be decoded, the title keeps the same offset and the logo space stays
        // empty.
        BitmapFactory.decodeResource(context.resources, AppResources.logo)?.let { logoBitmap ->
            val scaledLogo = Bitmap.createScaledBitmap(logoBitmap, logoSize.toInt(), logoSize.toInt(), true)
            canvas.drawBitmap(scaledLogo, titleStart, logoTop, null)
        }
        // A baseline at 0.8 of the logo height lines the text up with the lower part of the logo.
        canvas.drawText(title, titleStart + logoSize + 14f, logoTop + logoSize * 0.8f, titlePaint)

        val subtitle = TextResolver.resolve("", "")
        canvas.drawText(subtitle, cardWidth / 2f, logoTop + logoSize + 34f, subtitlePaint)

        // 190 px below the card top clears the title row and the subtitle, whose baseline sits 134
        // px below the card top.
        val heroRectTop = cardRect.top + 190f
        val heroRect = RectF(
            cardRect.left + 24f,
            heroRectTop,
            cardRect.right - 24f,
            heroRectTop + heroHeight
        )
        val mapFramePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF0D1420.toInt() }
        canvas.drawRoundRect(heroRect, 24f, 24f, mapFramePaint)

        // The map is clipped to the same rounded corners as the frame drawn under it.
        mapBitmap?.let {
            drawRoundedImage(canvas, it, heroRect, 24f)
        }

        // The gradient darkens the map from a light tint at the top to opaque black at the bottom,
        // with a stop at 60%, so the white and colored text stays readable.
        val mapOverlay = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(
                0f,
                heroRect.top,
                0f,
                heroRect.bottom,
                intArrayOf(0x44000000, 0xAA000000.toInt(), 0xFF000000.toInt()),
                floatArrayOf(0f, 0.6f, 1f),
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawRoundRect(heroRect, 24f, 24f, mapOverlay)

        val mapTitlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFFFFF.toInt()
            textSize = 42f
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }
        val header = mapName + modeName
        canvas.drawText(header, cardWidth / 2f, heroRect.centerY() - 60f, mapTitlePaint)

        val scorePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resultColor
            textSize = 140f
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }
        // That is 70 px below the hero center; for a hero from 234 to 834 the score baseline is at
        // 604.
        val bigScoreY = heroRect.centerY() - 60f + 130f
        canvas.drawText(scoreText, cardWidth / 2f, bigScoreY, scorePaint)

        // A positive change gets the resolved sign prefix; a negative Int already carries its own
        // minus.
        if (rrChange != 0) {
            val sign = if (rrChange > 0) TextResolver.resolve("", "") else ""
            val rrPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = resultColor
                textSize = 36f
                typeface = Typeface.DEFAULT_BOLD
                textAlign = Paint.Align.CENTER
            }
            canvas.drawText("${sign}$rrChange", cardWidth / 2f, bigScoreY + 60f, rrPaint)
        }

        // The duration line sits 120 px below the score whether or not the RR line was drawn.
        val scoreBottom = bigScoreY + 60f
        val durationY = scoreBottom + 60f
        val durationPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFAAAAAA.toInt()
            textSize = 32f
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.LEFT
        }

        val iconSize = 32f
        val spacing = 10f
        val totalWidth = iconSize + spacing + durationPaint.measureText(durationText)
        // The icon, the gap and the text are centered together on the card as one group.
        val durationStartX = (cardWidth / 2f) - (totalWidth / 2f)

        // Small clock icon drawn in front of the match duration
        val timerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFAAAAAA.toInt()
            style = Paint.Style.STROKE
            strokeWidth = 3f
        }
        val centerX = durationStartX + iconSize / 2
        // The icon center is raised by a third of its size (about 10.7 px) above the text
        // baseline; the two lines form hands 8 px up and 6 px to the right.
        val centerY = durationY - 32f / 3
        canvas.drawCircle(centerX, centerY, iconSize / 2, timerPaint)
        canvas.drawLine(centerX, centerY, centerX, centerY - 8f, timerPaint)
        canvas.drawLine(centerX, centerY, centerX + 6f, centerY, timerPaint)

        canvas.drawText(durationText, durationStartX + iconSize + spacing, durationY, durationPaint)

        // These offsets (40 below the map, 20 between teams) and the sectionHeight values must
        // stay in step with the height sum used for cardHeight.
        val allyRect = RectF(
            cardRect.left + 24f,
            heroRect.bottom + 40f,
            cardRect.right - 24f,
            heroRect.bottom + 40f + teamHeightAllies
        )
        val enemyRect = RectF(
            cardRect.left + 24f,
            allyRect.bottom + 20f,
            cardRect.right - 24f,
            allyRect.bottom + 20f + teamHeightEnemies
        )

        drawTeamSection(
            canvas,
            allyRect,
            TextResolver.resolve("", ""),
            0xFF16E5B4.toInt(),
            orderedAllies,
            agentImages,
            rankImages
        )
        drawTeamSection(
            canvas,
            enemyRect,
            TextResolver.resolve("", ""),
            0xFFFF4655.toInt(),
            orderedEnemies,
            agentImages,
            rankImages
        )

        // The footer shows the time the card was rendered, formatted in the device locale.
        val dateFormat = SimpleDateFormat(TextResolver.resolve("", ""), Locale.getDefault())
        val footerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xAAFFFFFF.toInt()
            textSize = 24f
            typeface = Typeface.DEFAULT_BOLD
        }
        canvas.drawText(dateFormat.format(Date()), cardRect.left + 24f, cardRect.bottom - 26f, footerPaint)
        // A right-aligned copy keeps footerPaint left-aligned for the date drawn above.
        canvas.drawText(
            TextResolver.resolve("", ""),
            cardRect.right - 24f,
            cardRect.bottom - 26f,
            Paint(footerPaint).apply { textAlign = Paint.Align.RIGHT }
        )

        bitmap
    }
}

/**
 * Uses the 48 px row pitch of drawTeamSection plus 114 px for the title and column headers and 22
 * px of bottom space; zero rows count as one because an empty team still gets a placeholder row,
 * so 5 rows give 376.
 */
private fun sectionHeight(rows: Int): Float {
    val safeRows = max(rows, 1)
    return (safeRows * 48f) + 114f + 22f
}

/**
 * Draws one team panel: a framed background, a colored title, column headers, then one row per
 * player with an agent icon, a shortened name, an optional rank icon and badge, and right-aligned
 * K/D/A, KD and headshot columns.
 */
private fun drawTeamSection(
    canvas: Canvas,
    rect: RectF,
    title: String,
    accentColor: Int,
    players: List<MatchSharePlayer>,
    agentImages: Map<String, Bitmap>,
    rankImages: Map<String, Bitmap>
) {
    val bg = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF0E1520.toInt() }
    val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x30FFFFFF
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    // The fill and then the stroke are drawn on the same rect, so the border sits on top.
    canvas.drawRoundRect(rect, 20f, 20f, bg)
    canvas.drawRoundRect(rect, 20f, 20f, border)

    val teamTitlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = accentColor
        textSize = 30f
        typeface = Typeface.DEFAULT_BOLD
    }
    canvas.drawText(title, rect.left + 22f, rect.top + 40f, teamTitlePaint)

    val headerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x88FFFFFF.toInt()
        textSize = 20f
        typeface = Typeface.DEFAULT_BOLD
    }
    val headerRight = Paint(headerPaint).apply { textAlign = Paint.Align.RIGHT }
    val headerY = rect.top + 78f
    val agentX = rect.left + 42f
    val agentHeader = TextResolver.resolve("", "")
    val agentHeaderWidth = headerPaint.measureText(agentHeader)
    // Agent icons are centered below the first column header
    val agentIconX = (agentHeaderWidth / 2f) + agentX - 14f
    // The name column starts at least 100 px after the agent header start, so a short header
    // cannot pull names over the icons.
    val nameX = max(agentHeaderWidth, 80f) + agentX + 20f
    val hsRight = rect.right - 24f
    // The stat columns are right-aligned and 80 px apart, counting inward from the right edge.
    val kdRight = hsRight - 60f - 20f
    val kdaRight = kdRight - 60f - 20f
    canvas.drawText(agentHeader, agentX, headerY, headerPaint)
    canvas.drawText(TextResolver.resolve("", ""), nameX, headerY, headerPaint)
    canvas.drawText(TextResolver.resolve("", ""), kdaRight, headerY, headerRight)
    canvas.drawText(TextResolver.resolve("", ""), kdRight, headerY, headerRight)
    canvas.drawText(TextResolver.resolve("", ""), hsRight, headerY, headerRight)

    val namePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = 24f
    }
    val killsPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = 24f
        textAlign = Paint.Align.RIGHT
        typeface = Typeface.DEFAULT_BOLD
    }
    val hsPaint = Paint(killsPaint).apply { color = 0xFFFFCE44.toInt() }
    val kdPaint = Paint(killsPaint).apply { color = 0xFF16E5B4.toInt() }
    val mvpPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFCE44.toInt()
        textSize = 18f
        typeface = Typeface.DEFAULT_BOLD
    }
    val teamMvpPaint = Paint(mvpPaint).apply { color = 0xFF7AD2FF.toInt() }
    val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x1A16E5B4 }
    val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x20FFFFFF }
    // The first row starts at rect.top + 102, below the header baseline at +78.
    var currentY = rect.top + 76f + 26f

    // An empty team gets one placeholder row with zero stats, which matches sectionHeight counting
    // at least one row.
    val safePlayers = if (players.isEmpty()) {
        listOf(MatchSharePlayer(TextResolver.resolve("", ""), "", 0, 0, 0, 0.0, 0, false, false, 0.0, null, null, false))
    } else {
        players
    }

    safePlayers.forEachIndexed { index, player ->
        val rowTop = currentY + index * 48f
        val centerY = rowTop + 33f
        if (player.isMe) {
            // The current user's row gets a 44 px tinted band.
            canvas.drawRoundRect(RectF(rect.left + 12f, rowTop - 2f, rect.right - 12f, rowTop + 42f), 10f, 10f, highlightPaint)
        }

        val agentRect = RectF(agentIconX, rowTop + 4f, agentIconX + 28f, rowTop + 4f + 28f)
        // The placeholder box is drawn both when the player has no icon key and when that key
        // failed to load.
        player.agentIcon?.let { key ->
            agentImages[key]?.let { drawBitmapCenterCrop(canvas, it, agentRect) }
                ?: canvas.drawRoundRect(agentRect, 6f, 6f, Paint().apply { color = 0xFF1D2836.toInt() })
        } ?: canvas.drawRoundRect(agentRect, 6f, 6f, Paint().apply { color = 0xFF1D2836.toInt() })

        val displayName = if (player.tag.isNotBlank()) "${player.name}${player.tag}" else player.name
        // A match MVP badge takes priority over a team MVP badge, and the paint is chosen the same
        // way.
        val badge = when {
            player.isMvp -> TextResolver.resolve("", "")
            player.isTeamMvp -> TextResolver.resolve("", "")
            else -> ""
        }
        val badgePaint = if (player.isMvp) mvpPaint else teamMvpPaint
        val badgeWidth = if (badge.isNotEmpty()) badgePaint.measureText(badge) else 0f
        val rankIcon = player.rankIcon?.let { rankImages[it] }
        val iconSize = 20f
        val iconSpacing = 6f
        // Names get the space from nameX up to 80 px before the K/D/A column, minus the rank icon
        // and badge, with a 70 px floor; for a 68–1132 panel, K/D/A ends at 948 and nameX is 210,
        // giving 658 px before the deductions.
        val maxNameWidth = max(kdaRight - 80f - nameX - (if (rankIcon != null) iconSize + iconSpacing else 0f) - (if (badge.isNotEmpty()) badgeWidth + iconSpacing else 0f), 70f)
        val displayText = ellipsize(displayName, namePaint, maxNameWidth)
        canvas.drawText(displayText, nameX, centerY, namePaint)
        val measuredWidth = namePaint.measureText(displayText)
        // min keeps the cursor in place when ellipsize returns a bare ellipsis that is wider than
        // the limit.
        var cursorX = nameX + min(measuredWidth, maxNameWidth)
        rankIcon?.let {
            val iconLeft = cursorX + iconSpacing
            // The 20 px box runs from 18 above to 2 below the baseline, and fit-inside scaling
            // keeps the whole icon visible.
            val iconRect = RectF(iconLeft, centerY - 18f, iconLeft + iconSize, centerY + 2f)
            drawBitmapFitInside(canvas, it, iconRect)
            cursorX = iconRect.right
        }
        if (badge.isNotEmpty()) {
            canvas.drawText(badge, cursorX + iconSpacing, centerY, badgePaint)
        }

        canvas.drawText("${player.kills}${player.deaths}${player.assists}", kdaRight, centerY, killsPaint)
        // kdPaint is shared across rows, so its color must be set again for each player.
        kdPaint.color = if (player.kdRatio >= 1.0) 0xFF16E5B4.toInt() else 0xFFFF4655.toInt()
        // Locale.US keeps the decimal separator the same on every device locale.
        canvas.drawText(String.format(Locale.US, TextResolver.resolve("", ""), player.kdRatio), kdRight, centerY, kdPaint)
        canvas.drawText("${player.headshots}", hsRight, centerY, hsPaint)

        // Dividers separate rows, so none is drawn under the last row.
        if (index != safePlayers.lastIndex) {
            canvas.drawRect(rect.left + 18f, rowTop + 48f - 5f, rect.right - 18f, rowTop + 48f - 3.5f, dividerPaint)
        }
    }
}

/**
 * The clip is saved and restored around the draw so the rounded clip does not affect later drawing
 * on the canvas.
 */
private fun drawRoundedImage(canvas: Canvas, bitmap: Bitmap, rect: RectF, radius: Float) {
    val path = Path().apply {
        addRoundRect(rect, radius, radius, Path.Direction.CW)
    }
    val save = canvas.save()
    canvas.clipPath(path)
    drawBitmapCenterCrop(canvas, bitmap, rect)
    canvas.restoreToCount(save)
}

/**
 * Scales by the larger ratio so the image covers the whole rect; for example, 400×200 into 100×100
 * uses 0.5, giving 200×100 that spills 50 px past each side unless the caller clips.
 */
private fun drawBitmapCenterCrop(canvas: Canvas, bitmap: Bitmap, rect: RectF) {
    val srcW = bitmap.width.toFloat()
    val srcH = bitmap.height.toFloat()
    // Returning early for a zero-size bitmap avoids dividing by zero.
    if (srcW <= 0 || srcH <= 0) return
    val scale = max(rect.width() / srcW, rect.height() / srcH)
    val targetW = srcW * scale
    val targetH = srcH * scale
    val left = rect.centerX() - targetW / 2f
    val top = rect.centerY() - targetH / 2f
    val dest = RectF(left, top, left + targetW, top + targetH)
    canvas.drawBitmap(bitmap, null, dest, Paint(Paint.ANTI_ALIAS_FLAG))
}

/**
 * Scales by the smaller ratio so the whole image fits; for example, 400×200 into 20×20 uses 0.05,
 * giving 20×10 centered vertically.
 */
private fun drawBitmapFitInside(canvas: Canvas, bitmap: Bitmap, rect: RectF) {
    val srcW = bitmap.width.toFloat()
    val srcH = bitmap.height.toFloat()
    if (srcW <= 0 || srcH <= 0) return
    val scale = min(rect.width() / srcW, rect.height() / srcH)
    val targetW = srcW * scale
    val targetH = srcH * scale
    val left = rect.centerX() - targetW / 2f
    val top = rect.centerY() - targetH / 2f
    val dest = RectF(left, top, left + targetW, top + targetH)
    canvas.drawBitmap(bitmap, null, dest, Paint(Paint.ANTI_ALIAS_FLAG))
}

/**
 * When the full name is too wide, it tries ever shorter prefixes with the ellipsis appended,
 * measuring each one, and returns a bare ellipsis if even one character does not fit.
 */
private fun ellipsize(name: String, paint: Paint, maxWidth: Float): String {
    if (paint.measureText(name) <= maxWidth) return name
    val ellipsis = TextResolver.resolve("", "")
    var index = name.length
    while (index > 1) {
        val slice = name.take(index)
        val cut = slice + ellipsis
        if (paint.measureText(cut) <= maxWidth) return cut
        index--
    }
    return ellipsis
}

/**
 * Blank URLs return null without a request; hardware bitmaps are disabled because they cannot be
 * drawn onto a software Canvas, and size() limits the decoded dimensions.
 */
private suspend fun loadRemoteBitmap(context: Context, url: String?, sizePx: Int): Bitmap? {
    if (url.isNullOrBlank()) return null
    val request = ImageRequest.Builder(context)
        .data(url)
        .allowHardware(false)
        .apply {
            size(sizePx)
        }
        .build()
    val result = Coil.imageLoader(context).execute(request)
    // Errors and any drawable that is not a BitmapDrawable both end in null.
    val drawable = (result as? SuccessResult)?.drawable

    if (drawable != null) {
        return when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            else -> null
        }
    }

    return null
}

/**
 * Rasterizes the drawable at its intrinsic size.
 */
private fun loadDrawableBitmap(context: Context, resId: Int): Bitmap? {
    val drawable = ContextCompat.getDrawable(context, resId) ?: return null
    return drawable.toBitmap()
}

/**
 * Looks up the normalized map name in a fixed table; a blank or unknown name gives null.
 */
private fun lookupMapImage(mapName: String): String? {
    val key = normalizeIdentifier(mapName)
    if (key.isBlank()) return null
    val tokens = mapOf(
        TextResolver.resolve("", "") to TextResolver.resolve("", ""),
        TextResolver.resolve("", "") to TextResolver.resolve("", ""),
        TextResolver.resolve("", "") to TextResolver.resolve("", ""),
        TextResolver.resolve("", "") to TextResolver.resolve("", ""),
        TextResolver.resolve("", "") to TextResolver.resolve("", ""),
        TextResolver.resolve("", "") to TextResolver.resolve("", ""),
        TextResolver.resolve("", "") to TextResolver.resolve("", ""),
        TextResolver.resolve("", "") to TextResolver.resolve("", ""),
        TextResolver.resolve("", "") to TextResolver.resolve("", ""),
        TextResolver.resolve("", "") to TextResolver.resolve("", "")
    )
    return tokens[key]
}

/**
 * Input that is not a list gives an empty list, and entries that are not maps are skipped; each
 * field goes through the lenient converters, and elvis chains take the first key whose value is
 * not null.
 */
private fun parsePlayers(source: Any?): List<MatchSharePlayer> {
    val list = source as? List<*> ?: return emptyList()
    return list.mapNotNull { entry ->
        val map = entry as? Map<*, *> ?: return@mapNotNull null
        // A missing or blank name falls back to the same resolved default.
        val name = toTrimmedString(map[TextResolver.resolve("", "")])?.ifBlank { TextResolver.resolve("", "") } ?: TextResolver.resolve("", "")
        val tag = toTrimmedString(map[TextResolver.resolve("", "")]).orEmpty()
        val kills = toInt(map[TextResolver.resolve("", "")])
        val deaths = toInt(map[TextResolver.resolve("", "")])
        val assists = toInt(map[TextResolver.resolve("", "")])
        // The first non-null key wins even if its value is not numeric, in which case toInt gives
        // 0 instead of trying the next key.
        val headshots = toInt(map[TextResolver.resolve("", "")] ?: map[TextResolver.resolve("", "")] ?: map[TextResolver.resolve("", "")])
        val kd = toDouble(map[TextResolver.resolve("", "")])
        val isMe = toBoolean(
            map[TextResolver.resolve("", "")]
                ?: map[TextResolver.resolve("", "")]
                ?: map[TextResolver.resolve("", "")]
                ?: map[TextResolver.resolve("", "")]
        )
        val isMvp = toBoolean(
            map[TextResolver.resolve("", "")]
                ?: map[TextResolver.resolve("", "")]
                ?: map[TextResolver.resolve("", "")]
        )
        val mvpScore = toDouble(
            map[TextResolver.resolve("", "")]
                ?: map[TextResolver.resolve("", "")]
                ?: map[TextResolver.resolve("", "")]
                ?: map[TextResolver.resolve("", "")]
        )
        // Ranking score used to pick an MVP when the data does not name one
        val fallbackMvpScore = if (mvpScore > 0) mvpScore * 1000 + kills * 100.0 - deaths * 70.0 + assists * 25.0 + headshots * 0.5 else {
            kills * 100.0 - deaths * 80.0 + assists * 30.0 + headshots * 0.5 + kd * 10
        }
        val agentIcon = firstNonEmpty(
            map[TextResolver.resolve("", "")],
            map[TextResolver.resolve("", "")],
            map[TextResolver.resolve("", "")],
            map[TextResolver.resolve("", "")],
            map[TextResolver.resolve("", "")]
        )
        val rankTierRaw = toInt(
            map[TextResolver.resolve("", "")]
                ?: map[TextResolver.resolve("", "")]
                ?: map[TextResolver.resolve("", "")]
        )
        // An explicit icon string is used first; otherwise formatTierNumber turns the tier into
        // text, or null for tiers of 2 or below.
        val rankIconRaw = toTrimmedString(map[TextResolver.resolve("", "")]).orEmpty()
            .ifBlank { toTrimmedString(map[TextResolver.resolve("", "")]).orEmpty() }
        // Only a real Boolean true counts here, unlike isMe and isMvp, which also accept numbers
        // and strings.
        val isTeamMvp = (map[TextResolver.resolve("", "")] as? Boolean) == true
        MatchSharePlayer(
            name = name,
            tag = tag,
            kills = kills,
            deaths = deaths,
            assists = assists,
            kdRatio = kd,
            headshots = headshots,
            isMe = isMe,
            isMvp = isMvp,
            mvpScore = fallbackMvpScore,
            agentIcon = agentIcon,
            rankIcon = rankIconRaw.ifBlank { formatTierNumber(rankTierRaw) },
            isTeamMvp = isTeamMvp
        )
    }
}

// Picks the top scorer as match MVP when none is flagged, then makes sure each team has a highlighted player
private fun balanceTeams(
    myTeam: List<MatchSharePlayer>,
    enemyTeam: List<MatchSharePlayer>
): Pair<List<MatchSharePlayer>, List<MatchSharePlayer>> {
    val myList = myTeam.toMutableList()
    val enemyList = enemyTeam.toMutableList()

    val hasMvp = (myList + enemyList).any { it.isMvp }
    if (!hasMvp) {
        // Each player is tagged 0 for my team and 1 for the enemy; maxByOrNull keeps the first
        // maximum, so ties go to my team and to earlier rows.
        val allCandidates = (myList.map { 0 to it } + enemyList.map { 1 to it })
        val best = allCandidates.maxByOrNull { it.second.mvpScore }
        if (best != null) {
            val teamIndex = best.first
            val player = best.second
            if (teamIndex == 0) {
                // indexOf uses data class equality, so the first player with identical fields is
                // the one flagged.
                val idx = myList.indexOf(player)
                if (idx >= 0) myList[idx] = myList[idx].copy(isMvp = true)
            } else {
                val idx = enemyList.indexOf(player)
                if (idx >= 0) enemyList[idx] = enemyList[idx].copy(isMvp = true)
            }
        }
    }
    // A team MVP is added only when the team has neither flag, so a match MVP or a team MVP flag
    // from the input already counts as the highlight.
    if (myList.isNotEmpty() && myList.none { it.isMvp || it.isTeamMvp }) {
        val bestIdx = myList.indices.maxByOrNull { myList[it].mvpScore }
        if (bestIdx != null && bestIdx >= 0) {
            myList[bestIdx] = myList[bestIdx].copy(isTeamMvp = true)
        }
    }
    // Same rule for the enemy team, reading the list after any match MVP was set above.
    if (enemyList.none { it.isMvp || it.isTeamMvp }) {
        if (enemyList.isNotEmpty()) {
            val pick = enemyList.indices.maxByOrNull { enemyList[it].mvpScore }
            if (pick != null && pick >= 0) {
                enemyList[pick] = enemyList[pick].copy(isTeamMvp = true)
            }
        }
    }
    return Pair(myList, enemyList)
}

private fun toTrimmedString(value: Any?): String? = value?.toString()?.trim()

/**
 * Skips empty values and those equal to the resolved sentinel, and returns the first one
 * sanitizeUrl accepts; a rejected candidate just moves on to the next.
 */
private fun firstValidUrl(vararg candidates: Any?): String? {
    candidates.forEach { value ->
        val text = toTrimmedString(value).orEmpty()
        if (text.isNotEmpty() && !text.equals(TextResolver.resolve("", ""), ignoreCase = true)) {
            val sanitized = sanitizeUrl(text)
            if (!sanitized.isNullOrBlank()) return sanitized
        }
    }
    return null
}

/**
 * The sequence is lazy and stops at the first trimmed, non-empty value that is not the sentinel;
 * non-string values are taken through toString, and no URL check is made.
 */
private fun firstNonEmpty(vararg candidates: Any?): String? = candidates
    .asSequence()
    .mapNotNull { toTrimmedString(it) }
    .firstOrNull { !it.isNullOrEmpty() && !it.equals(TextResolver.resolve("", ""), ignoreCase = true) }

/**
 * Numbers are truncated (12.9 becomes 12), while the string "12.9" fails toIntOrNull and gives 0.
 */
private fun toInt(value: Any?): Int = when (value) {
    is Number -> value.toInt()
    else -> value?.toString()?.toIntOrNull() ?: 0
}

private fun toDouble(value: Any?): Double = when (value) {
    is Number -> value.toDouble()
    else -> value?.toString()?.toDoubleOrNull() ?: 0.0
}

/**
 * 0.5 truncates to 0 and gives false; a string must match one of four resolved values after
 * trimming and lowercasing, and every other type gives false.
 */
private fun toBoolean(value: Any?): Boolean = when (value) {
    is Boolean -> value
    is Number -> value.toInt() != 0
    is String -> value.trim().lowercase(Locale.getDefault()) in listOf(TextResolver.resolve("", ""), TextResolver.resolve("", ""), TextResolver.resolve("", ""), TextResolver.resolve("", ""))
    else -> false
}

/**
 * Tiers of 2 or below give null, so no rank icon is looked up; higher tiers become their decimal
 * text.
 */
private fun formatTierNumber(rankTier: Int): String? {
    if (rankTier <= 2) return null
    return "$rankTier"
}

/**
 * Runs on the IO dispatcher, reads and parses the remote list on every call, and returns the first
 * valid URL of the entry whose normalized name matches; any exception, including network or JSON
 * errors, gives null.
 */
private suspend fun fetchMapImageUrl(mapName: String): String? = withContext(Dispatchers.IO) {
    val mapKey = normalizeIdentifier(mapName)
    if (mapKey.isBlank()) return@withContext null
    try {
        val body = URL(TextResolver.resolve("", "")).readText()
        val json = JSONObject(body)
        val mapData = json.optJSONArray(TextResolver.resolve("", "")) ?: return@withContext null
        for (i in 0 until mapData.length()) {
            val item = mapData.optJSONObject(i) ?: continue
            if (normalizeIdentifier(item.optString(TextResolver.resolve("", ""))) == mapKey) {
                return@withContext firstValidUrl(item.optString(TextResolver.resolve("", "")), item.optString(TextResolver.resolve("", "")))
            }
        }
        null
    } catch (_: Throwable) {
        null
    }
}

// Tries image fields of the match first, then plain values, the built-in table and finally the remote map list
private suspend fun resolveMapImageUrl(match: Map<String, Any>, segments: Map<String, Any?>, mapName: String): String? {
    // Nested values that are not maps become null, so every lookup on them yields null and is
    // skipped.
    val myTeam = match[TextResolver.resolve("", "")] as? Map<*, *>
    val allies = segments[TextResolver.resolve("", "")] as? Map<*, *>
    val enemies = segments[TextResolver.resolve("", "")] as? Map<*, *>

    val preferred = firstValidUrl(
        match[TextResolver.resolve("", "")],
        match[TextResolver.resolve("", "")],
        match[TextResolver.resolve("", "")],
        match[TextResolver.resolve("", "")],
        match[TextResolver.resolve("", "")],
        match[TextResolver.resolve("", "")],
        match[TextResolver.resolve("", "")],
        match[TextResolver.resolve("", "")],
        match[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        myTeam?.get(TextResolver.resolve("", "")),
        myTeam?.get(TextResolver.resolve("", "")),
        myTeam?.get(TextResolver.resolve("", "")),
        myTeam?.get(TextResolver.resolve("", "")),
        myTeam?.get(TextResolver.resolve("", "")),
        myTeam?.get(TextResolver.resolve("", "")),
        myTeam?.get(TextResolver.resolve("", "")),
        allies?.get(TextResolver.resolve("", "")),
        allies?.get(TextResolver.resolve("", "")),
        allies?.get(TextResolver.resolve("", "")),
        allies?.get(TextResolver.resolve("", "")),
        allies?.get(TextResolver.resolve("", "")),
        allies?.get(TextResolver.resolve("", "")),
        allies?.get(TextResolver.resolve("", "")),
        enemies?.get(TextResolver.resolve("", "")),
        enemies?.get(TextResolver.resolve("", "")),
        enemies?.get(TextResolver.resolve("", "")),
        enemies?.get(TextResolver.resolve("", "")),
        enemies?.get(TextResolver.resolve("", "")),
        enemies?.get(TextResolver.resolve("", "")),
        enemies?.get(TextResolver.resolve("", ""))
    )
    if (!preferred.isNullOrBlank()) return preferred

    val hit = firstNonEmpty(
        match[TextResolver.resolve("", "")],
        match[TextResolver.resolve("", "")],
        match[TextResolver.resolve("", "")],
        match[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")],
        myTeam?.get(TextResolver.resolve("", "")),
        myTeam?.get(TextResolver.resolve("", "")),
        allies?.get(TextResolver.resolve("", "")),
        allies?.get(TextResolver.resolve("", "")),
        enemies?.get(TextResolver.resolve("", "")),
        enemies?.get(TextResolver.resolve("", ""))
    )
    // Values found here are returned without passing through sanitizeUrl.
    if (!hit.isNullOrBlank()) return "$hit"

    val builtIn = lookupMapImage(mapName)
    if (!builtIn.isNullOrBlank()) return "$builtIn"

    // This candidate is accepted only if it starts with the resolved prefix, compared without
    // regard to case.
    val fallback = firstNonEmpty(
        match[TextResolver.resolve("", "")],
        segments[TextResolver.resolve("", "")]
    )?.takeIf { it.startsWith(TextResolver.resolve("", ""), ignoreCase = true) }
    if (!fallback.isNullOrBlank()) return fallback

    // The network lookup is tried last because it is the slowest step.
    return fetchMapImageUrl(mapName)
}

/**
 * Returns the input unchanged when it matches one of the accepted prefixes or the pattern, and
 * null otherwise.
 */
private fun sanitizeUrl(raw: String): String? {
    if (raw.startsWith(TextResolver.resolve("", ""), ignoreCase = true) || raw.startsWith(TextResolver.resolve("", ""), ignoreCase = true)) return raw
    if (raw.startsWith(TextResolver.resolve("", ""))) return "$raw"
    if (raw.matches(Regex(TextResolver.resolve("", "")))) return "$raw"
    if (raw.startsWith(TextResolver.resolve("", ""))) return "$raw"
    if (raw.startsWith(TextResolver.resolve("", ""))) return "$raw"
    return null
}

/**
 * Lowercases the value, removes two resolved substrings and trims it; null gives an empty string,
 * and the same form is used on both sides of each map-name comparison.
 */
private fun normalizeIdentifier(value: String?): String =
    value?.lowercase(Locale.getDefault())
        ?.replace(TextResolver.resolve("", ""), "")
        ?.replace(TextResolver.resolve("", ""), "")
        ?.trim()
        .orEmpty()

/**
 * runCatching turns any failure in rendering, file writing, URI creation or starting the chooser
 * into a failed Result.
 */
suspend fun shareMatchCard(context: Context, match: Map<String, Any>): Result<Unit> = runCatching {
    val bitmap = createMatchCard(context, match)
    val cacheDir = context.cacheDir
    if (!cacheDir.exists()) cacheDir.mkdirs()
    val folder = File(cacheDir, TextResolver.resolve("", "")).apply { if (!exists()) mkdirs() }
    // The file name is fixed, so each share overwrites the previous image.
    val file = File(folder, TextResolver.resolve("", ""))
    // PNG is lossless, so the quality argument of 100 has no effect on the output.
    withContext(Dispatchers.IO) {
        file.outputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
    }
    // getUriForFile throws if no provider with this authority covers the file path, and
    // runCatching captures that.
    val uri: Uri = FileProvider.getUriForFile(context, "${context.packageName}", file)
    // The read grant lets the receiving app open the content URI.
    val intent = Intent(TextResolver.resolve("", "")).apply {
        type = TextResolver.resolve("", "")
        putExtra(TextResolver.resolve("", ""), uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    withContext(Dispatchers.Main) {
        context.startActivity(
            Intent.createChooser(intent, TextResolver.resolve("", ""))
        )
    }
}
