package com.example.valcheck

// A callout's position on its map
data class Location(val x: Double, val y: Double)
