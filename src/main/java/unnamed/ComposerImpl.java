package unnamed;

/** The composer under the name ItemListContent and MenuItemContent use, with their member names. */
public class ComposerImpl extends ComposeContext {
    protected ComposerImpl(androidx.compose.runtime.Composer real) {
        super(real);
    }

    /** shouldExecute, flags first. */
    public final boolean R(int flags, boolean parametersChanged) {
        return real.shouldExecute(parametersChanged, flags);
    }

    /** skipToGroupEnd. */
    public final void U() {
        real.skipToGroupEnd();
    }
}
