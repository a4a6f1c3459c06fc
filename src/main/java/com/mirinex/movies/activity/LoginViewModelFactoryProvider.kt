/*
 * Lazily supplies the activity's default view-model factory as a no-argument function object.
 */
package com.mirinex.movies.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class LoginViewModelFactoryProvider(
    private val activity: ComponentActivity
) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    /**
     * Reads the factory on every call rather than caching it.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
