/*
 * Declares what the editor asks of a language backend: newline handlers, a formatter, an analysis
 * manager, symbol pairs, a minimum prefix length, the column where a completion replacement
 * starts, and the completion items themselves. Most methods are marked for the main thread, while
 * publishCompletion runs on a worker thread and may stop early by throwing
 * CompletionCancelledException. getReplaceStart and getCompleter carry defaults, so implementers
 * override them only when they need to.
 */
package app.editor.completion;

import android.os.Bundle;

import io.github.rosemoe.sora.lang.completion.CompletionCancelledException;

import io.github.rosemoe.sora.lang.format.Formatter;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import io.github.rosemoe.sora.lang.smartEnter.NewlineHandler;

import io.github.rosemoe.sora.lang.analysis.AnalyzeManager;

import io.github.rosemoe.sora.lang.completion.CompletionPublisher;

import io.github.rosemoe.sora.text.CharPosition;

//编辑器补全提供者
public interface CompletionProvider {

    /**
     * The three state codes are distinct ints starting at 0; they are plain constants, and no
     * method in this interface reads them.
     */
    int STATE_IDLE = 0;

    int STATE_ACTIVE = 1;

    int STATE_PENDING = 2;

    @MainThread
    void destroy();

    @MainThread
    @Nullable
    NewlineHandler[] getNewlineHandlers();

    @MainThread
    @NonNull
    Formatter getFormatter();

    @NonNull
    AnalyzeManager getAnalyzeManager();

    int getMinPrefixLength();

    @MainThread
    int computeReplaceStart(@NonNull io.github.rosemoe.sora.text.ContentReference content, int line, int column);

    /**
     * 默认忽略后两个参数，交给 computeReplaceStart 处理。
     */
    @MainThread
    default int getReplaceStart(@NonNull io.github.rosemoe.sora.text.ContentReference content, int line, int column, int startLine, int startColumn) {
        return computeReplaceStart(content, line, column);
    }

    @WorkerThread
    void publishCompletion(@NonNull io.github.rosemoe.sora.text.ContentReference content, @NonNull CharPosition position, @NonNull CompletionPublisher sink, @NonNull Bundle extras) throws CompletionCancelledException;

    @MainThread
    io.github.rosemoe.sora.widget.SymbolPairMatch getSymbolPairs() ;

    @MainThread
    boolean isAutoCompleteEnabled();

    @MainThread
    @Nullable
    default Completer getCompleter() {
        return null;
    }
}
