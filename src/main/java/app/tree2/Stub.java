/*
 * Declares an empty final class in the tree package.
 */
package app.tree2;

public final class Stub {}
