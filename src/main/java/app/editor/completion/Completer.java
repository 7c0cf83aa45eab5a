package app.editor.completion;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.NameTable;

import app.textmodel.SelectionEvent;
import app.textmodel.TextSource;

//补全器
public interface Completer {

    /**
     * Must not return null; EMPTY is available for "no result".
     */
    @NonNull
    CompletionResult complete(@NonNull String content, @NonNull TextSource prefix, @NonNull SelectionEvent position, @Nullable NameTable localVariablesAndNames);


    class CompletionResult {
        /**
         * Shared instance. Never call its setters, or every holder of EMPTY sees the change.
         */
        public static final CompletionResult EMPTY = new CompletionResult(false, null);

        public boolean finished;
        /**
         * May be null, as it is in EMPTY.
         */
        public SelectionEvent data;

        public CompletionResult(boolean finished, SelectionEvent data) {
            this.finished = finished;
            this.data = data;
        }

        public SelectionEvent getData() {
            return data;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public void setData(SelectionEvent data) {
            this.data = data;
        }
    }

}
