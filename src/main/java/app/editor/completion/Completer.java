/*
 * Defines the contract for a completer that, given a candidate character, the document content,
 * the cursor range and optional styling, returns a non-null CompletionResult holding a finished
 * flag and a text range.
 */
package app.editor.completion;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.rosemoe.sora.lang.styling.Styles;

import io.github.rosemoe.sora.text.TextRange;
import io.github.rosemoe.sora.text.Content;

//补全器
public interface Completer {

    @NonNull
    CompletionResult complete(@NonNull String candidateCharacter, @NonNull Content text, @NonNull TextRange cursor, @Nullable Styles style);


    class CompletionResult {
        /**
         * EMPTY is one shared instance with public fields and setters, so changing it through
         * setData or setFinished changes it for every later caller that receives it.
         */
        public static final CompletionResult EMPTY = new CompletionResult(false, null);

        public boolean finished;
        public TextRange data;

        public CompletionResult(boolean finished, TextRange data) {
            this.finished = finished;
            this.data = data;
        }

        public TextRange getData() {
            return data;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public void setData(TextRange data) {
            this.data = data;
        }
    }

}
