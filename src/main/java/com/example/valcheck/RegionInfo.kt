/*
 * Holds a region's name, its super-region's name and its Location.
 */
package com.example.valcheck

data class RegionInfo(
    val regionName: String,
    val superRegionName: String,
    val location: Location,
)
