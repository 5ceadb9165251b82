/*
 * Connects Glide's startup to the app's own Glide module and to the OkHttp integration module.
 * Glide creates this class, then asks it for options, components, the manifest-parsing flag,
 * excluded modules and the request-manager factory. Each answer either passes the call to the
 * single MotorAppGlideModule held here or returns a fixed value. Component registration runs the
 * OkHttp module first and the app module second.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.ralrarix.motorfans.common.glide.MotorAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The glue Glide's annotation processor makes for the app's {@code @GlideModule}
 * ({@link MotorAppGlideModule}) and the library modules on the class path. Glide finds this class
 * by name and hands it its options and components.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once in the constructor and reused by every delegating method, so option and
     * component calls reach the same object.
     */
    private final MotorAppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new MotorAppGlideModule();
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.ralrarix.motorfans.common.glide.MotorAppGlideModule");
            Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        // The OkHttp module registers before the app module, so whatever the app module later
        // replaces or appends in the registry takes effect on top of it.
        new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // Empty set, so no library module found through the manifest is excluded.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
