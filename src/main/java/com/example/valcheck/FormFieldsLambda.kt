/*
 * Renders one lazy-list item: a row with a two-digit age text field beside a gender dropdown. Both
 * values live in MutableState objects passed in by the caller, and edits are written straight back
 * into them, so the caller sees the new age and gender.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Implements the Compose item-content function type so an instance can be passed wherever a lazy
 * item body is expected.
 */
internal class FormFieldsLambda(
    private val ageDelegate: MutableState<String>,
    private val genderDelegate: MutableState<String>
) : (LazyItemScope, Composer, Int) -> Unit {

    @Composable
    private fun FormFields(@Suppress("UNUSED_PARAMETER") e: LazyItemScope) {

        // These delegates read and write the caller's MutableState directly, so an assignment here
        // updates the shared state and recomposes any reader.
        var age by ageDelegate
        var gender by genderDelegate

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            OutlinedTextField(
                value = age,
                onValueChange = { raw ->
                    // Age takes at most two characters, digits only
                    if (raw.length <= 2) {
                        // The length check runs on the raw text before filtering. "4a" passes and
                        // stores "4", while "123" is rejected and the previous value stays.
                        // Clearing the field stores an empty value.
                        age = raw.filter { it.isDigit() }
                    }
                },
                modifier = Modifier.weight(1f),
                label = ComposableSingletons5.ageFieldLabel as @Composable () -> Unit,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                colors = outlinedFieldColors()
            )

            // Each dropdown selection replaces gender in the shared state, and equal weights split
            // the row width evenly with the age field.
            ExposedDropdown(
                TextResolver.resolve("", ""),
                gender,
                getGenders(),
                Modifier.weight(1f)
            ) { selectedGender ->
                gender = selectedGender
            }
        }
    }

    /**
     * Adapts the function type by handing the scope, composer and change flags to runComposable,
     * with FormFields as the body.
     */
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) = runComposable(p1, p2, p3) { FormFields(it) }
}
