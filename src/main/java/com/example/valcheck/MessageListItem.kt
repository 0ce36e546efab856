/*
 * Renders one chat message row inside a lazy list, reading the message at the given index from
 * observed state. A day header appears above the bubble when the formatted date differs from the
 * preceding message's. The bubble's alignment, colors and sender label depend on whether the
 * sender id matches the view model's own id. Tapping the bubble passes the message to the view
 * model's selectMessage.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class MessageListItem(
	internal val vm: SocialViewModel,
	internal val messages: State<List<ChatMessage>>,
	internal val friend: Friend
) {
	@Composable
	operator fun invoke(scope: LazyItemScope, index: Int) {
		val message = (messages.value[index])
		// isOwn decides alignment, bubble color, reply bar color and whether the friend's name is
		// shown.
		val isOwn = (message.fromId) == vm.myId
		val currentDate = formatMessageDate(message.time)
		// At index 0 prevDate is null, so the first row gets a header whenever its formatted date
		// is non-null.
		val prevDate = if (index > 0) formatMessageDate(messages.value[index - 1].time) else null

		Column(modifier = Modifier.fillMaxWidth()) {
			// Header shown when the formatted day differs from the previous message's
			if (currentDate != prevDate) {
				Box(
					modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
					contentAlignment = Alignment.Center
				) {
					Surface(
						color = Color.Black.copy(alpha = 0.3f),
						shape = RoundedCornerShape(12.dp)
					) {
						DateLabelContent(currentDate).renderDateLabel()
					}
				}
			}

			Box(
				modifier = Modifier.fillMaxWidth(),
				contentAlignment = if (isOwn) Alignment.CenterEnd else Alignment.CenterStart
			) {
				// clip comes before background so the fill follows the rounded corners, and
				// padding after clickable keeps the padded area tappable.
				Column(
					modifier = Modifier
						.widthIn(max = 280.dp)
						.clip(RoundedCornerShape(12.dp))
						.background(if (isOwn) Color(0xFF2B5278) else Color(0xFF182533))
						.clickable { vm.selectMessage(message) }
						.padding(10.dp)
				) {
					val replyTo = message.replyTo
					if (replyTo != null) {
						Row(modifier = Modifier.padding(bottom = 4.dp)) {
							Box(
								modifier = Modifier
									.width(2.dp)
									.height(20.dp)
									.background(if (isOwn) Color.White else AccentColor)
							)
							Column(modifier = Modifier.padding(start = 4.dp)) {
								Text(
									text = (replyTo.username),
									fontSize = 10.sp,
									fontWeight = FontWeight.Bold,
									color = if (isOwn) Color.White else AccentColor
								)
								Text(
									text = (replyTo.text),
									fontSize = 10.sp,
									color = Color.Gray,
									maxLines = 1
								)
							}
						}
					}
					// Every message not sent by myId is labeled with this row's friend name.
					if (!isOwn) {
						Text(
							text = friend.name,
							modifier = Modifier.padding(bottom = 2.dp),
							color = AccentColor,
							fontSize = 11.sp,
							fontWeight = FontWeight.Bold
						)
					}
					renderTextWithEmojis(message.text, Color.White, 14.sp)
					val sdf = SimpleDateFormat(TextResolver.resolve("", ""), Locale.getDefault())
					// The time is multiplied by 1000 because Date takes milliseconds, so a time of
					// 60 becomes 60000 ms.
					Text(
						text = sdf.format(Date((message.time * 1000).toLong())),
						color = Color.Gray,
						fontSize = 10.sp,
						modifier = Modifier.align(Alignment.End)
					)
				}
			}
			Spacer(modifier = Modifier.height(8.dp))
		}
	}
}
