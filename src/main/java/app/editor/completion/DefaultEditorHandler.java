/*
 * Supplies a do-nothing CompletionProvider in which every query returns an empty, zero, false or
 * null answer, or one of the shared no-op helpers, so an editor can run without a language
 * backend. The nested formatter and analysis manager are stateless singletons reused through
 * INSTANCE, and the symbol-pair table is a single static object shared by all handlers.
 */
package app.editor.completion;

import android.os.Bundle;

import io.github.rosemoe.sora.lang.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.rosemoe.sora.lang.smartEnter.NewlineHandler;

import io.github.rosemoe.sora.lang.analysis.AnalyzeManager;

import io.github.rosemoe.sora.lang.completion.CompletionPublisher;

import io.github.rosemoe.sora.lang.EmptyLanguage;

import io.github.rosemoe.sora.text.CharPosition;
import io.github.rosemoe.sora.text.TextRange;
import io.github.rosemoe.sora.text.Content;

public class DefaultEditorHandler implements CompletionProvider {
    /**
     * One symbol-pair instance shared by every handler through getSymbolPairs.
     */
    public static final io.github.rosemoe.sora.widget.SymbolPairMatch EMPTY_SYMBOL_PAIRS = new io.github.rosemoe.sora.widget.SymbolPairMatch();

    /**
     * 不执行任何分析的空实现。
     */
    public static class NoOpFormatter implements Formatter {
        public static final NoOpFormatter INSTANCE = new NoOpFormatter();

        @Override
        public void format(@NonNull Content text, @NonNull TextRange cursorRange) {/* NO OP */}

        @Override
        public void formatRegion(@NonNull Content text, @NonNull TextRange rangeToFormat, @NonNull TextRange cursorRange) {/* NO OP */}

        @Override
        public void setReceiver(@Nullable Formatter.FormatResultReceiver receiver) {/* NO OP */}

        /**
         * Reports false so the editor never waits on a format run; format and formatRegion leave
         * both the text and the cursor untouched.
         */
        @Override
        public boolean isRunning() {
            return false;
        }

        @Override
        public void destroy() {/* NO OP */}
    }

    /**
     * 不执行任何操作的空实现。
     */
    public static class NoOpAnalyzeManager extends EmptyLanguage.EmptyAnalyzeManager {
        /**
         * Overrides the edit callbacks and rerun to do nothing, so text changes trigger no
         * analysis; all other behaviour comes from EmptyAnalyzeManager.
         */
        public static final NoOpAnalyzeManager INSTANCE = new NoOpAnalyzeManager();

        @Override
        public void insert(@NonNull CharPosition start, @NonNull CharPosition end, @NonNull CharSequence insertedContent) {/* NO OP */}

        @Override
        public void delete(@NonNull CharPosition start, @NonNull CharPosition end, @NonNull CharSequence deletedContent) {/* NO OP */}

        @Override
        public void rerun() {/* NO OP */}
    }

    @Override
    public void destroy() {
    }

    @Override
    public NewlineHandler[] getNewlineHandlers() {
        // Returns a fresh zero-length array on each call rather than null, so callers can iterate
        // without a null check.
        return new NewlineHandler[0];
    }

    /**
     * 返回一个什么都不做的分析器。
     */
    @NonNull
    @Override
    public Formatter getFormatter() {
        return NoOpFormatter.INSTANCE;
    }


    @NonNull
    @Override
    public AnalyzeManager getAnalyzeManager() {
        return NoOpAnalyzeManager.INSTANCE;
    }


    @Override
    public int getMinPrefixLength() {
        return 0;
    }

    @Override
    public int computeReplaceStart(@NonNull io.github.rosemoe.sora.text.ContentReference content, int line, int column) {
        // Always 0, whatever the line and column, and getReplaceStart inherits the default that
        // delegates here, so it also yields 0.
        return 0;
    }

    /**
     * Publishes nothing, so the sink receives no items and no CompletionCancelledException is
     * thrown.
     */
    @Override
    public void publishCompletion(@NonNull io.github.rosemoe.sora.text.ContentReference content, @NonNull CharPosition position, @NonNull CompletionPublisher sink, @NonNull Bundle extras) {
        // Do NOTHING
    }


    @Override
    public io.github.rosemoe.sora.widget.SymbolPairMatch getSymbolPairs() {
        return EMPTY_SYMBOL_PAIRS;
    }

    @Override
    public boolean isAutoCompleteEnabled() {
        // Auto-completion stays off, and getCompleter returns null, the same as the interface
        // default.
        return false;
    }

    @Nullable
    @Override
    public Completer getCompleter() {
        return null;
    }


}
