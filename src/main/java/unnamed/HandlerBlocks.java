package unnamed;

import kotlin.Unit;

import java.util.List;

/**
 * One function object whose kind selects the branch. The roles of value and extra depend on kind.
 */
public final class HandlerBlocks implements ff0 {
    public final byte kind;
    public final boolean flag;
    public final Object value;
    public final Object extra;

    /**
     * This constructor always builds kind 2, the default branch.
     */
    public HandlerBlocks(boolean isCompleted, String label, u22 onSessionReady) {
        this.kind = (byte) 2;
        this.flag = isCompleted;
        this.value = label;
        this.extra = onSessionReady;
    }

    /**
     * Intended for kind 0 (list content) and kind 1 (placement). Any other value also lands in the
     * default branch, which casts value to String.
     */
    public HandlerBlocks(byte kind, Object sessions, Object onSelect, boolean isConnectLabel) {
        this.kind = kind;
        this.value = sessions;
        this.flag = isConnectLabel;
        this.extra = onSelect;
    }

    @Override
    public final Object i(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        Object value = this.value;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                Iterable groups = (List) value;
                ff0 onSelect = (ff0) extra;
                av0 listScope = (av0) obj;
                HeaderContent header = new HeaderContent(flag, onSelect, (byte) 1);
                av0.a(listScope, null, new zq(649022391, true, header), 3);
                av0.a(listScope, null, ConnectionUiUtils.topItemContent, 3);
                for (ShortcutGroup shortcutGroup : (Iterable<ShortcutGroup>) groups) {
                    // Group header keys are "h-" plus the group name, so two groups with the same
                    // name produce the same key.
                    String headerKey = "h-".concat(shortcutGroup.name);
                    fl groupHeader = new fl(shortcutGroup, (byte) 4);
                    av0.a(listScope, headerKey, new zq(1589532126, true, groupHeader), 2);
                    List items = shortcutGroup.items;
                    m itemKeySource = new m(shortcutGroup, (byte) 25);
                    int size = items.size();
                    t8 keyFactory = new t8(itemKeySource, items, (byte) 11);
                    nu contentTypeFactory = new nu(items, (byte) 5);
                    ItemListContent itemContent = new ItemListContent(items, onSelect, (byte) 0);
                    listScope.b(size, keyFactory, contentTypeFactory, new zq(802480018, true, itemContent));
                }
                return unit;
            case 1:
                v52 offsetState = (v52) value;
                rh1 placeable = (rh1) extra;
                ((qh1) obj).i(placeable, 0, 0, ((Number) offsetState.getValue()).floatValue() + (flag ? 5.0f : 0.0f));
                return unit;
            default:
                String label = (String) value;
                u22 onSessionReady = (u22) extra;
                yw1 semantics = (yw1) obj;
                // f is applied only when flag is true. The action and the label are always set.
                if (flag) {
                    ww1.f(semantics, 0);
                }
                uq1 action = new uq1(onSessionReady, (byte) 12);
                vq0[] properties = ww1.a;
                semantics.b(lw1.v, new w0(null, action));
                ww1.g(semantics, label);
                return unit;
        }
    }
}
