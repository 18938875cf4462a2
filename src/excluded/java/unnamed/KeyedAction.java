/*
 * Runs one of two scroll actions with the stored key and flags, chosen by kind: 0 calls
 * primaryAction and any other kind secondaryAction, each with the first argument as the scope,
 * then returns the unit value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class KeyedAction implements Function2 {
    public final byte kind;
    public final String key;
    public final byte flags;

    public KeyedAction(String str, int i, byte b) {
        this.kind = b;
        this.key = str;
        // Only the low eight bits of i are kept, so 257 is stored as 1.
        this.flags = (byte) i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).getClass();
                // The cast of obj2 fails unless it is an Integer, and getClass throws on null; bit
                // 0 is always set, so flags 0 passes fk1.C(1) and flags 6 passes fk1.C(7).
                ScrollActionsKt.primaryAction(this.key, (Composer) obj, fk1.C(this.flags | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                ScrollActionsKt.secondaryAction(this.key, (Composer) obj, fk1.C(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
