/*
 * Holds a stat's display text, suffix, raw value and its maximum.
 */
package com.example.valcheck

data class StatItemData(val title: String, val value: String, val suffix: String, val raw: Double, val max: Double)
