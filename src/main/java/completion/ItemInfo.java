package completion;

import io.github.rosemoe.sora.lang.completion.snippet.CodeSnippet;

/**
 * How an item completes: the snippet it inserts and how many characters before the cursor it
 * replaces. Unlike sora's SnippetDescription, the replaced length can be changed after the item
 * is made, because the provider learns it only when filtering.
 */
public class ItemInfo {

    public int selectedLength;
    public final CodeSnippet snippet;
    public final boolean deleteSelected;

    public ItemInfo(int selectedLength, CodeSnippet snippet, boolean deleteSelected) {
        this.selectedLength = selectedLength;
        this.snippet = snippet;
        this.deleteSelected = deleteSelected;
    }

    public void setCursorIncrement(int length) {
        selectedLength = length;
    }

    public void setPrefixLength(int length) {
        selectedLength = length;
    }
}
