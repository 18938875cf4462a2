package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The restart scope that endRestartGroup returns. Callers store their restart block in a field
 * after the call; the real scope is given a block at once that reads the stored one when the
 * scope recomposes, and calls it with the wrapped composer.
 */
public class RestartScope implements ScopeUpdateScope {
    public Object block;
    public Object updateBlock;

    RestartScope(ScopeUpdateScope real) {
        real.updateScope((composer, changed) -> {
            Object stored = block != null ? block : updateBlock;
            ((Function2) stored).invoke(UiComposer.wrap(composer), changed);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void updateScope(Function2<? super androidx.compose.runtime.Composer, ? super Integer, Unit> block) {
        this.block = block;
    }

    public Object getUpdateScope() {
        return block;
    }

    public void setUpdateScope(Object block) {
        this.block = block;
    }
}
