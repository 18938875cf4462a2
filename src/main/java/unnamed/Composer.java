package unnamed;

/**
 * The composer under the plain name that several files use without importing the real one; the
 * object {@link UiComposer#wrap} makes, so it answers to every composer name.
 */
public class Composer extends ComposerImpl {
    Composer(androidx.compose.runtime.Composer real) {
        super(real);
    }
}
