/*
 * Supplies one long value fixed at construction; getValue returns that same value on every call.
 */
package unnamed;

public final class FixedLongSupplier implements LongValueSupplier {
    public final long value;

    public FixedLongSupplier(long value) {
        this.value = value;
    }

    @Override
    public final long getValue() {
        return this.value;
    }
}
