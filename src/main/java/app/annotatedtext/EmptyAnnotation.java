package app.annotatedtext;

/**
 * An {@link EmptyAnnotation} is an {@link Annotation} without values.
 *
 */
public class EmptyAnnotation implements Annotation {}
