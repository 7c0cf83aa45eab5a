package com.zalvovik.app.manager.project.opening;

import android.content.Context;

import io.github.rosemoe.sora.langs.textmate.registry.FileProviderRegistry;
import io.github.rosemoe.sora.langs.textmate.registry.GrammarRegistry;
import io.github.rosemoe.sora.langs.textmate.registry.ThemeRegistry;
import io.github.rosemoe.sora.langs.textmate.registry.model.ThemeModel;
import io.github.rosemoe.sora.langs.textmate.registry.provider.AssetsFileResolver;

import org.eclipse.tm4e.core.registry.IThemeSource;

/**
 * What the start screen does before any editor opens: the TextMate theme and the grammars of
 * textmate/languages.json, from the app's assets.
 */
public final class EditorTestSupport {

    private EditorTestSupport() {
    }

    public static void loadEditorLanguages(Context context) throws Exception {
        if (GrammarRegistry.getInstance().findGrammar("source.js") != null) {
            return;
        }
        FileProviderRegistry.getInstance().addFileProvider(new AssetsFileResolver(context.getAssets()));
        String path = "textmate/theme_webs.json";
        ThemeRegistry.getInstance().loadTheme(new ThemeModel(
                IThemeSource.fromInputStream(FileProviderRegistry.getInstance().tryGetInputStream(path), path, null),
                "theme_webs"));
        ThemeRegistry.getInstance().setTheme("theme_webs");
        GrammarRegistry.getInstance().loadGrammars("textmate/languages.json");
    }
}
