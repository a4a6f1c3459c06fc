/*
 * Puts two Glide modules into Glide's start-up. When Glide builds its instance it calls
 * applyOptions, which passes straight to one MovieAppGlideModule held in a field. When Glide fills
 * its registry it calls registerComponents, which runs the OkHttp integration module and then that
 * same app module. Whether manifest parsing happens is the app module's answer, and the
 * excluded-module set is empty.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.mirinex.movies.MovieAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Registers the app's {@code @GlideModule} with Glide: the class Glide's annotation processor would generate,
 * written by hand because this Maven build runs no kapt (README).
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MovieAppGlideModule appGlideModule = new MovieAppGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The OkHttp integration registers its components first, and the app module then works on
        // the same registry.
        new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
