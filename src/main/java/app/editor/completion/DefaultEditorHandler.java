package app.editor.completion;

import android.os.Bundle;

import app.analysis.Analyzer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.block.Block;

import app.editor.language.LanguageListener;

import app.editor.sink.CompletionSink;

import app.language.AbstractLanguageListener;

import app.textmodel.CompletionKind;
import app.textmodel.SelectionEvent;
import app.textmodel.TextSource;

/**
 * A provider that does nothing: no blocks, no analysis, no completion items, and auto-complete
 * off.
 */
public class DefaultEditorHandler implements CompletionProvider {
    /**
     * One popup instance shared by every handler through getCompletionPopup.
     */
    public static final io.github.rosemoe.sora.widget.c DEFAULT_WIDGET = new io.github.rosemoe.sora.widget.c();

    /**
     * 不执行任何分析的空实现。
     */
    public static class NoOpAnalyzer implements Analyzer {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        public static final NoOpAnalyzer INSTANCE = new NoOpAnalyzer();

        @Override
        public void analyze(@NonNull TextSource source, @NonNull SelectionEvent selectionEvent) {/* NO OP */}

        @Override
        public void update(@NonNull TextSource source, @NonNull SelectionEvent editEvent, @NonNull SelectionEvent selectionEvent) {/* NO OP */}

        @Override
        public void setListener(@Nullable Analyzer.Listener listener) {/* NO OP */}

        @Override
        public boolean isRunning() {
            // Always reports that no analysis is running.
            return false;
        }

        @Override
        public void destroy() {/* NO OP */}
    }

    /**
     * 不执行任何操作的空实现。
     */
    public static class NoOpLanguageListener extends AbstractLanguageListener {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        public static final NoOpLanguageListener INSTANCE = new NoOpLanguageListener();

        @Override
        public void beforeEdit(@NonNull CompletionKind kind, @NonNull CompletionKind next, @NonNull CharSequence prefix) {/* NO OP */}

        @Override
        public void afterEdit(@NonNull CompletionKind kind, @NonNull CompletionKind next, @NonNull CharSequence prefix) {/* NO OP */}

        @Override
        public void reset() {/* NO OP */}
    }

    @Override
    public void destroy() {
    }

    @Override
    public Block[] getBlocks() {
        // Returns an empty array rather than null, although the interface allows null.
        return new Block[0];
    }

    /**
     * 返回一个什么都不做的分析器。
     */
    @NonNull
    @Override
    public Analyzer getAnalyzer() {
        return NoOpAnalyzer.INSTANCE;
    }


    @NonNull
    @Override
    public LanguageListener getLanguage() {
        return NoOpLanguageListener.INSTANCE;
    }


    @Override
    public int getMinPrefixLength() {
        return 0;
    }

    @Override
    public int computeReplaceStart(@NonNull io.github.rosemoe.sora.text.a content, int line, int column) {
        // Returns 0 whatever line and column are passed.
        return 0;
    }

    /**
     * Nothing is written to the sink, and CompletionCancelledException is never thrown.
     */
    @Override
    public void publishCompletion(@NonNull io.github.rosemoe.sora.text.a content, @NonNull CompletionKind kind, @NonNull CompletionSink sink, @NonNull Bundle extras) {
        // Do NOTHING
    }


    @Override
    public io.github.rosemoe.sora.widget.c getCompletionPopup() {
        return DEFAULT_WIDGET;
    }

    @Override
    public boolean isAutoCompleteEnabled() {
        return false;
    }

    @Nullable
    @Override
    public Completer getCompleter() {
        // Same result as the interface default.
        return null;
    }


}
