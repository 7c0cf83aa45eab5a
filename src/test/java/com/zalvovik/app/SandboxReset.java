package com.zalvovik.app;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/** Static state of libraries that outlives a test in the shared Robolectric sandbox. */
public final class SandboxReset {
    /** Robolectric gives each test new storage folders, while FileProvider keeps the roots it read first. */
    public static void fileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** AppCompat recreates every activity it still knows, earlier tests' too, when the night mode changes. */
    public static void appCompatActivities() throws Exception {
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }
}
