/*
 * Holds a tag, value, extra string and integer kind, all public and changeable either directly or
 * through the matching getters and setters.
 */
package app.annotatedtext;

/**
 * A {@link MutableAnnotation} is an {@link Annotation} with mutable values.
 *
 */
public class MutableAnnotation implements Annotation {
    public String tag;
    public String value;
    public String extra;
    /**
     * Defaults to 0 until setKind is called or the field is written directly.
     */
    public int kind;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
