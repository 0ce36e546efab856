/*
 * Draws one agent as a block of rows inside a lazy grid item: the uppercased name with the role
 * under it, a square icon loaded asynchronously on the right, then the description and a closing
 * label. Content is an extension on LazyGridItemScope, so it can only be called with that scope as
 * receiver, from inside a grid item. Everything shown comes from the AgentDto given to the
 * constructor or from TextResolver. Spacers of 20, 16, 32 and 16 dp set the vertical spacing
 * between parts.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text

class AgentCard(private val agent: AgentDto) {
    /**
     * Emits its children straight into the layout of the calling grid item.
     */
    @Composable
    fun LazyGridItemScope.Content() {
        Spacer(modifier = Modifier.height(20.dp))
        // 1. Заголовок
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the row width left over after the fixed 100 dp
            // icon, so a long name wraps instead of pushing the icon out of the row.
            Column(modifier = Modifier.weight(1f)) {
                // A 50 sp line height over a 48 sp font keeps a wrapped name tight.
                Text(
                    text = agent.displayName.uppercase(),
                    color = Color.White,
                    fontSize = 48.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 50.sp
                )
                // If role or its displayName is null, the ?: falls back to the result of
                // TextResolver.resolve. Otherwise the role name is uppercased like the agent name.
                Text(
                    text = agent.role?.displayName?.uppercase() ?: TextResolver.resolve("", ""),
                    color = AppTheme.onSurface,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // Квадратный аватар со скругленными углами
            AsyncImage(
                model = agent.displayIcon,
                contentDescription = null,
                modifier = Modifier
                    .size(100.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppTheme.secondary),
                contentScale = ContentScale.Fit
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // 2. Описание (серым цветом)
        Text(
            text = agent.description,
            color = Color.Gray,
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The text of this label does not depend on the agent, so it is the same on every card.
        Text(
            text = TextResolver.resolve("", ""),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
