/*
 * Renders one card of a crosshair list in Jetpack Compose. The caller passes an index, and the
 * renderer looks up that crosshair in the list it was built with. It then draws a preview area,
 * the uppercased name and a copy button. The list, clipboard manager and context are held for the
 * renderer's lifetime and shared by every card it draws. Copying happens only when the button is
 * clicked, not during composition.
 */
package com.example.valcheck

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

class CrosshairItemRenderer(
    private val items: List<CrosshairDto>,
    private val clipboardManager: ClipboardManager,
    private val context: Context
) {

    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // Indexes the list directly, so index must lie in 0 until items.size; an out-of-range
        // index throws IndexOutOfBoundsException during composition.
        val crosshair = items[index]

        // The card has a fixed 200.dp height, so the preview box gets whatever the padding,
        // spacers, name line and 36.dp button leave over.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = AppTheme.secondary)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(12.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) gives the preview all remaining column height, and the clip rounds
                // the corners of both stacked images.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // Drawn first so it sits under the render; the white tint at 30% alpha dims
                    // the background, which is cropped to fill the box.
                    Image(
                        painter = painterResource(id = AppResources.crosshair_bg),
                        contentDescription = TextResolver.resolve("", ""),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        colorFilter = ColorFilter.tint(Color.White.copy(alpha = 0.3f))
                    )
                    // Loaded asynchronously from a remote render URL built from the crosshair's
                    // code, then scaled to fit within 80% of the box and centered by the Box
                    // alignment.
                    AsyncImage(
                        model = "https://render.example/crosshair/render?code=${crosshair.code}",
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(0.8f),
                        contentScale = ContentScale.Fit
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))
                // maxLines = 1 with an ellipsis keeps long names from pushing the button out of
                // the fixed-height card.
                Text(
                    text = crosshair.name.uppercase(),
                    color = AppTheme.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(8.dp))

                // Each click creates a new CopyCrosshairAction that captures this card's crosshair
                // along with the shared clipboard manager and context.
                Button(
                    onClick = {
                        val copyAction = CopyCrosshairAction(clipboardManager, crosshair, context)
                        copyAction.copyToClipboard()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp),
                    shape = RoundedCornerShape(6.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppTheme.accent),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // Icon-only content; zero content padding lets the 18.dp icon center inside
                    // the 36.dp-high button.
                    Icon(
                        imageVector = Icons.Default.ContentCopy,
                        contentDescription = TextResolver.resolve("", ""),
                        modifier = Modifier.size(18.dp)
                    )
                }
            }
        }
    }
}
