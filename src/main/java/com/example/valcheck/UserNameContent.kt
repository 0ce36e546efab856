/*
 * Shows an LfgUser's username as 13 sp light-gray italic text with 8 dp padding. It is packaged as
 * an object that can be passed wherever a (Composer, Int) -> Unit content lambda is expected.
 */
package com.example.valcheck

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCompat.PaddingKt
import com.example.valcheck.ComposeCompat.TextKt
import com.example.valcheck.ComposeCompat.TextUnitKt

internal class UserNameContent(
   private val user: LfgUser
) : (Composer, Int) -> Unit {
   override fun invoke(composer: Composer, changed: Int) {
      TextResolver.resolve("", "");
      // When the low two change bits equal 2 and the composer is skipping, nothing is redrawn and
      // the earlier text stays.
      if ((changed and 3) == 2 && composer.skipping) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1486851594, changed, -1, TextResolver.resolve("", ""));
         }

         val userName: String = this.user.username;
         val textColor: Color = Color.LightGray;
         // The italic style is unwrapped to its value here and wrapped again for the call below.
         val fontStyle: Int = FontStyle.Italic.value;
         // Only the text, modifier, colour, size and style are given; the later null and zero
         // arguments and the three trailing flag words pass straight to TextKt.Text.
         TextKt.Text(
            userName,
            PaddingKt.padding(Modifier.Companion, 8.dp),
            textColor,
            TextUnitKt.getSp(13),
            FontStyle(fontStyle),
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            3504,
            0,
            131040
         );
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }
   }
}
