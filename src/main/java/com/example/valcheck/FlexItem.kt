/*
 * Item record with uuid, display name and a nullable icon.
 */
package com.example.valcheck

data class FlexItem(val uuid: String, val displayName: String, val icon: String?)
