/*
 * Compose card for one incoming friend request. The header row shows the avatar, the name, an
 * optional LFG title badge and two buttons that pass the request to the view model's accept and
 * decline calls. When the request has an LFG profile, the card then lists roles, a rank line
 * colored by whether the viewer's rank index falls in the requested range, and the info, server,
 * mode and free-text lines. Those four lines are omitted when empty. Without a profile, the card
 * shows a single italic line instead.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.currentComposer

/**
 * Holds no state of its own; every value shown is read from req or vm at composition time.
 */
internal class FriendRequestCard(
    private val req: FriendRequest,
    private val vm: SocialViewModel
) {
    /**
     * The scope parameter is not read. The card lays itself out in its own Column with 16 dp
     * padding.
     */
    @Composable
    fun RenderContent(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // Read once into a local so that the later null checks smart-cast it and both branches
            // see the same value.
            val lfg = req.lfg

            Row(verticalAlignment = Alignment.CenterVertically) {
                UserAvatar(
                    avatarUrl = req.avatar,
                    username = req.username,
                    modifier = Modifier.size(48.dp)
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    text = req.username,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(Modifier.width(8.dp))

                if (lfg != null) {
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = Color(0xFF444444)
                    ) {
                        // The badge composable object is invoked directly with the current
                        // composer and 0 as its changed flags.
                        LfgTitleText(lfg).invoke(currentComposer, 0)
                    }
                }

                // The weighted spacer takes all the free width, pushing both buttons to the row's
                // end.
                Spacer(Modifier.weight(1f))

                // The accept button is 32 dp tall but sized by its content with 12 dp side
                // padding, unlike the square decline button.
                Button(
                    onClick = { vm.acceptFriendRequest(req) },
                    modifier = Modifier.height(32.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF16E5B4)),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp)
                ) {
                    Icon(Icons.Default.Check, contentDescription = null)
                }

                Spacer(Modifier.width(8.dp))

                // The decline button is a fixed 32 dp square with no content padding.
                Button(
                    onClick = { vm.declineFriendRequest(req) },
                    modifier = Modifier.size(32.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AccentColor),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }

            if (lfg != null) {
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 10.dp),
                    thickness = 1.dp,
                    color = Color.White.copy(alpha = 0.1f)
                )

                // Built as a styled string: the resolved prefix, then the main role in accent
                // semi-bold, then the secondary roles in parentheses only when any exist. For
                // example, main "A" with ["B", "C"] ends "A (B, C)".
                val rolesText = buildAnnotatedString {
                    append(TextResolver.resolve("", ""))
                    withStyle(SpanStyle(color = AccentColor, fontWeight = FontWeight.SemiBold)) {
                        append(lfg.mainRole)
                    }
                    if (lfg.secRoles.isNotEmpty()) {
                        withStyle(SpanStyle(color = SecondaryTextColor)) {
                            append(" (" + lfg.secRoles.joinToString() + ")")
                        }
                    }
                }

                Text(
                    text = rolesText,
                    color = Color.White,
                    fontSize = 13.sp
                )

                val minIdx = lfg.minRankIdx
                val maxIdx = lfg.maxRankIdx
                val myIdx = vm.myRankIdx

                // The range is inclusive at both ends. With min 3 and max 7, ranks 3 and 7 match
                // and 8 does not. If min exceeds max, the range is empty and nothing matches.
                val inRange = myIdx in minIdx..maxIdx

                // Picks one of two resolved prefixes, depending on inRange.
                val rankPrefix =
                    if (inRange) TextResolver.resolve("", "") else TextResolver.resolve("", "")

                // getOrElse turns an index outside valRanks, such as -1, into a resolved fallback
                // instead of throwing.
                val rankText =
                    rankPrefix +
                            " Ищет ранг: " +
                            valRanks.getOrElse(minIdx) { TextResolver.resolve("", "") } +
                            valRanks.getOrElse(maxIdx) { TextResolver.resolve("", "") }

                // Green when the viewer's rank is in range and the accent color otherwise,
                // matching the prefix choice.
                Text(
                    text = rankText,
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = if (inRange)
                        Color(0xFF00FF88)
                    else
                        AccentColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )

                // Collects up to three facts in a fixed order: age, gender, timezone.
                val infoParts = buildList {
                    // Возраст - только если это число и больше 0
                    val ageVal = lfg.age.toIntOrNull() ?: 0
                    // Age is kept only when it parses to a positive number. "18" gives 18, while
                    // "abc", "0" or "-2" give 0 or less and are skipped.
                    if (ageVal > 0) {
                        add("$ageVal")
                    }
                    // Пол
                    if (lfg.gender.isNotEmpty() && lfg.gender != TextResolver.resolve("", "")) {
                        // Gender is skipped when it is empty or equals the resolved placeholder
                        // value.
                        add(lfg.gender)
                    }
                    // Часовой пояс (timezone)
                    if (lfg.timezone.isNotEmpty()) {
                        add(lfg.timezone)
                    }
                }

                // The line is drawn only when at least one fact survived, joined with a resolved
                // separator.
                if (infoParts.isNotEmpty()) {
                    Text(
                        text = infoParts.joinToString(TextResolver.resolve("", "")),
                        color = Color.LightGray,
                        fontSize = 12.sp
                    )
                }

                // Server codes are shown through serverMap, and a code without an entry is shown
                // unchanged.
                val serverText = lfg
                    .servers
                    .map { serverMap[it] ?: it }
                    .joinToString(", ")

                // An empty server list joins to an empty string, so the line is left out.
                if (serverText.isNotEmpty()) {
                    Text(
                        text = "Сервера: $serverText",
                        color = SecondaryTextColor,
                        fontSize = 11.sp,
                        lineHeight = 14.sp
                    )
                }

                // Modes are shown verbatim, separated by commas.
                val modesText = lfg.modes.joinToString(", ")

                if (modesText.isNotEmpty()) {
                    Text(
                        text = "Режимы: $modesText",
                        color = SecondaryTextColor,
                        fontSize = 11.sp,
                        lineHeight = 14.sp
                    )
                }

                // The free text sits in a translucent black box and is drawn by the subtitle
                // composable, invoked directly like the badge.
                if (lfg.text.isNotEmpty()) {
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        shape = RoundedCornerShape(6.dp),
                        color = Color(0x4D000000)
                    ) {
                        LfgSubtitleText(lfg).invoke(currentComposer, 0)
                    }
                }

            } else {
                // Shown instead of all the LFG lines when the request has no profile.
                Text(
                    text = TextResolver.resolve("", ""),
                    modifier = Modifier.padding(top = 8.dp),
                    color = SecondaryTextColor,
                    fontSize = 12.sp,
                    fontStyle = FontStyle.Italic
                )

            }

        }
    }
}
