/*
 * Wraps one non-null string as placeholder content, with value equality on that string and
 * Kotlin-style copy helpers. getText and getTextValue return the same field.
 */
package app.annotatedtext;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents content element that are always rendered as literally in place
 * of the placeholder marker.
 */
public final class PlainPlaceholderElement implements ContentElement {
    @org.jetbrains.annotations.NotNull
    public String text;

    public PlainPlaceholderElement(@org.jetbrains.annotations.NotNull String text) {
        // Throws if text is null, so every instance holds a string; the builder only creates one
        // for non-empty text.
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
    }

    @org.jetbrains.annotations.NotNull
    public final String getText() {
        return this.text;
    }

    @org.jetbrains.annotations.NotNull
    public final String getTextValue() {
        return this.text;
    }

    public final void setText(@org.jetbrains.annotations.NotNull String text) {
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    @org.jetbrains.annotations.NotNull
    public final PlainPlaceholderElement copyWithText(@org.jetbrains.annotations.NotNull String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        return new PlainPlaceholderElement(text);
    }

    /**
     * Mask bit 1 reuses the element's current text in place of the argument; with mask 0 the given
     * text is used. Either way a new instance is returned.
     */
    public static PlainPlaceholderElement copyWithText$default(PlainPlaceholderElement element, String text, int mask, Object marker) {
        if ((mask & 1) != 0) {
            text = element.text;
        }

        return element.copyWithText(text);
    }

    @org.jetbrains.annotations.NotNull
    public String toString() {
        return "PlainPlaceholderElement(text=" + this.text + ")";
    }

    /**
     * Hash and equality depend only on text, so two elements with equal strings are
     * interchangeable in lists and maps.
     */
    public int hashCode() {
        return this.text.hashCode();
    }

    public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlainPlaceholderElement)) {
            return false;
        }

        PlainPlaceholderElement that = (PlainPlaceholderElement) other;

        if (!Intrinsics.areEqual(this.text, that.text)) {
            return false;
        }

        return true;
    }

}
