/*
 * Wraps a thrown exception as a serializable value; two instances are equal when
 * ScrollActionsKt.areEqual holds for their exceptions, and the hash and text come from the
 * exception.
 */
package unnamed;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable th) {
        // Dereferencing th makes a null argument throw NullPointerException before the field is
        // set.
        th.getClass();
        this.exception = th;
    }

    public final boolean equals(Object obj) {
        if ((obj instanceof Failure) && ScrollActionsKt.areEqual(this.exception, ((Failure) obj).exception)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.exception.hashCode();
    }

    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
