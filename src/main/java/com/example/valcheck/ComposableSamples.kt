/*
 * Exposes a set of text and icon snippets as composable lambdas that callers can plug into content
 * slots. Each sample's UI sits in a private object's Content function, and a public getter wraps
 * the call in a lambda. Most getters use a BoxScope receiver, so they fit Box content slots;
 * iconTextSample and iconSample take no receiver. Every text sample gets its string from
 * TextResolver.resolve and differs only in font size, weight and colour.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * 文本与图标内容的可组合 lambda。
 */
object ComposableSamples {

    /**
     * Built once when ComposableSamples is first initialised and stored, unlike the other samples,
     * whose getters write a new lambda expression on each read.
     */
    private val TextSample: @Composable BoxScope.() -> Unit = { Text(text = TextResolver.resolve("", "")) }

    /**
     * Read-only access to the stored lambda, so callers cannot replace it.
     */
    val textSample: @Composable BoxScope.() -> Unit get() = TextSample

    private object DefaultTextSample {
        @Composable
        fun Content() {
            Text(text = TextResolver.resolve("", ""))
        }
    }

    val defaultTextSample: @Composable BoxScope.() -> Unit get() = { DefaultTextSample.Content() }

    private object SpacedTextSample {
        @Composable
        fun Content() {
            Text(text = TextResolver.resolve("", ""))
        }
    }

    val spacedTextSample: @Composable BoxScope.() -> Unit get() = { SpacedTextSample.Content() }

    private object WideTextSample {
        @Composable
        fun Content() {
            Text(text = TextResolver.resolve("", ""))
        }
    }

    val wideTextSample: @Composable BoxScope.() -> Unit get() = { WideTextSample.Content() }

    private object StyledTextSample {
        @Composable
        fun Content() {
            androidx.compose.material3.Text(
                text = TextResolver.resolve("", ""),
                fontSize = 12.sp,
                fontWeight = FontWeight.Black
            )
        }
    }

    val styledTextSample: @Composable BoxScope.() -> Unit get() = { StyledTextSample.Content() }

    private object BoldTextSample {
        @Composable
        fun Content() {
            Text(text = TextResolver.resolve("", ""))
        }
    }

    val boldTextSample: @Composable BoxScope.() -> Unit get() = { BoldTextSample.Content() }

    private object IconTextSample {
        @Composable
        fun Content() {
            androidx.compose.material3.Text(
                text = TextResolver.resolve("", ""),
                color = Color.Gray,
                fontSize = 14.sp
            )
        }
    }

    /**
     * No BoxScope receiver, so this works in slots that expect a plain composable, outside a Box.
     */
    val iconTextSample: @Composable () -> Unit get() = { IconTextSample.Content() }

    private object IconSample {
        @Composable
        fun Content() {
            // With a null contentDescription, accessibility services treat the icon as decorative
            // and do not announce it.
            Icon(
                imageVector = Icons.Filled.Favorite,
                contentDescription = null,
                tint = Color.Gray
            )
        }
    }

    val iconSample: @Composable () -> Unit get() = { IconSample.Content() }

    private object CardSample {
        @Composable
        fun Content() {
            // ThemeColors.secondary is read each time Content is composed, so the text takes
            // whatever value it holds at that moment.
            Text(
                text = TextResolver.resolve("", ""),
                color = ThemeColors.secondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    val cardSample: @Composable BoxScope.() -> Unit get() = { CardSample.Content() }

    private object FlowSample {
        @Composable
        fun Content() {
            Text(text = TextResolver.resolve("", ""), fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
    }

    val flowSample: @Composable BoxScope.() -> Unit get() = { FlowSample.Content() }

    private object LabelSample {
        @Composable
        fun Content() {
            Text(text = TextResolver.resolve("", ""), color = ThemeColors.outline, fontSize = 12.sp)
        }
    }

    val labelSample: @Composable BoxScope.() -> Unit get() = { LabelSample.Content() }
}
