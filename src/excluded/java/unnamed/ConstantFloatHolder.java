package unnamed;

/**
 * All instances equal one another whatever kind they carry, and all share the hash of 0.08f, so
 * any two act as the same key in hashed collections.
 */
public final class ConstantFloatHolder extends ConstantHolderBase {
    public ConstantFloatHolder(byte kind) {
        super(kind);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(0.08f);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ConstantFloatHolder);
    }
}
