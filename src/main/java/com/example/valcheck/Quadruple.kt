/*
 * Holds four nullable values of any type, with data-class equality and copy.
 */
package com.example.valcheck

data class Quadruple(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
)
