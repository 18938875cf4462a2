/*
 * Immutable value of three ValueState fields, with field-by-field equality and a matching hash,
 * plus a check that a Phase has one of the first three ordinals.
 */
package unnamed;

public final class StateTriple {
    public final ValueState first;
    public final ValueState second;
    public final ValueState third;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateTriple)) {
            return false;
        }
        StateTriple other = (StateTriple) obj;
        // Fields are compared in order through ConnectionUiUtils.nullSafeEquals, and comparison
        // stops at the first mismatch.
        if (!ConnectionUiUtils.nullSafeEquals(this.first, other.first)) {
            return false;
        }
        if (!ConnectionUiUtils.nullSafeEquals(this.second, other.second)) {
            return false;
        }
        if (!ConnectionUiUtils.nullSafeEquals(this.third, other.third)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes (first*31 + second)*31 + third over the fields' hashes. With hashes 1, 2 and 3
        // that is (31+2)*31+3 = 1026.
        int hashCode = this.first.hashCode() * 31;
        int hashCode2 = (this.second.hashCode() + hashCode) * 31;
        return this.third.hashCode() + hashCode2;
    }

    public final void checkPhase(Phase phase) {
        // Ordinals 0, 1 and 2 return without effect; any other ordinal reaches
        // BranchErrors.unexpectedBranch.
        int ordinal = phase.ordinal();
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
                BranchErrors.unexpectedBranch();
            }
            return;
        }
    }

    public StateTriple(ValueState first, ValueState second, ValueState third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
