/*
 * Holds a text string on a range that starts at a given position.
 */
package app.annotatedtext;

import androidx.annotation.NonNull;

public class TextElement extends Range {

    public String text;

    public TextElement(@NonNull String text, int pos) {
        super(pos);
        this.text = text;
    }

    @Override
    @NonNull
    public TextElement clone() {
        TextElement element = new TextElement(this.text, this.getStartIndex());
        // Copying both ends keeps the original's end index in the clone, rather than whatever end
        // the constructor set.
        element.setRange(this.getStartIndex(), this.getEndIndex());

        return element;
    }

    public void setText(@NonNull String text) {
        this.text = text;
    }

    @NonNull
    public String getText() {
        return text;
    }
}
