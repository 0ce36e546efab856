/*
 * Turns ISO-8601 timestamps into epoch milliseconds and formats the time left until one as a short
 * countdown.
 */
package com.example.valcheck

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object IsoDates {
    private val isoPatterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss"
    )

    // Epoch milliseconds of an ISO-8601 date; a date without an offset is read as UTC
    fun parseIsoDate(iso: String): Long {
        // Patterns with an offset come first. parse reads only a matching prefix, so a later
        // offset-free pattern would accept such text and drop its offset.
        for (pattern in isoPatterns) {
            // A new strict formatter is made for each pattern and call, set to UTC so that text
            // without an offset is read as UTC.
            val format = SimpleDateFormat(pattern, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
                isLenient = false
            }
            val date = try { format.parse(iso) } catch (e: Exception) { null }
            if (date != null) return date.time
        }
        throw IllegalArgumentException(iso)
    }
}

// Remaining time until endsAt, in its two largest units
internal fun formatTimeLeft(endsAt: String): String {
    val diff = try {
        IsoDates.parseIsoDate(endsAt) - System.currentTimeMillis()
    } catch (e: Exception) {
        return ""
    }
    // An end time now or in the past gives "0s". An end time that cannot be parsed gives an empty
    // string.
    if (diff <= 0) return "0s"
    val days = diff / (1000 * 60 * 60 * 24)
    val hours = (diff / (1000 * 60 * 60)) % 24
    val minutes = (diff / (1000 * 60)) % 60
    val seconds = (diff / 1000) % 60
    // Example: 90,061,000 ms left is 1 day, 1 hour, 1 minute and 1 second, shown as "1d 1h".
    return when {
        days > 0 -> "${days}d ${hours}h"
        hours > 0 -> "${hours}h ${minutes}m"
        minutes > 0 -> "${minutes}m ${seconds}s"
        else -> "${seconds}s"
    }
}
