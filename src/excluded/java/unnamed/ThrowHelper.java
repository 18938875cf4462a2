/*
 * A TextTransformation that returns text unchanged with the identity offset mapping, plus static
 * helpers that each throw one standard exception type.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ThrowHelper implements TextTransformation {
    public final byte variant;

    @Override
    public TransformedResult create(StyledText text) {
        return new TransformedResult(text, OffsetMappings.IDENTITY);
    }

    public ThrowHelper(byte variant) {
        this.variant = variant;
    }

    /**
     * Each helper raises its exception in one call, and none of them returns normally.
     */
    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
