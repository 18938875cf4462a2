/*
 * Runs a measure block against state shared through a qt0. Each call to c copies the layout
 * direction and two more values from the measure scope into that state's m. It then picks which
 * scope object the block receives and zeroes the matching counter on the qt0. Finally it wraps the
 * block's result, that counter and a flag byte in an lt0.
 */
package unnamed;

import java.util.List;

public final class mt0 extends zs0 {
    public final jf0 c;
    public final qt0 b;

    public mt0(qt0 subcomposeState, jf0 measureBlock, String message) {
        super(message);
        this.b = subcomposeState;
        this.c = measureBlock;
    }

    @Override
    public final v11 c(w11 measureScope, List list, long constraints) {
        qt0 subcomposeState = this.b;
        kt0 layoutScopeState = subcomposeState.m;
        layoutScopeState.b = measureScope.getLayoutDirection();
        layoutScopeState.g = measureScope.b();
        layoutScopeState.h = measureScope.m();
        // When s() is true or b.n is null, the block receives m and counter i and the flag is 1;
        // otherwise it receives n and counter j and the flag is 0.
        if (measureScope.s() || subcomposeState.b.n == null) {
            // The counter is zeroed before the block runs and read after it returns, so lt0 gets
            // only what the block set during this call.
            subcomposeState.i = 0;
            v11 measureResult = (v11) this.c.h(layoutScopeState, new zu(constraints));
            return new lt0(measureResult, subcomposeState, subcomposeState.i, measureResult, (byte) 1);
        } else {
            subcomposeState.j = 0;
            v11 measureResult2 = (v11) this.c.h(subcomposeState.n, new zu(constraints));
            return new lt0(measureResult2, subcomposeState, subcomposeState.j, measureResult2, (byte) 0);
        }
    }
}
