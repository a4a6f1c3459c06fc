/*
 * Sends Glide's URL image loads through an OkHttp client whose interceptor adds a decoded header
 * to each outgoing request before it is sent.
 */
package com.mirinex.movies

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.mirinex.movies.ByteTextDecoder
import okhttp3.OkHttpClient
import java.io.InputStream

@GlideModule
class MovieAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Replacing, rather than appending, the GlideUrl-to-InputStream loader makes Glide fetch
        // these URLs with this client instead of its default loader.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(client)
        )
    }

    // Every image request carries one extra header whose value is the requested URL
    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            // The header name comes from ByteTextDecoder. If decoding or building throws,
            // runCatching falls back to the unmodified request, so the image load still goes ahead
            // without the header.
            val modifyRequest = runCatching { request.newBuilder()
                .addHeader(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), request.url.toString())
                .build() }.getOrDefault(request)
            chain.proceed(modifyRequest)
        }
        .build()
}
