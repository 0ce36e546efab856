/*
 * Name with two nullable bitmaps; a plain class, so equality is by identity.
 */
package com.example.valcheck

import android.graphics.Bitmap

class PlayerCardData(
    val name: String,
    val skinBmp: Bitmap?,
    val buddyBmp: Bitmap?
)
