package unnamed;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

/**
 * Three-argument counterpart of ComposeLambda, chosen by kind. The first constructor fixes kind 4,
 * which reaches the default dialog body. Kinds 0 and 1 wrap a pane around kinds 3 and 2.
 */
public final class ComposeLambdaPair implements TriFunction {
    public final byte kind;
    public final Object state;
    public final ObservableValue items;
    public final TaskScope modifier;
    public final Notifier onAction;
    public final Object owner;

    public ComposeLambdaPair(GroupDialogState owner, GroupOptions state, MutableValue items, TaskScope modifier, Notifier onAction) {
        this.kind = 4;
        this.owner = owner;
        this.state = state;
        this.items = items;
        this.modifier = modifier;
        this.onAction = onAction;
    }

    /**
     * The two constructors differ only in parameter order. Callers must match it, since scope and
     * notifier are not interchangeable.
     */
    public ComposeLambdaPair(ScreenNavigator owner, TaskScope modifier, Repository state, Notifier onAction, ObservableValue items,
                             byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.modifier = modifier;
        this.state = state;
        this.onAction = onAction;
        this.items = items;
    }

    public ComposeLambdaPair(ScreenNavigator owner, Notifier onAction, TaskScope modifier, Repository state, ObservableValue items,
                             byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.onAction = onAction;
        this.modifier = modifier;
        this.state = state;
        this.items = items;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        byte kind = this.kind;
        // Value ORed into changed when the pane differs. Otherwise 2 is used.
        int changedFlag = 4;
        TaskScope modifier = this.modifier;
        EmptySlot empty = SlotDefaults.EMPTY;
        ObservableValue items = this.items;
        Unit unit = Unit.INSTANCE;
        boolean alwaysFalse = false;
        Object state = this.state;
        Object owner = this.owner;

        // The kind picks which composable body this instance runs.
        switch (kind) {
            case 0: {
                ScreenNavigator navigator = (ScreenNavigator) owner;
                Repository repository = (Repository) state;
                PaneScope pane = (PaneScope) p1;
                ComposeContext composer = (ComposeContext) p2;
                int changed = (Integer) p3;
                pane.getClass();
                // Marks whether the pane argument changed since the last composition.
                int flags = (changed & 6) == 0
                        ? changed | (!((changed & 8) == 0 ? composer.changed(pane) : composer.changedInstance(pane)) ? 2 : changedFlag)
                        : changed;
                // The second argument is false only when the 0x13 bits equal 0x12. Example: both
                // 0x12 and 0x16 give false, while 0x13 gives true.
                if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18 ? true : alwaysFalse)) {
                    Notifier onAction = this.onAction;
                    TaskScope scope = this.modifier;
                    ObservableValue groupItems = this.items;
                    // flags & 0xe carries the pane's own change bits through to the pane call.
                    PaneLayouts.pane(pane, null, null, null, null,
                            CoroutineHelpers.composableLambda(710282187,
                                    new ComposeLambdaPair(navigator, onAction, scope, repository, groupItems, (byte) 3), composer),
                            composer, flags & 0xe | 0x180000);
                } else {
                    composer.skipRemaining();
                }
                return unit;
            }
            case 1: {
                ScreenNavigator navigator = (ScreenNavigator) owner;
                Repository repository = (Repository) state;
                PaneScope pane = (PaneScope) p1;
                ComposeContext composer = (ComposeContext) p2;
                int changed = (Integer) p3;
                pane.getClass();
                // The same pane change check as case 0. Bit 8 picks changedInstance over changed,
                // and bits 1 and 2 are filled in only when the caller left them zero.
                if ((changed & 6) == 0) {
                    changed |= !((changed & 8) == 0 ? composer.changed(pane) : composer.changedInstance(pane)) ? 2 : changedFlag;
                }
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18 ? true : alwaysFalse)) {
                    TaskScope scope = this.modifier;
                    Notifier onAction = this.onAction;
                    ObservableValue groupItems = this.items;
                    PaneLayouts.pane(pane, null, null, null, null,
                            CoroutineHelpers.composableLambda(892015436,
                                    new ComposeLambdaPair(navigator, scope, repository, onAction, groupItems, (byte) 2), composer),
                            composer, changed & 0xe | 0x180000);
                } else {
                    composer.skipRemaining();
                }
                return unit;
            }
            case 2: {
                ScreenNavigator navigator = (ScreenNavigator) owner;
                Repository repository = (Repository) state;
                SheetScope sheet = (SheetScope) p1;
                ComposeContext composer = (ComposeContext) p2;
                int changed = (Integer) p3;
                sheet.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    RouteEntry entry = navigator.currentEntry();
                    String route;
                    if (entry != null) {
                        route = (String) entry.route;
                    } else {
                        route = null;
                    }
                    Iterable value = (List) items.getValue();
                    // Used only as an initial capacity hint.
                    int capacity = CollectionUtils.sizeOrDefault(value, 10);
                    ArrayList trimmedNames = new ArrayList<>(capacity);
                    // Names are trimmed and blanks dropped. Duplicates are removed keeping the
                    // first occurrence, then the rest is sorted. Example: " b", "a", "", "b "
                    // becomes "a", "b".
                    for (EntryGroup group : (Iterable<EntryGroup>) value) {
                        trimmedNames.add(StringUtils.trim(group.name).toString());
                    }
                    ArrayList nonEmptyNames = new ArrayList<>();
                    int size = trimmedNames.size();
                    int index = 0;
                    while (index < size) {
                        Object name = trimmedNames.get(index);
                        index++;
                        if (((String) name).length() > 0) {
                            nonEmptyNames.add(name);
                        }
                    }
                    Collection distinctNames = ListUtils.toList(new LinkedHashSet<>(nonEmptyNames));
                    List names;
                    // With zero or one name nothing needs sorting, so the distinct list is copied
                    // as is.
                    if (distinctNames.size() <= 1) {
                        names = ListUtils.toList(distinctNames);
                    } else {
                        Object[] array = distinctNames.toArray(new Comparable[0]);
                        Comparable[] comparables = (Comparable[]) array;
                        comparables.getClass();
                        if (comparables.length > 1) {
                            Arrays.sort(comparables);
                        }
                        array.getClass();
                        names = Arrays.asList(array);
                        names.getClass();
                    }
                    TaskScope scope = this.modifier;
                    // With no current route the editor is closed instead of shown.
                    if (route == null) {
                        composer.startGroup(-1766617574);
                        boolean invalid = composer.changedInstance(scope) | composer.changed(navigator);
                        Object slot = composer.nextSlot();
                        if (invalid || slot == empty) {
                            slot = new NavigateLambda(scope, navigator, (byte) 9);
                            composer.updateSlot(slot);
                        }
                        GroupScreens.closeEffect((Supplier) slot, composer, 0);
                        composer.endGroup(false);
                    } else {
                        // Only the exact route "new" opens a blank editor. Any other route is
                        // looked up as a group id after removing "edit:".
                        boolean isNew = route.equals("new");
                        Notifier onAction = this.onAction;
                        if (!isNew) {
                            composer.startGroup(1070435510);
                            Iterator iterator = ((List) items.getValue()).iterator();
                            Object candidate;
                            // Linear search that stops at the first group whose id matches. It
                            // leaves candidate null when none does.
                            do {
                                if (!iterator.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                candidate = iterator.next();
                            } while (!CommonUtils.areEqual(((EntryGroup) candidate).id, StringUtils.removePrefix(route, "edit:")));
                            EntryGroup selected = (EntryGroup) candidate;
                            // An id with no matching group closes the editor.
                            if (selected == null) {
                                composer.startGroup(1070526960);
                                boolean invalid = composer.changedInstance(scope) | composer.changed(navigator);
                                Object slot = composer.nextSlot();
                                if (invalid || slot == empty) {
                                    slot = new NavigateLambda(scope, navigator, (byte) 11);
                                    composer.updateSlot(slot);
                                }
                                GroupScreens.closeEffect((Supplier) slot, composer, 0);
                                composer.endGroup(false);
                            } else {
                                composer.startGroup(1070680844);
                                // Each callback below is rebuilt only when one of its own captures
                                // changed. The | forms keep every comparison running.
                                boolean saveInvalid = composer.changedInstance(scope) | composer.changedInstance(repository)
                                        | composer.changed(navigator) | composer.changed(onAction);
                                // nextSlot is positional, so the order of save, edit, add and
                                // delete reads must stay the same on every composition.
                                Object saveSlot = composer.nextSlot();
                                if (saveInvalid || saveSlot == empty) {
                                    saveSlot = new SaveLambda(scope, repository, navigator, onAction, (byte) 1);
                                    composer.updateSlot(saveSlot);
                                }
                                ActionCallback onSave = (ActionCallback) saveSlot;
                                boolean editInvalid = composer.changedInstance(scope) | composer.changedInstance(repository)
                                        | composer.changedInstance(selected) | composer.changed(navigator) | composer.changed(onAction);
                                Object editSlot = composer.nextSlot();
                                if (editInvalid || editSlot == empty) {
                                    EditLambda launchEdit = new EditLambda(scope, repository, selected, navigator, onAction, (byte) 5);
                                    composer.updateSlot(launchEdit);
                                    editSlot = launchEdit;
                                }
                                Supplier onEdit = (Supplier) editSlot;
                                boolean addInvalid = composer.changedInstance(scope) | composer.changedInstance(repository)
                                        | composer.changed(navigator);
                                Object addSlot = composer.nextSlot();
                                if (addInvalid || addSlot == empty) {
                                    addSlot = new AddLambda(scope, repository, navigator, (byte) 2);
                                    composer.updateSlot(addSlot);
                                }
                                ActionCallback onAdd = (ActionCallback) addSlot;
                                boolean deleteInvalid = composer.changedInstance(scope) | composer.changed(navigator);
                                Object deleteSlot = composer.nextSlot();
                                if (deleteInvalid || deleteSlot == empty) {
                                    deleteSlot = new NavigateLambda(scope, navigator, (byte) 12);
                                    composer.updateSlot(deleteSlot);
                                }
                                Supplier onDelete = (Supplier) deleteSlot;
                                EntryGroupCompanion companion = EntryGroup.Companion;
                                GroupScreens.groupEditor(selected, false, names, onSave, onEdit, onAdd, onDelete, composer, 48);
                                composer.endGroup(false);
                            }
                            // Closes the outer edit group. The early return keeps execution out of
                            // the new-group path below.
                            composer.endGroup(false);
                            return unit;
                        }
                        composer.startGroup(1069539052);
                        Object groupSlot = composer.nextSlot();
                        // The group and its random UUID are made only while the slot is empty.
                        // Recompositions keep the same draft and id.
                        if (groupSlot == empty) {
                            Object companion = EntryGroup.Companion;
                            DataDispatcher dispatcher = repository.dispatcher;
                            String id = UUID.randomUUID().toString();
                            id.getClass();
                            groupSlot = new EntryGroup(id, null, null, null, null, false, 126);
                            composer.updateSlot(groupSlot);
                        }
                        EntryGroup newGroup = (EntryGroup) groupSlot;
                        boolean saveInvalid = composer.changedInstance(scope) | composer.changedInstance(repository)
                                | composer.changed(navigator) | composer.changed(onAction);
                        Object saveSlot = composer.nextSlot();
                        if (saveInvalid || saveSlot == empty) {
                            SaveLambda save = new SaveLambda(scope, repository, navigator, onAction, (byte) 0);
                            composer.updateSlot(save);
                            saveSlot = save;
                        }
                        ActionCallback onSave = (ActionCallback) saveSlot;
                        boolean cancelInvalid = composer.changedInstance(scope) | composer.changed(navigator);
                        Object cancelSlot = composer.nextSlot();
                        if (cancelInvalid || cancelSlot == empty) {
                            cancelSlot = new NavigateLambda(scope, navigator, (byte) 10);
                            composer.updateSlot(cancelSlot);
                        }
                        Supplier onCancel = (Supplier) cancelSlot;
                        EntryGroupCompanion companion = EntryGroup.Companion;
                        // The new-group editor gets no edit or add callbacks. Cancel goes where
                        // delete goes in the edit call.
                        GroupScreens.groupEditor(newGroup, true, names, onSave, null, null, onCancel, composer, 221232);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipRemaining();
                }
                return unit;
            }
            case 3: {
                ScreenNavigator navigator = (ScreenNavigator) owner;
                Repository repository = (Repository) state;
                SheetScope sheet = (SheetScope) p1;
                ComposeContext composer = (ComposeContext) p2;
                int changed = (Integer) p3;
                sheet.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16 ? true : alwaysFalse)) {
                    List value = (List) items.getValue();
                    RouteEntry entry = navigator.currentEntry();
                    String route = entry != null ? (String) entry.route : null;
                    // The selection and dismiss callbacks are rebuilt only when the scope or
                    // navigator changed.
                    boolean selectInvalid = composer.changedInstance(modifier) | composer.changed(navigator);
                    Object selectSlot = composer.nextSlot();
                    if (selectInvalid || selectSlot == empty) {
                        selectSlot = new SelectLambda(modifier, navigator, (byte) 1);
                        composer.updateSlot(selectSlot);
                    }
                    ActionCallback onSelectGroup = (ActionCallback) selectSlot;
                    boolean dismissInvalid = composer.changedInstance(modifier) | composer.changed(navigator);
                    Object dismissSlot = composer.nextSlot();
                    if (dismissInvalid || dismissSlot == empty) {
                        dismissSlot = new NavigateLambda(modifier, navigator, (byte) 8);
                        composer.updateSlot(dismissSlot);
                    }
                    Supplier onDismiss = (Supplier) dismissSlot;
                    boolean manageInvalid = composer.changedInstance(modifier) | composer.changedInstance(repository);
                    Notifier onAction = this.onAction;
                    // Also rebuilt when the notifier changes, since the manage lambda captures it.
                    boolean manageChanged = manageInvalid | composer.changed(onAction);
                    Object manageSlot = composer.nextSlot();
                    if (manageChanged || manageSlot == empty) {
                        manageSlot = new GroupLambda(modifier, repository, onAction, (byte) 19);
                        composer.updateSlot(manageSlot);
                    }
                    GroupScreens.groupList(value, route, onAction, onSelectGroup, onDismiss, (Supplier) manageSlot, composer, 0);
                } else {
                    composer.skipRemaining();
                }
                return unit;
            }
            default: {
                GroupDialogState dialog = (GroupDialogState) owner;
                GroupOptions options = (GroupOptions) state;
                MutableValue visible = (MutableValue) items;
                DialogScope dialogScope = (DialogScope) p1;
                ComposeContext composer = (ComposeContext) p2;
                int changed = (Integer) p3;
                dialogScope.getClass();
                // Dialog body: a box node sized by fillWidth with 0.9F, holding the dialog
                // content.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    UiModifier widthModifier = SizeModifiers.fillWidth(SizeModifiers.BASE, 0.9F);
                    LayoutPolicy policy = BoxPolicies.policyFor(LayoutKeys.TOP_START, false);
                    int hashCode = Long.hashCode(composer.compoundKey);
                    LocalsMap locals = composer.currentLocals();
                    UiModifier materialized = UiHelpers.resolveModifier(composer, widthModifier);
                    UiNodeDefaults.COMPANION.getClass();
                    composer.startNode();
                    // Creates the node only while inserting. Otherwise the existing node is reused
                    // and updated by the property setters.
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
                    // The toggle slot is read before the action slot. This order must stay fixed
                    // across compositions.
                    boolean visibleChanged = composer.changed(visible);
                    Object toggleSlot = composer.nextSlot();
                    if (visibleChanged || toggleSlot == empty) {
                        toggleSlot = new StateToggleLambda(visible, (byte) 16);
                        composer.updateSlot(toggleSlot);
                    }
                    Supplier onToggle = (Supplier) toggleSlot;
                    boolean scopeChanged = composer.changedInstance(modifier);
                    Notifier onAction = this.onAction;
                    boolean actionChanged = scopeChanged | composer.changed(onAction);
                    Object actionSlot = composer.nextSlot();
                    if (actionChanged || actionSlot == empty) {
                        actionSlot = new ScopeLambda(modifier, onAction, (byte) 1);
                        composer.updateSlot(actionSlot);
                    }
                    GroupScreens.groupDialog(dialog, options, onToggle, (ActionCallback) actionSlot, composer, 0);
                    // Closes the node group opened by startNode above.
                    composer.endGroup(true);
                } else {
                    composer.skipRemaining();
                }
                return unit;
            }
        }
    }
}
