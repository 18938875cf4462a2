/*
 * Holds one ContentFunction in a public mutable field, which starts as null until something
 * assigns it.
 */
package unnamed;

public final class ContentHolder {
    public ContentFunction content;
}
