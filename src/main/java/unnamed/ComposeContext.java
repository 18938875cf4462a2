package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

/** The composer under the name ComposeLambda and ComposeLambdaPair use. */
public class ComposeContext extends Scope {
    protected ComposeContext(androidx.compose.runtime.Composer real) {
        super(real);
    }

    public final Object nextSlot() {
        return real.rememberedValue();
    }

    public final void updateSlot(Object value) {
        real.updateRememberedValue(value);
    }

    public final void skipRemaining() {
        real.skipToGroupEnd();
    }

    public final void startGroup(int key) {
        real.startReplaceGroup(key);
    }

    public final int getCompoundKey() {
        return real.getCompoundKeyHash();
    }

    public final CompositionLocalMap currentLocals() {
        return real.getCurrentCompositionLocalMap();
    }
}
