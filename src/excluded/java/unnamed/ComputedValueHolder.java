/*
 * Local-value holder whose value is computed on every read by applying compute to the given
 * LocalValueMap. Nothing is cached, so each readValue call runs compute again.
 */
package unnamed;

public final class ComputedValueHolder implements LocalValueHolder {

    public final UnaryFunction compute;

    public ComputedValueHolder(UnaryFunction compute) {
        this.compute = compute;
    }

    @Override
    public final Object readValue(LocalValueMap map) {
        return this.compute.invoke(map);
    }

    @Override
    public final String toString() {
        return "ComputedValueHolder(compute=" + this.compute + ")";
    }

    @Override
    public final int hashCode() {
        // Hash and equality depend only on compute. Here compute.hashCode() is called directly,
        // while equals compares through ScrollActionsKt.areEqual.
        return this.compute.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComputedValueHolder)) {
            return false;
        }
        ComputedValueHolder other = (ComputedValueHolder) obj;
        return ScrollActionsKt.areEqual(this.compute, other.compute);
    }
}
