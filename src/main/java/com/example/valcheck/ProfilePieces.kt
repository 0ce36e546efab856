/*
 * Stateless profile pieces and the Pro payment dialog, all written as Compose functions.
 * MissionItem and RewardRow each draw one model object, and RewardRow forwards taps to its caller.
 * The two tab labels read the same MutableIntState through getSelectedBpTab and highlight
 * themselves for index 0 or 1. ProUpsellCard only forwards its two clicks. showPaymentDialog is
 * the one piece with state: it remembers the payment id, a processing flag, a status message and
 * the chosen months, and hands all four to PaymentButton together with the fetch callbacks.
 */
package com.example.valcheck

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
internal fun MissionItem(mission: Mission) {
    // Clamped completion ratio: progress 3 of target 4 gives 0.75, 6 of 4 gives 1.5 clamped to 1,
    // and a target of zero or below yields 0 instead of a division by it.
    val progress = if (mission.target > 0) (mission.progress.toFloat() / mission.target).coerceIn(0f, 1f) else 0f
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(ThemeColors.cardBackground)
            .padding(12.dp)
    ) {
        // The weighted title takes the width left over, so the XP text stays at the right end
        // while long titles wrap to two lines and then ellipsize.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = mission.title,
                color = ThemeColors.outline,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            // XP reward shown with a plus sign, so xp 50 reads +50.
            Text("+${mission.xp}", color = ThemeColors.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(6.dp))
        // The bar colour follows mission.complete, not the ratio, so a full bar keeps the normal
        // colour until that flag is set.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
            color = if (mission.complete) ThemeColors.tertiary else ThemeColors.onSurface,
            trackColor = ThemeColors.outline.copy(alpha = 0.1f)
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Raw, unclamped counts: a mission at 6 of 4 reads 6/4 while its bar sits at full.
        Text("${mission.progress}/${mission.target}", color = ThemeColors.surface, fontSize = 11.sp)
    }
}

@Composable
internal fun RewardRow(reward: BpReward, onClick: () -> Unit) {
    // Clickable is applied before padding, so the padded area also reacts to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Level badge: whatever LevelTextContent.drawLevel draws sits on an onSurface box with 4
        // dp corners.
        Box(modifier = Modifier.background(ThemeColors.onSurface, RoundedCornerShape(4.dp))) {
            LevelTextContent(reward.level).drawLevel()
        }
        Spacer(modifier = Modifier.width(12.dp))
        AsyncImage(model = reward.icon, contentDescription = null, modifier = Modifier.size(48.dp))
        Spacer(modifier = Modifier.width(12.dp))
        // Claimed rewards dim their name to half opacity, and the check icon below marks them as
        // well.
        Text(
            text = reward.name,
            color = ThemeColors.outline.copy(alpha = if (reward.claimed) 0.5f else 1f),
            fontSize = 13.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
        if (reward.claimed) {
            Icon(Icons.Default.Check, contentDescription = null, tint = ThemeColors.tertiary, modifier = Modifier.size(18.dp))
        }
    }
}

/**
 * Both tab labels read the same state: this one is highlighted at 0 and the other label at 1, so
 * any other value leaves both dimmed.
 */
@Composable
internal fun BpAllRewardsTabLabel(selectedBpTab: MutableIntState) {
    Text(
        TextResolver.resolve("", ""),
        color = if (getSelectedBpTab(selectedBpTab) == 0) ThemeColors.outline else ThemeColors.surface,
        fontWeight = FontWeight.Bold,
        fontSize = 13.sp
    )
}

/**
 * Highlighted only while the shared tab index equals 1.
 */
@Composable
internal fun BpFreeTrackTabLabel(selectedBpTab: MutableIntState) {
    Text(
        TextResolver.resolve("", ""),
        color = if (getSelectedBpTab(selectedBpTab) == 1) ThemeColors.outline else ThemeColors.surface,
        fontWeight = FontWeight.Bold,
        fontSize = 13.sp
    )
}

/**
 * Clicks on the card body go to onSkinClick; the inner Button handles its own presses, so tapping
 * it calls onUpgradeClick only.
 */
@Composable
internal fun ProUpsellCard(onUpgradeClick: () -> Unit, onSkinClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(ThemeColors.cardBackground)
            .clickable(onClick = onSkinClick)
            .padding(16.dp)
    ) {
        Text(TextResolver.resolve("", ""), color = ThemeColors.onSurface, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(4.dp))
        Text(TextResolver.resolve("", ""), color = ThemeColors.surface, fontSize = 12.sp)
        Spacer(modifier = Modifier.height(12.dp))
        Button(
            onClick = onUpgradeClick,
            modifier = Modifier.fillMaxWidth().height(44.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.buttonContainer, contentColor = AppTheme.accent),
            border = BorderStroke(1.dp, AppTheme.accent)
        ) {
            Text(TextResolver.resolve("", ""), fontWeight = FontWeight.Bold)
        }
    }
}

// Pro purchase: pick the months, create the payment and open its page, then check it
@Composable
internal fun showPaymentDialog(
    hasPurchased: Boolean,
    isAdminLicense: Boolean,
    onDismiss: () -> Unit,
    fetchPaymentLocation: suspend (Int) -> Pair<String?, String?>,
    fetchPlayerName: suspend (String) -> String,
    onDismissPayment: () -> Unit,
) {
    // The scope lives as long as this dialog stays composed, and coroutines launched in it are
    // cancelled when the dialog leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    // The four remembered holders survive recomposition but start fresh when the dialog leaves
    // composition and is shown again. Once paymentId is non-null, the month chips below stop
    // changing selectedMonths.
    val paymentId = remember { mutableStateOf<String?>(null) }
    val isProcessing = remember { mutableStateOf(false) }
    val statusMessage = remember { mutableStateOf("") }
    // Starts at one month, the first of the offered options.
    val selectedMonths = remember { mutableStateOf(1) }

    // Both outside dismissal and the confirm button call onDismiss, while onDismissPayment is only
    // forwarded to PaymentButton. The title picks one of two resolved texts by hasPurchased.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = ThemeColors.primary,
        title = {
            Text(
                if (hasPurchased) TextResolver.resolve("", "") else TextResolver.resolve("", ""),
                color = ThemeColors.outline,
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // With an admin license the dialog shows a single message and offers neither month
                // chips nor a payment button.
                if (isAdminLicense) {
                    Text(TextResolver.resolve("", ""), color = ThemeColors.outline)
                } else {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Fixed month options, with each chip labelled by the number itself. A tap
                        // is ignored once paymentId is set, so the months cannot change under an
                        // existing payment.
                        listOf(1, 3, 6, 12).forEach { months ->
                            ModeButton(
                                label = months.toString(),
                                isSelected = selectedMonths.value == months,
                                onClick = { if (paymentId.value == null) selectedMonths.value = months }
                            )
                        }
                    }
                    // PaymentButton receives the scope, both fetch callbacks, the URI handler, the
                    // context and all four state holders; Content() draws it.
                    PaymentButton(
                        coroutineScope,
                        fetchPaymentLocation,
                        uriHandler,
                        fetchPlayerName,
                        onDismissPayment,
                        context,
                        paymentId,
                        isProcessing,
                        statusMessage,
                        selectedMonths
                    ).Content()
                }
                // The message line appears only after something stores a non-empty text in
                // statusMessage.
                if (statusMessage.value.isNotEmpty()) {
                    Text(statusMessage.value, color = ThemeColors.surface, fontSize = 12.sp)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(TextResolver.resolve("", ""), color = ThemeColors.outline)
            }
        }
    )
}
