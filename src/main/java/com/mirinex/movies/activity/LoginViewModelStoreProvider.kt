/*
 * Hands out the activity's view-model store, read afresh each time this no-argument function is
 * invoked.
 */
package com.mirinex.movies.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class LoginViewModelStoreProvider(
    private val activity: ComponentActivity
) : kotlin.jvm.functions.Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
