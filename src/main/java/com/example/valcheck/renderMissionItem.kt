/*
 * Draws the list element at index as a MissionItem, casting it to Mission first.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable

@Composable
internal fun renderMissionItem(items: List<Any>, index: Int) {
                            TextResolver.resolve("", "")
                            MissionItem(mission = items[index] as Mission)
                        }
