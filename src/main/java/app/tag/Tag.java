/*
 * Declares Tag as an empty abstract base type.
 */
package app.tag;

public abstract class Tag {

}
