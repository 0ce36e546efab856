package com.example.valcheck

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.Dp
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCompat.PaddingKt
import com.example.valcheck.ComposeCompat.TextKt
import com.example.valcheck.ComposeCompat.TextUnitKt

internal class UserNameContent(
   private val user: LfgUser
) : (Composer, Int) -> Unit {
   override fun invoke(composer: Composer, changed: Int) {
      TextResolver.resolve("", "");
      if ((changed and 3) == 2 && composer.skipping) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1486851594, changed, -1, TextResolver.resolve("", ""));
         }

         val userName: String = this.user.username;
         val textColor: Color = Color.Companion.e();
         val fontStyle: Int = FontStyle.Companion.a();
         TextKt.b(
            userName,
            PaddingKt.n(Modifier.Companion, Dp.g(8)),
            textColor,
            TextUnitKt.f(13),
            FontStyle.c(fontStyle),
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
