/*
 * Holds an integer code, a byte array and a compressed flag in final fields; the array reference
 * is kept as passed, not copied.
 */
package unnamed;

public final class EncodedPayload {
    public final int code;
    public final byte[] data;
    public final boolean compressed;

    public EncodedPayload(final int code, final byte[] data, final boolean compressed) {
        super();
        this.code = code;
        this.data = data;
        this.compressed = compressed;
    }
}
