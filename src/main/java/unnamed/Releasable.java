/*
 * Carries a kind byte and is handed to Compose as a disposable-effect result, whose dispose
 * Compose calls when the effect leaves composition.
 */
package unnamed;

public final class Releasable implements androidx.compose.runtime.DisposableEffectResult {
    public final byte kind;

    public Releasable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void dispose() {
        byte kind = this.kind;
        return;
    }

    private final void releaseFirst() {
    }

    private final void releaseSecond() {
    }

    private final void releaseThird() {
    }
}
