/*
 * Orders skins by displayName in natural String order, which is case-sensitive.
 */
package com.example.valcheck

import kotlin.comparisons.compareValues

class SkinComparator : Comparator<SkinDto> {
    override fun compare(a: SkinDto, b: SkinDto): Int {
        return compareValues(a.displayName, b.displayName)
    }
}
