package highlight;

import android.os.Bundle;

import androidx.annotation.NonNull;

import io.github.rosemoe.sora.lang.completion.CompletionHelper;
import io.github.rosemoe.sora.lang.completion.CompletionPublisher;
import io.github.rosemoe.sora.langs.textmate.TextMateLanguage;
import io.github.rosemoe.sora.langs.textmate.registry.GrammarRegistry;
import io.github.rosemoe.sora.langs.textmate.registry.ThemeRegistry;
import io.github.rosemoe.sora.text.CharPosition;
import io.github.rosemoe.sora.text.ContentReference;

import org.eclipse.tm4e.core.grammar.IGrammar;
import org.eclipse.tm4e.languageconfiguration.model.LanguageConfiguration;

import provider.BaseCompletionProvider;

/**
 * A TextMate language from the grammars registered out of the assets' textmate/languages.json,
 * whose completion goes to the editor's own provider. With autoComplete on, the words of the
 * document are offered as well.
 */
public class AssetSource extends TextMateLanguage {

    public final BaseCompletionProvider provider;

    protected AssetSource(IGrammar grammar, LanguageConfiguration configuration, boolean autoComplete,
                          BaseCompletionProvider provider) {
        super(grammar, configuration, GrammarRegistry.getInstance(), ThemeRegistry.getInstance(), autoComplete);
        this.provider = provider;
    }

    /**
     * Throws IllegalArgumentException when no grammar is registered under the scope.
     */
    public static AssetSource create(String scope, boolean autoComplete, BaseCompletionProvider provider) {
        GrammarRegistry registry = GrammarRegistry.getInstance();
        IGrammar grammar = registry.findGrammar(scope);
        if (grammar == null) {
            throw new IllegalArgumentException(String.format("Language with %s scope name not found", scope));
        }
        return new AssetSource(grammar, registry.findLanguageConfiguration(scope), autoComplete, provider);
    }

    /**
     * The word before the cursor: letters, digits, _, $ and -, so CSS and HTML names count whole.
     */
    public static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '-';
    }

    /**
     * Runs on sora's completion thread. The provider gets the word before the cursor and the
     * wider dotted text a page completes, such as document.bo for bo.
     */
    @Override
    public void requireAutoComplete(@NonNull ContentReference content, @NonNull CharPosition position,
                                    @NonNull CompletionPublisher publisher, @NonNull Bundle extraArguments) {
        String type = CompletionHelper.computePrefix(content, position, AssetSource::isWordChar);
        String prefix = CompletionHelper.computePrefix(content, position, c -> isWordChar(c) || c == '.');
        if (provider != null) {
            provider.complete(position, type, prefix, publisher);
        }
        super.requireAutoComplete(content, position, publisher, extraArguments);
    }
}
