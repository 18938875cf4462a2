/*
 * A content lambda that only does work when the composer's R call lets it. It caches a t8 handler
 * built from the deposit sheet and the state, and passes it with the enabled flag to i0.b. The
 * handler is rebuilt only when composer.h reports a new deposit sheet or the slot still holds
 * cs.a. When R refuses, U is called and nothing is emitted.
 */
package unnamed;

import kotlin.Unit;

public final class ConditionalContent implements jf0 {
    public final ao1 depositSheet;
    public final t51 state;
    public final boolean enabled;

    public ConditionalContent(boolean z, ao1 ao1Value, t51 mutableState) {
        this.enabled = z;
        this.depositSheet = ao1Value;
        this.state = mutableState;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        cg0 composer = (cg0) obj;
        int intValue = ((Number) obj2).intValue();
        if (composer.R(intValue & 1, (intValue & 3) != 2)) {
            ao1 depositSheet = this.depositSheet;
            boolean changedInstance = composer.h(depositSheet);
            Object value = composer.M();
            if (changedInstance || value == cs.a) {
                value = new t8(depositSheet, this.state, (byte) 8);
                composer.j0(value);
            }
            ff0 handler = (ff0) value;
            i0.b(this.enabled, handler, null, false, null, composer, 0);
        } else {
            composer.U();
        }
        return Unit.INSTANCE;
    }
}
