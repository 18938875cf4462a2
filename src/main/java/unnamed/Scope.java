package unnamed;

import androidx.compose.runtime.CompositionLocal;

/** The composer under the name ContentLambda, ComposableLambda and ComposeBlockLambda use. */
public class Scope extends UiComposer {
    protected Scope(androidx.compose.runtime.Composer real) {
        super(real);
    }

    public final boolean shouldRun(int flags, boolean parametersChanged) {
        return real.shouldExecute(parametersChanged, flags);
    }

    public final void skip() {
        real.skipToGroupEnd();
    }

    /** true closes a node, false a replace group. */
    public final void end(boolean node) {
        endGroup(node);
    }

    public final int getCompositeKeyHash() {
        return real.getCompoundKeyHash();
    }

    public final <T> T readLocal(CompositionLocal<T> local) {
        return real.consume(local);
    }
}
