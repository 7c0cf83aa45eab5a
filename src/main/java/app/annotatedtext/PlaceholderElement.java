/*
 * Marks where a placeholder sits in the text as a range that points at a shared
 * PlaceholderDefinition.
 */
package app.annotatedtext;

import androidx.annotation.NonNull;

/**
 * Defines placeholder annotation.
 */
public class PlaceholderElement extends Range {

    public PlaceholderDefinition placeholder;
    public String label;

    /**
     * Start and end are both pos, so the element spans no characters.
     */
    public PlaceholderElement(@NonNull PlaceholderDefinition placeholder, int pos) {
        this.setRange(pos, pos);
        this.placeholder = placeholder;
    }

    public PlaceholderElement(@NonNull PlaceholderDefinition placeholder, int sPos, int ePos) {
        this.setRange(sPos, ePos);
        this.label = label;
        this.placeholder = placeholder;
    }

    @Override
    @NonNull
    public PlaceholderElement clone() {
        // The copy points at the same definition; AnnotatedText.clone re-points it to the cloned
        // definition through setPlaceholder.
        PlaceholderElement clone = new PlaceholderElement(placeholder, this.getStartIndex(), this.getEndIndex());
        return clone;
    }

    public void setPlaceholder(PlaceholderDefinition placeholder) {
        this.placeholder = placeholder;
    }

    public PlaceholderDefinition getPlaceholder() {
        return placeholder;
    }
}
