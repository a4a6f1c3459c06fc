/*
 * Builds a ClassifyViewModel bound to a category id, for use with ViewModelProvider.
 */
package com.mirinex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ClassifyViewModelFactory(
    private val categoryId: Int
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Any class not assignable from ClassifyViewModel is rejected, which keeps the unchecked cast
    // below valid.
    if (!modelClass.isAssignableFrom(ClassifyViewModel::class.java)) {
            throw IllegalArgumentException()

        }
        return ClassifyViewModel(categoryId) as T
    }
}
