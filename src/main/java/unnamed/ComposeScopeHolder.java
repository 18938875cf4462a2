package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

/** The restart scope under the name ComposeHelpers and KeyShortcuts use. */
public class ComposeScopeHolder extends RestartScope {
    ComposeScopeHolder(ScopeUpdateScope real) {
        super(real);
    }
}
