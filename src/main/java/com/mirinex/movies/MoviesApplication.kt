/*
 * Application entry point: it runs reflection-based startup while the instance is constructed,
 * then in onCreate stores the application context and initializes app-wide services one after
 * another.
 */
package com.mirinex.movies

import android.app.Application
import android.content.Context
import com.mirinex.movies.utils.EncryptUtils
import com.google.android.material.color.DynamicColors
import com.mirinex.movies.ByteTextDecoder
import org.litepal.LitePal
import startup.InitParams
import startup.ReflectionInitializer

class MoviesApplication : Application() {
    /**
     * Runs at construction, so it comes before onCreate and before setContext has stored
     * appContext.
     */
    init {
        ReflectionInitializer.initialize(InitParams.create())
    }

    override fun onCreate() {
        super.onCreate()
        // Reading context before this call throws UninitializedPropertyAccessException, because
        // appContext is lateinit.
        setContext(this)
        AppInitializer.getInstance().initialize()
        DynamicColors.applyToActivitiesIfAvailable(this)
        LitePal.initialize(this)
        EncryptUtils.getInstance().init()
    }

    companion object {
        private lateinit var appContext: Context
        @JvmField
        val headerName: String = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val headerValue: String = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
        val context: Context
            get() = appContext

        fun setContext(context: Context) {
            appContext = context
        }
    }
}
