package app.annotatedtext;

import androidx.annotation.NonNull;

public class TextSpan extends Range{

    public String text;

    /**
     * Constructs a new TextSpan with the given text and start position.
     * @param seq — The text of this span
     * @param start — The start position of this textSpan
     */
    public TextSpan(@NonNull String seq, int start) {
        // The end is derived from the text length, so "abc" starting at 5 spans 5 to 8.
        this(seq,start,seq.length() + start);
    }

    public @NonNull String getText() {
        return text;
    }

    public void setText(@NonNull String text) {
        this.text = text;
    }

    @NonNull
    @Override
    public TextSpan clone() {
        // The copy keeps the stored end, which may differ from start plus text length once the
        // range has been changed.
        return new TextSpan(text,getStartIndex(),getEndIndex());
    }

    /**
     * Constructs a new TextSpan with the given text and start and end positions.
     * @param seq – The text of this span
     * @param start – The start position
     * @param end – The end position
     */
    public TextSpan(@NonNull String seq, int start, int end) {
        setRange(start, end);
        text = seq;
    }
}
