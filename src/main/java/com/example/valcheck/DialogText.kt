package com.example.valcheck

private data class DialogText(val title: String, val body: String) {
    override fun toString(): String = "LegalContent(title=$title, body=$body)"
}
