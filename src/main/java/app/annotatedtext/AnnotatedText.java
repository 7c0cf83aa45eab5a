package app.annotatedtext;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import androidx.annotation.NonNull;

/**
 * {@code AnnotatedText} holds the text elements and placeholder definitions of an annotated
 * string.
 */
public class AnnotatedText implements Cloneable {
    /**
     * Collects elements in order. position is the offset where the next element starts, and only
     * appendText advances it.
     */
    public static class Builder {
        public List<Range> elements;

        public int position;
        public final List<PlaceholderDefinition> placeholders;

        /**
         * Constructs a builder with an empty placeholder list.
         */
        public Builder() {
            // The default list is mutable, because new definitions are appended to it.
            this(new ArrayList<>());
        }

        /**
         * Constructs a builder with the specified placeholders.
         *
         * @param placeholders The placeholders to use.
         */
        public Builder(@NonNull List<PlaceholderDefinition> placeholders) {
            elements = new ArrayList<>();
            this.placeholders = placeholders;
        }

        /**
         * Adds a placeholder with the given id at the current position and appends the given
         * elements to its definition, creating the definition if it does not exist yet.
         *
         * @param id          The placeholder id
         * @param elements    the elements to add to the placeholder
         * @return This builder.
         */
        public Builder addPlaceholderWithElements(
                int id, List<ContentElement> elements) {
            PlaceholderDefinition definition = null;
            // Definitions are matched by id. A repeated id reuses the first match and appends more
            // elements to it, so content builds up across calls.
            for (PlaceholderDefinition item : placeholders) {
                if (item.getPlaceholderIndex() == id){
                    definition = item;
                    break;
                }
            }
            if (definition == null) {
                definition = new PlaceholderDefinition(id);
                placeholders.add(definition);
            }
            definition.getElements().addAll(elements);
            // The marker has zero length at the current position and shares this definition
            // instance.
            PlaceholderElement ph = new PlaceholderElement(definition, this.position);
            this.elements.add(ph);
            return this;
        }

        public Builder addText(String text) {
            // Unlike appendText, this does not advance position.
            TextElement element = new TextElement(text, this.position);
            this.elements.add(element);

            return this;
        }

        /**
         * Adds raw text to this builder, merging it into the last text span if there is one.
         *
         * @param text The text to add.
         * @return This builder.
         */
        public Builder appendText(String text) {
            // Merges only into a trailing TextSpan; any other last element starts a new span.
            if (!this.elements.isEmpty()
                    && this.elements
                            .get(this.elements.size() - 1) instanceof TextSpan) {
                TextSpan last = (TextSpan) this.elements.get(this.elements.size() - 1);
                last.setText(last.getText()+text);
                // Example: a span 0..5 holding "Hello" plus " all" becomes 0..9 holding "Hello
                // all", and position moves by 4.
                last.setRange(last.getStartIndex(), last.getEndIndex() + text.length());
            } else {
                this.elements.add(new TextSpan(text, this.position));
            }
            this.position += text.length();
            return this;
        }

        /**
         * Adds a string annotation at the current position.
         * <p>
         * Adding a string annotation grows the length of the string by zero characters.
         * </p>
         *
         * @param tag The string tag to add.
         * @param annotation The string content to add.
         * @return This builder.
         */
        public Builder addStringAnnotation(String tag, String annotation) {
            NamedRule elem = new NamedRule(this.position, tag, annotation);
            this.elements.add(elem);
            return this;
        }

        /**
         * Moves an existing annotation to the current position and adds it to the text.
         */
        public Builder addAnnotation(NamedRule annotation) {
            // The passed annotation is changed in place, not copied.
            annotation.moveTo(this.position);
            this.elements.add(annotation);
            return this;
        }

        /**
         * Adds a string annotation with a transformation at the current position.
         * <p>
         * Adding the annotation does not affect the string length.
         * </p>
         *
         * @param id     The identifier of the annotation to add.
         * @param rules The rules attached to the annotation.
         * @return This builder.
         */
        public Builder addStringAnnotationWithTransform(String id,
                                                        PatternRules rules) {
            NamedRule elem =
                    new NamedRule(this.position, id, null, rules);
            this.elements.add(elem);
            return this;
        }

        /**
         * Adds an empty placeholder to this builder.
         * <p>
         * Adding a placeholder grows the length of the string by zero characters.
         * </p>
         *
         * @param id A unique identifier of the placeholder to add.
         * @return This builder.
         */
        public Builder addPlaceholder(int id) {
            return this.addPlaceholderWithText(id, null);
        }

        /**
         * Adds a placeholder whose text is the first of the given choices, and sets the choices
         * on its definition when there is more than one.
         */
        public Builder addPlaceholderWithChoices(int id, List<String> choices) {
            // Empty choices give an empty placeholder. A single choice becomes its text, and the
            // choice list is not set.
            if (choices.isEmpty()) {
                return addPlaceholder(id);
            }

            if (choices.size() == 1) {
                return addPlaceholderWithText(id, choices.get(0));
            }

            addPlaceholderWithText(id, choices.get(0));

            // This lookup always succeeds, because addPlaceholderWithText has just created or
            // reused a definition with this id. A repeated id replaces the earlier choices.
            PlaceholderDefinition definition = null;
            for (PlaceholderDefinition item : placeholders) {
                if (item.getPlaceholderIndex() == id){
                    definition = item;
                    break;
                }
            }
            Objects.requireNonNull(definition).setChoices(choices);
            return this;
        }

