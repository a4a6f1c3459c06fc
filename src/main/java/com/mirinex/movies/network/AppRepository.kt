/*
 * Asks the app service whether an update exists by sending the installed version code, with the
 * call wrapped by requestCallResult.
 */
package com.mirinex.movies.network

import androidx.core.content.pm.PackageInfoCompat

import com.mirinex.movies.MoviesApplication
import com.mirinex.movies.api.AppService
import com.mirinex.movies.base.ApiProvider
import com.mirinex.movies.base.requestCallResult

object AppRepository {

    /**
     * The service is created once, when the object is first used.
     */
    private val appService: AppService = ApiProvider.createAppService()

    suspend fun checkUpdate() = requestCallResult {
        val context = MoviesApplication.context
        // PackageInfoCompat returns the long version code on newer platforms and falls back to the
        // int versionCode on older ones.
        val versionCode = PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0)
        )
        appService.checkUpdate(versionCode)
    }
}
