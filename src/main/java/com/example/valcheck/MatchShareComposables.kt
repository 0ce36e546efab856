/*
 * Holds reusable Compose content as stored lambdas, created once with the object, that other
 * composables can take as slot content. The text lambdas get their strings from
 * TextResolver.resolve and differ only in font size and weight. The RowScope lambdas pair a label
 * with a small image or share icon, separated by a 4 dp spacer, and need a RowScope receiver such
 * as a Row's content.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

object MatchShareComposables {
    /**
     * Emits nothing when invoked.
     */
    val lambda1: @Composable () -> Unit = {}

    val lambda2: @Composable () -> Unit = {
        Text(text = TextResolver.resolve("", ""), fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }

    val lambda3: @Composable () -> Unit = {
        Text(text = TextResolver.resolve("", ""), fontSize = 8.sp, fontWeight = FontWeight.Bold)
    }

    val lambda4: @Composable () -> Unit = {
        Text(text = TextResolver.resolve("", ""), fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }

    val lambda5: @Composable () -> Unit = {
        Text(text = TextResolver.resolve("", ""), fontSize = 8.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * The label comes before the 14 dp image here, while lambda7 puts its icon first. A null
     * content description gives the image no accessibility label.
     */
    val lambda6: @Composable RowScope.() -> Unit = {
        Text(text = TextResolver.resolve("", ""), fontSize = 10.sp, fontWeight = FontWeight.Medium)
        Spacer(modifier = Modifier.width(4.dp))
        AsyncImage(
            model = TextResolver.resolve("", ""),
            contentDescription = null,
            modifier = Modifier.size(14.dp)
        )
    }

    val lambda7: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = IconTint
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = TextResolver.resolve("", ""), fontSize = 10.sp, fontWeight = FontWeight.Medium)
    }

    /**
     * No font size is given, so the size comes from Text's default style.
     */
    val lambda8: @Composable RowScope.() -> Unit = {
        Text(text = TextResolver.resolve("", ""), fontWeight = FontWeight.Bold)
    }
}
