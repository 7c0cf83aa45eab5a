package completion;

import android.graphics.drawable.Drawable;

import io.github.rosemoe.sora.text.CharPosition;
import io.github.rosemoe.sora.text.Content;
import io.github.rosemoe.sora.widget.CodeEditor;

/**
 * A popup item that inserts a snippet in place of the info.selectedLength characters before the
 * cursor, as sora's snippet item does, with a replaced length that can still change.
 */
public class CompletionItem extends io.github.rosemoe.sora.lang.completion.CompletionItem {

    public ItemInfo info;

    public CompletionItem(CharSequence label, CharSequence desc, Drawable icon, ItemInfo info) {
        super(label, desc, icon);
        this.info = info;
    }

    @Override
    public void performCompletion(CodeEditor editor, Content text, CharPosition position) {
        int start = position.index - info.selectedLength;
        String selectedText = text.subSequence(start, position.index).toString();
        if (!info.deleteSelected) {
            start = position.index;
        } else {
            text.delete(start, position.index);
        }
        editor.getSnippetController().startSnippet(start, info.snippet, selectedText);
    }

    @Override
    public void performCompletion(CodeEditor editor, Content text, int line, int column) {
    }
}
