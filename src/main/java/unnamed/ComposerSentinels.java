package unnamed;

/** The composer's empty slot marker, under the name callers compare remembered values with. */
public final class ComposerSentinels {
    public static final Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();

    private ComposerSentinels() {
    }
}
