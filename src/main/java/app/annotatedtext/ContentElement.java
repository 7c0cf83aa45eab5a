package app.annotatedtext;

/**
 * An element of a placeholder's content.
 */
public interface ContentElement {
}
