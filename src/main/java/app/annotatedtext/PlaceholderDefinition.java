/*
 * Stores one placeholder's numeric id, optional choice strings, content element list, optional
 * transform rules and optional name, with Kotlin-style helpers around them. The mask-taking
 * constructor and copy$default fill in arguments: each set bit replaces one argument, with a
 * default in the constructor or with this definition's current value in the copy. equals and
 * hashCode compare id, choices, elements and transform but not name, so contains checks and hash
 * map keys treat two definitions with the same four fields as the same. Several getters are
 * aliases that return the same field.
 */
package app.annotatedtext;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * {@link PlaceholderDefinition} holds a placeholder's id, choices, content elements, name and
 * optional {@link PatternRules} transform.
 */
public final class PlaceholderDefinition {
    public int placeholderId;
    @org.jetbrains.annotations.Nullable
    public List<String> choices;
    @org.jetbrains.annotations.NotNull
    public List<? extends ContentElement> elements;
    @org.jetbrains.annotations.Nullable
    public PatternRules transform;
    @org.jetbrains.annotations.Nullable
    public String name;

    /**
     * Primary constructor; elements must be non-null and is stored as given, not copied, so later
     * changes made through getElements reach the caller's list.
     */
    @kotlin.jvm.JvmOverloads
    public PlaceholderDefinition(int placeholderId,
                                 @org.jetbrains.annotations.Nullable List<String> choices,
                                 @org.jetbrains.annotations.NotNull List<? extends ContentElement> elements,
                                 @org.jetbrains.annotations.Nullable PatternRules transform) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.placeholderId = placeholderId;
        this.choices = choices;
        this.elements = elements;
        this.transform = transform;
    }

    @kotlin.jvm.JvmOverloads
    public PlaceholderDefinition(int placeHolderIndex,
                                 @org.jetbrains.annotations.Nullable List<String> choices,
                                 @org.jetbrains.annotations.NotNull List<? extends ContentElement> elements) {
        this(placeHolderIndex, choices, elements, null);
    }

    @kotlin.jvm.JvmOverloads
    public PlaceholderDefinition(int placeHolderIndex,
                                 @org.jetbrains.annotations.Nullable List<String> choices) {
        // Mask 12 sets bits 4 and 8, so the mask constructor replaces the null elements with a new
        // empty list before the non-null check runs, and sets transform to null; choices pass
        // through unchanged.
        this(placeHolderIndex, choices, null, null, 12, null);
    }

    @kotlin.jvm.JvmOverloads
    public PlaceholderDefinition(int placeHolderIndex) {
        // Mask 14 also sets bit 2, so choices become null too; the builder uses this path when it
        // creates a definition for a new id.
        this(placeHolderIndex, null, null, null, 14, null);
    }

    // Replaces the arguments flagged in mask with their defaults
    public PlaceholderDefinition(int placeholderId, List choices, List elements,
                                 PatternRules transform, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is not consulted here, so the id always comes from the argument.
        this(placeholderId, (mask & 2) != 0 ? null : choices,
                (mask & 4) != 0 ? new ArrayList() : elements, (mask & 8) != 0 ? null : transform);
    }

    public final int getPlaceholderIndex() {
        return placeholderId;
    }

    @org.jetbrains.annotations.Nullable
    public final List<String> getChoiceList() {
        return choices;
    }

    @org.jetbrains.annotations.NotNull
    public final List<ContentElement> getElements() {
        // The unchecked cast returns the stored list itself, typed so that callers can add to it;
        // the builder's addAll writes into this definition this way.
        return (List<ContentElement>) elements;
    }

    @org.jetbrains.annotations.Nullable
    public final PatternRules getTransform() {
        return transform;
    }

    public final void setChoices(@org.jetbrains.annotations.Nullable List<String> choices) {
        this.choices = choices;
    }

    @org.jetbrains.annotations.Nullable
    public final PatternRules getTransformValue() {
        return transform;
    }

    public final void setTransform(@org.jetbrains.annotations.Nullable PatternRules transform) {
        this.transform = transform;
    }

    @org.jetbrains.annotations.NotNull
    public final List<ContentElement> getElementsList() {
        return (List<ContentElement>) elements;
    }

    @org.jetbrains.annotations.Nullable
    public final String getName() {
        return name;
    }

    public final void setName(@org.jetbrains.annotations.Nullable String name) {
        this.name = name;
    }

    public final int getPlaceholderId() {
        return placeholderId;
    }

    public final void setPlaceholderId(int placeholderId) {
        this.placeholderId = placeholderId;
    }

    @org.jetbrains.annotations.Nullable
    public final List<String> getChoices() {
        return choices;
    }

    public final void setElements(@org.jetbrains.annotations.NotNull List<? extends ContentElement> elements) {
        Intrinsics.checkNotNullParameter(elements, "<set-?>");
        this.elements = elements;
    }

    @org.jetbrains.annotations.NotNull
    public final PlaceholderDefinition copy(int placeholderId,
                                            @org.jetbrains.annotations.Nullable List<String> choices,
                                            @org.jetbrains.annotations.NotNull List<? extends ContentElement> elements,
                                            @org.jetbrains.annotations.Nullable PatternRules transform) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return new PlaceholderDefinition(placeholderId, choices, elements, transform);
    }

    /**
     * Each set mask bit takes that field from definition instead of the argument: 1 for id, 2 for
     * choices, 4 for elements, 8 for transform. For example, mask 14 with id 5 yields a definition
     * with id 5 that shares the original's choices, element list and transform. name is never
     * carried over.
     */
    public static PlaceholderDefinition copy$default(PlaceholderDefinition definition, int placeholderId, List choices, List elements, PatternRules transform, int mask, Object marker) {
        if ((mask & 1) != 0) {
            placeholderId = definition.placeholderId;
        }

        if ((mask & 2) != 0) {
            choices = definition.choices;
        }

        if ((mask & 4) != 0) {
            elements = definition.elements;
        }

        if ((mask & 8) != 0) {
            transform = definition.transform;
        }

        return definition.copy(placeholderId, choices, elements, transform);
    }

    @org.jetbrains.annotations.NotNull
    public String toString() {
        return "PlaceholderDefinition(id=" + placeholderId + ", choices=" + choices + ", elements=" + elements + ", transform=" + transform + ")";
    }

    /**
     * Folds id, choices, elements and transform with a multiplier of 31, counting null as 0.
     * Example: id 2, null choices, empty elements (hash 1) and null transform give
     * ((2*31+0)*31+1)*31+0 = 59613.
     */
    public int hashCode() {
        int idHash = Integer.hashCode(this.placeholderId) * 31;
        List choiceList = this.choices;
        int partialHash = (idHash + (choiceList != null ? choiceList.hashCode() : 0)) * 31 + this.elements.hashCode();
        PatternRules transformValue = this.transform;
        return partialHash * 31 + (transformValue != null ? transformValue.hashCode() : 0);
    }

    /**
     * Matches hashCode by comparing the same four fields with null-aware equality; name is
     * ignored.
     */
    public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaceholderDefinition)) {
            return false;
        }

        PlaceholderDefinition that = (PlaceholderDefinition) other;

        if (this.placeholderId != that.placeholderId) {
            return false;
        }

        if (!Intrinsics.areEqual(this.choices, that.choices)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.elements, that.elements)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.transform, that.transform)) {
            return false;
        }

        return true;
    }
}
