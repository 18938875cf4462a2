/*
 * Builds a new array of count element descriptors on each get() call, and none of them has child
 * descriptors. count must not be larger than descriptor.elementNames, or the indexing throws.
 */
package unnamed;

public final class QualifiedNameArrayFactory implements Supplier {
    public final int count;
    public final String prefix;
    public final KeyListSpec descriptor;

    public QualifiedNameArrayFactory(int count, String prefix, KeyListSpec descriptor) {
        this.count = count;
        this.prefix = prefix;
        this.descriptor = descriptor;
    }

    @Override
    public final Object get() {
        int size = this.count;
        Descriptor[] result = new Descriptor[size];
        for (int i = 0; i < size; i++) {
            // Joins the prefix and the element name with a dot, so a prefix "a.B" and the name "x"
            // give "a.B.x".
            String name = new StringBuilder(prefix)
                    .append('.')
                    .append(descriptor.elementNames[i])
                    .toString();
            result[i] = Descriptors.build(name, DescriptorKind.ELEMENT, new Descriptor[0]);
        }
        return result;
    }
}