        /**
         * Adds a placeholder and sets a transform on its definition.
         * <p>
         * Adding the placeholder does not affect the string length.
         * </p>
         *
         * @param id       The identifier of the placeholder.
         * @param transform The transform to set, or null for none.
         * @return This builder.
         */
        public Builder addPlaceholderWithTransform(
                int id,
                PatternRules transform) {
            if (transform == null) {
                return addPlaceholder(id);
            }

            addPlaceholder(id);

            // Same lookup as above. A repeated id replaces the earlier transform.
            PlaceholderDefinition definition = null;
            for (PlaceholderDefinition item : placeholders) {
                if (item.getPlaceholderIndex() == id){
                    definition = item;
                    break;
                }
            }
            Objects.requireNonNull(definition).setTransform(transform);
            return this;
        }

        /**
         * Adds a placeholder with the specified fixed substitution text.
         * <p>
         * Adding the placeholder does not affect the string length.
         *
         * @param id         The identifier of the placeholder to add.
         * @param text       The text of the placeholder; nothing is added to it if empty.
         * @return This builder.
         */
        public Builder addPlaceholderWithText(int id, String text) {
            List<ContentElement> item = new ArrayList<>();
            // Null or empty text adds no content element, but the definition and the marker are
            // still created.
            if (!TextUtils.isEmpty(text)) {
                item.add(new PlainPlaceholderElement(text));
            }


            return addPlaceholderWithElements(id, item);
        }

        /**
         * Builds a new {@link AnnotatedText} with the text previously
         * specified using this builder.
         *
         * @return A new {@link AnnotatedText} constructed using
         * the parameters provided to this builder.
         */
        public AnnotatedText build() {
            // The builder's lists are handed over uncopied, so later builder calls also change the
            // built text.
            return new AnnotatedText(this.elements, placeholders);
        }
    }

    public final List<Range> elements;
    public final List<PlaceholderDefinition> placeholders;

    public AnnotatedText(@NonNull List<Range> elements,
                         @NonNull List<PlaceholderDefinition> placeholders) {
        this.elements = elements;
        this.placeholders = placeholders;
    }

    /**
     * @return Whether text annotations in this text are valid and non-overlapping.
     */
    public boolean isValid() {
        // Elements must cover the text from offset 0 with no gaps or overlaps. Example: 0..5,
        // 5..5, 5..9 is valid; 0..5 then 6..9 is not. An empty text is valid.
        int prev = 0;
        for (Range element : elements) {
            if (element.getStartIndex() != prev) {
                return false;
            }
            if (element instanceof PlaceholderElement) {
                // contains uses PlaceholderDefinition.equals, so an equal definition in a
                // different instance also passes.
                if (!placeholders.contains(((PlaceholderElement)element).getPlaceholder())){
                    return false;
                }
            }

            prev = element.getEndIndex();
        }
        // Definition ids must be unique.
        Set<Integer> ids = new TreeSet<>();
        for (PlaceholderDefinition placeholderDefinition : placeholders) {
            if (!ids.contains(placeholderDefinition.getPlaceholderIndex())) {
                ids.add(placeholderDefinition.getPlaceholderIndex());
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    @NonNull
    public AnnotatedText clone() {
        List<PlaceholderDefinition> placeholders = new ArrayList<>(this.placeholders.size());
        // Keyed by definition equality, so equal definitions share one entry, holding the later
        // clone.
        HashMap<PlaceholderDefinition, PlaceholderDefinition> placeHolderCloneMap = new HashMap<>();
        for (PlaceholderDefinition item : this.placeholders){
            // The new definitions reuse the original choice and element lists, so the copy and the
            // original share those lists.
            PlaceholderDefinition clone = new PlaceholderDefinition(item.getPlaceholderIndex(),
                    item.getChoiceList(), item.getElements(), item.getTransform());
            placeholders.add(clone);
            placeHolderCloneMap.put(item, clone);
        }
        List<Range> elements = new ArrayList<>(this.elements.size());
        for (Range item : this.elements){
            Range clone = item.clone();
            elements.add(clone);
            if (clone instanceof PlaceholderElement){
                PlaceholderElement newItem = ((PlaceholderElement) clone);
                // A marker whose definition is not in the list keeps pointing at the original
                // definition.
                if (placeHolderCloneMap.get(newItem.getPlaceholder()) != null){
                    newItem.setPlaceholder(placeHolderCloneMap.get(newItem.getPlaceholder()));
                }
            }
        }
        return new AnnotatedText(elements, placeholders);
    }

    public List<PlaceholderDefinition> getPlaceholders() {
        return placeholders;
    }

    public List<Range> getElements() {
        return elements;
    }
}
