// Library copies kept out of the build: the kinds of ComposeLambda other than 7 (the statistics caption),
// cut unchanged from src/main/java/unnamed/ComposeLambda.java.
package unnamed;

import kotlin.Unit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Each instance is a two-argument function whose body is picked by kind. first and second are the
 * values captured at construction, and p1 and p2 are the call arguments, cast differently per
 * kind. Kinds 0 to 6 and 8 to 10 have their own case. Every other kind, 7 included, runs the
 * default body, which casts first to MutableValue and second to Function2.
 */
public final class ComposeLambda implements Function2 {
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * Both constructors store kind, first and second the same way. They differ only in argument
     * order and in this one's extra int, which no field keeps.
     */
    public ComposeLambda(byte kind, int i, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public ComposeLambda(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte kind = this.kind;
        EmptySlot empty = SlotDefaults.EMPTY;
        Modifier modifier = Modifier.Companion;
        // Stays false, so each condition written as c ? true : alwaysFalse below reduces to c
        // alone.
        boolean alwaysFalse = false;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        // The kind picks which composable body this instance runs.
        switch (kind) {
            case 0: {
                ObservableValue listState = (ObservableValue) first;
                String title = (String) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // shouldExecute receives bit 0 of changed and whether the low two bits differ from
                // 2. Example: changed 2 gives false, while 0, 1 and 3 give true. When it returns
                // false, no rows are emitted and skipRemaining is called instead.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Walks the vector's backing array only up to size, so slots of items beyond
                    // size are never read.
                    ItemVector vector = ((ItemListState) listState.getValue()).entries;
                    Object[] items = vector.items;
                    int size = vector.size;
                    for (int i = 0; i < size; i++) {
                        ItemEntry entry = (ItemEntry) items[i];
                        // getClass() is called so that a null entry throws NullPointerException
                        // here, before any of its fields is read.
                        entry.getClass();
                        boolean enabled = entry.enabled;
                        Supplier onClick = entry.onClick;
                        ComposableBlock icon = entry.icon;
                        ComposableBlock content = entry.content;
                        // The style lookup sits in its own group keyed -1318161508. That group is
                        // closed before itemRow runs, so the row's content is not inside it.
                        composer.startGroup(-1318161508);
                        StyleSet styles = ComposeUtils.currentStyles(composer);
                        composer.endGroup(false);
                        // Every row receives the same title. Only the entry's enabled flag, click
                        // supplier, icon and content differ from row to row.
                        ItemComposables.itemRow(title, enabled, onClick, icon, content, styles, composer, 805306374);
                    }
                } else {
                    composer.skipRemaining();
                }
                return unit;
            }
            case 1: {
                Function2 leading = (Function2) first;
                Function2 trailing = (Function2) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // p2 is only null-checked by the cast and getClass(). The flags handed on come
                // from ChangedFlags.update, not from the caller's value, as in cases 4 and 8,
                // which pass 1 and 49.
                ItemComposables.itemLayout(leading, trailing, composer, ChangedFlags.update(1));
                return unit;
            }
            case 2: {
                NodeLayer layer = (NodeLayer) first;
                DrawBlock block = (DrawBlock) second;
                DrawCanvas canvas = (DrawCanvas) p1;
                LayerHandle parent = (LayerHandle) p2;
                LayoutElement node = layer.layoutNode;
                // For an attached node, the canvas and parent layer are stored on layer first.
                // Then block is handed to observeReads with layer and ON_COMMIT, and drawPending
                // is cleared only after that. A detached node leaves canvas and parentLayer as
                // they were and only sets drawPending.
                if (node.isAttached()) {
                    layer.canvas = canvas;
                    layer.parentLayer = parent;
                    SnapshotWatcher snapshotObserver = ((HostView) NodeOwners.requireOwner(node)).getSnapshotObserver();
                    ReadObserver onCommit = NodeLayer.ON_COMMIT;
                    snapshotObserver.observer.observeReads(layer, onCommit, block);
                    layer.drawPending = false;
                } else {
                    layer.drawPending = true;
                }
                return unit;
            }
            case 3: {
                TypedEntry[] entries = (TypedEntry[]) first;
                ArrayList list = (ArrayList) second;
                int index = (Integer) p1;
                ListElement element = (ListElement) p2;
                // index selects both the entry and the list slot, so it must be valid for both or
                // the access throws. Only types 6 and 5 write a marker. Example: entries[2].type 5
                // stores SECOND_MARKER at list position 2, while type 4 leaves the list untouched.
                int type = entries[index].type;
                if (type == 6) {
                    list.set(index, MediaIcon.FIRST_MARKER);
                } else if (type == 5) {
                    list.set(index, MediaIcon.SECOND_MARKER);
                }
                return unit;
            }
            case 4: {
                PanelState panelState = (PanelState) first;
                PanelContent panelContent = (PanelContent) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                PanelComposables.panel(panelState, panelContent, composer, ChangedFlags.update(1));
                return unit;
            }
            case 5: {
                ActionTarget target = (ActionTarget) first;
                ActionArgs args = (ActionArgs) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : alwaysFalse)) {
                    // The | operator runs both changedInstance checks on every pass. A change to
                    // target or args, or an empty slot on first composition, stores a new kind-28
                    // ActionLambda; otherwise the cached one goes to actionButton.
                    boolean invalid = composer.changedInstance(target) | composer.changedInstance(args);
                    Object slot = composer.nextSlot();
                    if (invalid || slot == empty) {
                        slot = new ActionLambda(target, args, (byte) 28);
                        composer.updateSlot(slot);
                    }
                    UiHelpers.actionButton((Supplier) slot, null, false, null, null, null, CommonUtils.BUTTON_CONTENT,
                            composer, 805306368, 510);
                } else {
                    composer.skipRemaining();
                }
                return unit;
            }
            case 6: {
                ComposableBlock block = (ComposableBlock) first;
                ContentScope scope = (ContentScope) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : alwaysFalse)) {
                    block.invoke(scope, composer, 6);
                } else {
                    composer.skipRemaining();
                }
                return unit;
            }
            case 8: {
                MediaIcon icon = (MediaIcon) first;
                Drawable drawable = (Drawable) second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                icon.render(drawable, composer, ChangedFlags.update(49));
                return unit;
            }
            case 9: {
                Function3 content = (Function3) first;
                SlotScope scope = (SlotScope) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : alwaysFalse)) {
                    content.invoke(scope, composer, 6);
                } else {
                    composer.skipRemaining();
                }
                return unit;
            }
            case 10: {
                TextFieldController controller = (TextFieldController) first;
                TaskScope scope = (TaskScope) second;
                MenuScope menu = (MenuScope) p1;
                Context context = (Context) p2;
                boolean hasSelection = controller.hasSelection();
                AnnotatedValue value = controller.currentValue();
                SelectionRange range = null;
                String text = value != null ? value.text : null;
                SelectionRange selection = controller.selection;
                // A null selection leaves range null, and a null current value leaves text null.
                // Both are passed to populate as they are.
                if (selection != null) {
                    // Start and end offsets are packed into the high and low 32 bits.
                    long packed = selection.packed;
                    // Each end goes through offsetMapping separately, and packRange joins the two
                    // results. Example: packed 0x0000000300000007 splits into start 3 and end 7,
                    // and the mapped offsets of 3 and 7 form the new range.
                    OffsetMapper mapping = controller.offsetMapping;
                    long mapped = ComposeUtils.packRange(mapping.mapOffset((int) (packed >> 32)),
                            mapping.mapOffset((int) (packed & 0xffffffffL)));
                    range = new SelectionRange(mapped);
                }
                // populate also receives a kind-26 MenuActionLambda, built anew on every call,
                // that holds the controller, the task scope and the context.
                ContextMenus.populate(menu, context, hasSelection, text, range, controller.menuState,
                        new MenuActionLambda(controller, scope, context, (byte) 26));
                return unit;
            }
            default: {
                MutableValue state = (MutableValue) first;
                Function2 content = (Function2) second;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Object slot = composer.nextSlot();
                    // The StateLambda is built only while the slot is empty, with no change check.
                    // It therefore keeps the state captured when it was first stored.
                    if (slot == empty) {
                        slot = new StateLambda(state, (byte) 23);
                        composer.updateSlot(slot);
                    }
                    UiModifier layoutModifier = ModifierExtensions.onLayout(modifier, (ActionCallback) slot);
                    LayoutPolicy policy = BoxPolicies.policyFor(LayoutKeys.TOP_START, false);
                    int hashCode = Long.hashCode(composer.compoundKey);
                    LocalsMap locals = composer.currentLocals();
                    UiModifier materialized = UiHelpers.resolveModifier(composer, layoutModifier);
                    UiNodeDefaults.COMPANION.getClass();
                    // startNode opens the node. When inserting, a new LayoutElement is created;
                    // otherwise the existing node is used. Policy, locals, the compound-key hash
                    // and the modifier are set before content runs, so content emits into a node
                    // that already has them. endGroup(true) closes the node after content returns.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(LayoutElement.FACTORY);
                    } else {
                        composer.useNode();
                    }
                    ComposeUtils.setProperty(LayoutKeys.SET_POLICY, composer, policy);
                    ComposeUtils.setProperty(LayoutKeys.SET_LOCALS, composer, locals);
                    Integer integer = hashCode;
                    ComposeUtils.setProperty(LayoutKeys.SET_HASH, composer, integer);
                    ComposeUtils.applyReuse(composer);
                    ComposeUtils.setProperty(LayoutKeys.SET_MODIFIER, composer, materialized);
                    content.invoke(composer, 0);
                    composer.endGroup(true);
                } else {
                    composer.skipRemaining();
                }
                return unit;
            }
        }
    }
}
