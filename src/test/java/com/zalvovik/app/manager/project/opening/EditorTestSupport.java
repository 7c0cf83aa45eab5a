package com.zalvovik.app.manager.project.opening;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import io.github.rosemoe.sora.langs.textmate.registry.FileProviderRegistry;
import io.github.rosemoe.sora.langs.textmate.registry.GrammarRegistry;
import io.github.rosemoe.sora.langs.textmate.registry.ThemeRegistry;
import io.github.rosemoe.sora.langs.textmate.registry.model.ThemeModel;
import io.github.rosemoe.sora.langs.textmate.registry.provider.AssetsFileResolver;

import org.eclipse.tm4e.core.registry.IThemeSource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * What the start screen does before any editor opens (the TextMate theme and the grammars of
 * textmate/languages.json, from the app's assets), and the project editor as the project page starts it.
 */
public final class EditorTestSupport {

    private EditorTestSupport() {
    }

    public static void loadEditorLanguages(Context context) throws Exception {
        if (GrammarRegistry.getInstance().findGrammar("source.js") != null) {
            return;
        }
        FileProviderRegistry.getInstance().addFileProvider(new AssetsFileResolver(context.getAssets()));
        useTheme("theme_webs");
        GrammarRegistry.getInstance().loadGrammars("textmate/languages.json");
    }

    /** Loads and selects the TextMate theme textmate/NAME.json, as the start does by night mode. */
    public static void useTheme(String name) throws Exception {
        String path = "textmate/" + name + ".json";
        ThemeRegistry.getInstance().loadTheme(new ThemeModel(
                IThemeSource.fromInputStream(FileProviderRegistry.getInstance().tryGetInputStream(path), path, null), name));
        ThemeRegistry.getInstance().setTheme(name);
    }

    /** The project editor on this folder (extras path_key and type). */
    public static OpenProjectActivity openProject(String path, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenProjectActivity.class)
                .putExtra("path_key", path).putExtra("type", type);
        return Robolectric.buildActivity(OpenProjectActivity.class, intent).setup().get();
    }

    /** Lets the editor's worker threads finish and their posts run. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    }
}
