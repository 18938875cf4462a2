/*
 * Abstract base that stores a code as a byte, returns it through getCode and builds toString from
 * Guids.getDescription.
 */
package unnamed;

import java.io.Serializable;

public abstract class ByteCodeEnum implements CodeHolder, Serializable {

    @Override
    public final int getCode() {
        return this.code;
    }


    @Override
    public final String toString() {
        return Guids.getDescription(this);
    }

    public ByteCodeEnum(final int code) {
        super();
        // Narrowing keeps only the low eight bits, so a code of 300 is stored and returned as 44.
        this.code = (byte) code;
    }

    public final byte code;
}
