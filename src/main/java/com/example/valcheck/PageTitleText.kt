package com.example.valcheck

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class PageTitleText(private val index: Int, private val title: String) {
    @Composable
    fun Content() {
        TextResolver.resolve("", "")
        Text(title, fontSize = (if (index == 4) 9 else 10).sp, fontWeight = FontWeight.Bold)
    }
}

// The tab's title text in the tab row's text slot: the page title at the size of a tab other than the fifth
fun TitleTextContent(title: String): @Composable () -> Unit = { PageTitleText(0, title).Content() }
