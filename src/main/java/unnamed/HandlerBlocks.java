/*
 * Implements Function1; only kind 0 does work. It fills the LazyListScope passed to invoke with a
 * header item and a fixed top item, then, for each shortcut group, a keyed header item followed by
 * that group's items. All other inputs come from the constructor fields, and onSelect is handed
 * both to the header and to each item's content.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * One function object whose kind selects the branch. The fields hold the arguments of kind 0.
 */
public final class HandlerBlocks implements Function1 {
    public final byte kind;
    public final boolean forTerminal;
    public final Object shortcutGroups;
    public final Object onShortcutSelect;

    /**
     * Kind 0 builds the keys sheet list content.
     */
    public HandlerBlocks(byte kind, Object groups, Object onSelect, boolean isTerminal) {
        this.kind = kind;
        this.shortcutGroups = groups;
        this.forTerminal = isTerminal;
        this.onShortcutSelect = onSelect;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object onShortcutSelect = this.onShortcutSelect;
        Object shortcutGroups = this.shortcutGroups;
        boolean forTerminal = this.forTerminal;
        switch (kind) {
            case 0:
                // shortcutGroups must be a List and onShortcutSelect a Function1, or these casts
                // throw ClassCastException; an element that is not a ShortcutGroup throws inside
                // the loop.
                Iterable groups = (List) shortcutGroups;
                Function1 onSelect = (Function1) onShortcutSelect;
                LazyListScope listScope = (LazyListScope) obj;
                HeaderContent header = new HeaderContent(forTerminal, onSelect, (byte) 1);
                // The two leading items get null keys; only the group headers below get explicit
                // keys.
                listScope.item(null, null, (Function3) ComposableLambdas.instance(649022391, true, header));
                listScope.item(null, null, (Function3) ListItemContent.topItemContent);
                for (ShortcutGroup shortcutGroup : (Iterable<ShortcutGroup>) groups) {
                    // A group named Nav yields the key "h-Nav", so two groups with the same name
                    // produce the same key, and a null name makes concat throw
                    // NullPointerException.
                    String headerKey = "h-".concat(shortcutGroup.name);
                    ShortcutGroupHeader groupHeader = new ShortcutGroupHeader(shortcutGroup, (byte) 4);
                    listScope.item(headerKey, null, (Function3) ComposableLambdas.instance(1589532126, true, groupHeader));
                    List items = shortcutGroup.items;
                    Function1 itemKeySource = new ShortcutKeys(shortcutGroup, (byte) 25);
                    // items receives this count and looks up each index through keyFactory and
                    // contentTypeFactory, both built over the same items list.
                    int size = items.size();
                    Function1 keyFactory = new IndexedItemKey(itemKeySource, items, (byte) 11);
                    Function1 contentTypeFactory = new IndexAccessor(items, (byte) 5);
                    ItemListContent itemContent = new ItemListContent(items, onSelect, (byte) 0);
                    listScope.items(size, keyFactory, contentTypeFactory, (Function4) ComposableLambdas.instance(802480018, true, itemContent));
                }
                return unit;
            // Any other kind returns Unit; no caller builds one.
            default:
                return unit;
        }
    }
}
