package app.annotatedtext;

/**
 * Marker interface for annotations.
 *
 */
public interface Annotation {}
