package com.zalvovik.app;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** Robolectric gives each test new storage folders, while FileProvider keeps the roots it read first. */
public final class SandboxReset {
    public static void fileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
