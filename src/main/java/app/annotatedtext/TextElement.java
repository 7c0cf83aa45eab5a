package app.annotatedtext;

import webswebssw.o0;

public class TextElement extends Range {

    public String text;

    public TextElement(@o0 String text, int pos) {
        super(pos);
        this.text = text;
    }

    @Override
    @o0
    public TextElement clone() {
        // The range is copied after construction, so a clone keeps the original end index as well
        // as the start.
        TextElement element = new TextElement(this.text, this.getStartIndex());
        element.setRange(this.getStartIndex(), this.getEndIndex());

        return element;
    }

    public void setText(@o0 String text) {
        this.text = text;
    }

    @o0
    public String getText() {
        return text;
    }
}
