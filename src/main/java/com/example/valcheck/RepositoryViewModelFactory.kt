/*
 * Builds a SocialViewModel around the given repository for requests of that class or a supertype;
 * any other class throws IllegalArgumentException.
 */
package com.example.valcheck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RepositoryViewModelFactory(private val repository: ValCheckRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SocialViewModel::class.java)) {
            // The isAssignableFrom check above makes this cast hold.
            @Suppress("UNCHECKED_CAST")
            return SocialViewModel(repository) as T
        }
        throw IllegalArgumentException(TextResolver.resolve("", ""))
    }
}
