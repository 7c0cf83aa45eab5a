package app.annotatedtext;

/**
 * An {@link Annotation} holding a text value.
 */
public class StringAnnotation implements Annotation {
    public String text;

    /**
     * The constructor goes through setText, so both paths assign the same field.
     */
    public StringAnnotation(String text) {
        this.setText(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
