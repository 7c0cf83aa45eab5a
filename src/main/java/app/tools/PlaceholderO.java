/*
 * Declares an empty final class with no fields or methods.
 */
package app.tools;

public final class PlaceholderO {}
