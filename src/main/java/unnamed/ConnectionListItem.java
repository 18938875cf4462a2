/*
 * Lazy-list item content that renders one connection row. Given the item scope and index, it works
 * out which inputs changed and skips when Compose allows. Otherwise it calls
 * ConnectionUiUtils.ConnectionItem with the profile at that index plus the shared environment,
 * title and click callbacks. The three branches chosen by kind differ only in the replace-group
 * key they open, and each call returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.lazy.LazyItemScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;
import kotlin.jvm.functions.Function4;

public final class ConnectionListItem implements Function4 {
    /**
     * Kind picks only the group key: 0 and 1 each have their own key, and every other value shares
     * the third.
     */
    public final byte kind;
    public final Function1 onLongClick;
    public final NetworkEnvironment environment;
    public final Function1 onClick;
    /**
     * The list is indexed by the item index passed to invoke; an index outside it throws from
     * List.get.
     */
    public final List connections;
    public final String title;

    public ConnectionListItem(List connections, NetworkEnvironment environment, String title, Function1 onClick, Function1 onLongClick, byte kind) {
        this.kind = kind;
        this.connections = connections;
        this.environment = environment;
        this.title = title;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int indexFlag = 16;
        List list = this.connections;
        switch (kind) {
            case 0: {
                LazyItemScope listItemScope = (LazyItemScope) scopeArg;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Bits 6 carry the scope's change state; when the caller left them 0, the composer
                // is asked and 4 (changed) or 2 (same) is recorded.
                int scopeBits = changed & 6;
                int dirty = changed;
                if (scopeBits == 0) {
                    dirty = changed | (composer.changed(listItemScope) ? 4 : 2);
                }
                // The index is handled the same way in bits 48: 32 if it changed, 16 if it is the
                // same.
                if ((changed & 48) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                // Skipping is possible only when the bits in 147 read exactly 146. With changed=0
                // and nothing changed, dirty becomes 2|16=18 and 18&147=18, so the row runs. With
                // changed=146 both checks above are bypassed and 146&147=146, so the composer may
                // skip.
                if (!composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // The list is read only on the executing path, so a skipped row never touches
                    // it.
                    ConnectionProfile connectionProfile = (ConnectionProfile) list.get(index);
                    composer.startReplaceGroup(-1444150404);
                    ConnectionUiUtils.ConnectionItem(this.environment, connectionProfile, this.title, this.onClick, this.onLongClick, composer, 8);
                    composer.endReplaceGroup();
                    break;
                }
            }
            case 1: {
                LazyItemScope listItemScope = (LazyItemScope) scopeArg;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                int scopeBits = changed & 6;
                int dirty = changed;
                if (scopeBits == 0) {
                    dirty = changed | (composer.changed(listItemScope) ? 4 : 2);
                }
                if ((changed & 48) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                if (!composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    ConnectionProfile connectionProfile = (ConnectionProfile) list.get(index);
                    composer.startReplaceGroup(-1990543045);
                    ConnectionUiUtils.ConnectionItem(this.environment, connectionProfile, this.title, this.onClick, this.onLongClick, composer, 8);
                    composer.endReplaceGroup();
                    break;
                }
            }
            default: {
                LazyItemScope listItemScope = (LazyItemScope) scopeArg;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                int scopeBits = changed & 6;
                int dirty = changed;
                if (scopeBits == 0) {
                    dirty = changed | (composer.changed(listItemScope) ? 4 : 2);
                }
                if ((changed & 48) == 0) {
                    // Here the flag comes from indexFlag, which starts at 16 and becomes 32 only
                    // when the index changed, giving the same bits as the other branches.
                    if (composer.changed(index)) {
                        indexFlag = 32;
                    }
                    dirty |= indexFlag;
                }
                if (!composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    ConnectionProfile connectionProfile = (ConnectionProfile) list.get(index);
                    composer.startReplaceGroup(499836739);
                    ConnectionUiUtils.ConnectionItem(this.environment, connectionProfile, this.title, this.onClick, this.onLongClick, composer, 8);
                    composer.endReplaceGroup();
                    break;
                }
            }
        }
        return unit;
    }
}
