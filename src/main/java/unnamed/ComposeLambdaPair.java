/*
 * Each instance holds a scaffold navigator, a coroutine scope, a template store, a notifier and
 * the observed template list, and its kind picks one Function3 body. The pane kinds build a
 * Scaffold whose content is a remembered instance of this same class carrying the same five
 * values, so the list and editor bodies reach the captured state through that copy. The editor
 * body derives the route from the navigator's current destination and builds a sorted list of
 * distinct, non-empty group names from the templates. Every callback handed down is cached in the
 * composer and rebuilt only when one of its captured inputs changes or its slot is still empty.
 */
package unnamed;

import androidx.compose.material3.adaptive.layout.AnimatedPaneScope;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldDestinationItem;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldScope;
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * The Templates tab's panes, chosen by kind: kinds 0 and 1 wrap a pane around kinds 3 (the template
 * list) and 2 (the template editor of the route "new" or "edit:" + id).
 */
public final class ComposeLambdaPair implements Function3 {
    public final byte kind;
    /**
     * Declared as Object although both constructors take a TemplateStore, and every case casts it
     * back before use. paneNavigator below is stored the same way.
     */
    public final Object templateStore;
    public final State templatesState;
    public final CoroutineScope uiScope;
    public final Notifier messageNotifier;
    public final Object paneNavigator;

    /**
     * Matches the call that builds kind 2: navigator, scope, store, notifier, state. The
     * constructor below takes the notifier before the scope and is the one used for kind 3. Both
     * store the same fields.
     */
    public ComposeLambdaPair(ThreePaneScaffoldNavigator paneNavigator, CoroutineScope uiScope, TemplateStore templateStore, Notifier messageNotifier, State templatesState,
                             byte kind) {
        this.kind = kind;
        this.paneNavigator = paneNavigator;
        this.uiScope = uiScope;
        this.templateStore = templateStore;
        this.messageNotifier = messageNotifier;
        this.templatesState = templatesState;
    }

    public ComposeLambdaPair(ThreePaneScaffoldNavigator paneNavigator, Notifier messageNotifier, CoroutineScope uiScope, TemplateStore templateStore, State templatesState,
                             byte kind) {
        this.kind = kind;
        this.paneNavigator = paneNavigator;
        this.messageNotifier = messageNotifier;
        this.uiScope = uiScope;
        this.templateStore = templateStore;
        this.templatesState = templatesState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Fields are copied into locals once. Kind 3 uses the uiScope local, while kind 2 rereads
        // this.uiScope, which holds the same value.
        byte kind = this.kind;
        CoroutineScope uiScope = this.uiScope;
        // The value a remembered slot holds before anything is stored there. Every cache check
        // below compares against it.
        Object empty = ComposerSentinels.empty;
        State templatesState = this.templatesState;
        Unit unit = Unit.INSTANCE;
        Object templateStore = this.templateStore;
        Object paneNavigator = this.paneNavigator;

        // The kind picks which composable body this instance runs.
        switch (kind) {
            case 0: {
                ThreePaneScaffoldNavigator navigator = (ThreePaneScaffoldNavigator) paneNavigator;
                TemplateStore repository = (TemplateStore) templateStore;
                ThreePaneScaffoldScope pane = (ThreePaneScaffoldScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                // pane.getClass() makes a null scope throw NullPointerException before any flag is
                // computed.
                pane.getClass();
                // Marks whether the pane argument changed since the last composition.
                int flags = (changed & 6) == 0
                        ? changed | (!((changed & 8) == 0 ? composer.changed(pane) : composer.changedInstance(pane)) ? 2 : 4)
                        : changed;
                // The first argument is false only when the 0x13 bits equal 0x12. Example: both
                // 0x12 and 0x16 give false, while 0x13 gives true.
                if (composer.shouldExecute((flags & 0x13) != 18, flags & 1)) {
                    Notifier onAction = this.messageNotifier;
                    CoroutineScope scope = this.uiScope;
                    State groupItems = this.templatesState;
                    // The Scaffold's content is a remembered kind-3 instance built from this
                    // instance's five values under key 710282187. The last argument keeps bits 1
                    // to 3 of flags and adds 0x180000. Example: flags 0x14 becomes 0x180004.
                    ScaffoldLayout.Scaffold(pane, null, null, null, null,
                            ComposableLambdas.rememberLambda(710282187,
                                    new ComposeLambdaPair(navigator, onAction, scope, repository, groupItems, (byte) 3), composer),
                            composer, flags & 0xe | 0x180000);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                ThreePaneScaffoldNavigator navigator = (ThreePaneScaffoldNavigator) paneNavigator;
                TemplateStore repository = (TemplateStore) templateStore;
                ThreePaneScaffoldScope pane = (ThreePaneScaffoldScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                pane.getClass();
                // Same pane-flag derivation as kind 0, written as an in-place update of changed.
                // The content here is a kind-2 instance under key 892015436.
                if ((changed & 6) == 0) {
                    changed |= !((changed & 8) == 0 ? composer.changed(pane) : composer.changedInstance(pane)) ? 2 : 4;
                }
                if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
                    CoroutineScope scope = this.uiScope;
                    Notifier onAction = this.messageNotifier;
                    State groupItems = this.templatesState;
                    ScaffoldLayout.Scaffold(pane, null, null, null, null,
                            ComposableLambdas.rememberLambda(892015436,
                                    new ComposeLambdaPair(navigator, scope, repository, onAction, groupItems, (byte) 2), composer),
                            composer, changed & 0xe | 0x180000);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                ThreePaneScaffoldNavigator navigator = (ThreePaneScaffoldNavigator) paneNavigator;
                TemplateStore repository = (TemplateStore) templateStore;
                AnimatedPaneScope sheet = (AnimatedPaneScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                sheet.getClass();
                // Only bits 0 and 4 are tested. Example: changed 16 gives false, while 0, 1 and 17
                // give true.
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    // route is the content of the navigator's current destination, or null when
                    // there is none. The null and non-null cases open different replace groups
                    // below.
                    ThreePaneScaffoldDestinationItem entry = navigator.getCurrentDestination();
                    String route;
                    if (entry != null) {
                        // getContent() is cast to String, so destinations must carry string
                        // content such as "new" or "edit:42".
                        route = (String) entry.getContent();
                    } else {
                        route = null;
                    }
                    // Builds the group-name suggestions. Each template's group goes through
                    // TextUtils.trim, empty results are dropped, and a LinkedHashSet removes
                    // repeats while keeping first-seen order. Example: groups "Work", "home", ""
                    // and "Work" give ["Work", "home"], and sorting keeps that order because
                    // uppercase sorts before lowercase.
                    Iterable value = (List) templatesState.getValue();
                    int capacity = ((Collection) value).size();
                    ArrayList trimmedNames = new ArrayList<>(capacity);
                    for (Template template : (Iterable<Template>) value) {
                        trimmedNames.add(TextUtils.trim(template.group).toString());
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
                    Collection distinctNames = ListOps.toList(new LinkedHashSet<>(nonEmptyNames));
                    List names;
                    // With zero or one name there is nothing to sort, so the list is copied as is.
                    if (distinctNames.size() <= 1) {
                        names = ListOps.toList(distinctNames);
                    } else {
                        Object[] array = distinctNames.toArray(new Comparable[0]);
                        Comparable[] comparables = (Comparable[]) array;
                        comparables.getClass();
                        if (comparables.length > 1) {
                            Arrays.sort(comparables);
                        }
                        array.getClass();
                        // Arrays.asList returns a fixed-size view over the sorted array, so names
                        // cannot grow or shrink.
                        names = Arrays.asList(array);
                        names.getClass();
                    }
                    CoroutineScope scope = this.uiScope;
                    if (route == null) {
                        // Each branch opens a replace group with its own key. The slots remembered
                        // in one branch are then never read by another when the route changes.
                        composer.startReplaceGroup(-1766617574);
                        // With no route, the kind-9 NavigateLambda is cached on scope and
                        // navigator and given to closeEffect, and no editor is shown.
                        boolean invalid = composer.changedInstance(scope) | composer.changed(navigator);
                        Object slot = composer.rememberedValue();
                        if (invalid || slot == empty) {
                            slot = new NavigateLambda(scope, navigator, (byte) 9);
                            composer.updateRememberedValue(slot);
                        }
                        TemplateEffects.closeEffect((Function0) slot, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        // Only the exact route "new" opens a blank editor. Any other route is
                        // looked up as a template id after removing "edit:".
                        boolean isNew = route.equals("new");
                        // The notifier is read once here and shared by every callback built in
                        // both editor branches.
                        Notifier onAction = this.messageNotifier;
                        if (!isNew) {
                            composer.startReplaceGroup(1070435510);
                            Iterator iterator = ((List) templatesState.getValue()).iterator();
                            Object candidate;
                            // Linear search that stops at the first template whose id matches. It
                            // leaves candidate null when none does.
                            do {
                                if (!iterator.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                // The prefix is stripped on every comparison, and ids are compared
                                // with Intrinsics.areEqual. Example: route "edit:42" stops at the
                                // first template whose id is "42".
                                candidate = iterator.next();
                            } while (!Intrinsics.areEqual(((Template) candidate).id, TextUtils.removePrefix(route, "edit:")));
                            Template selected = (Template) candidate;
                            // An id with no matching template closes the editor.
                            if (selected == null) {
                                // The kind-11 NavigateLambda for a missing template is cached
                                // apart from the kind-9 one, because the two sit in different
                                // replace groups.
                                composer.startReplaceGroup(1070526960);
                                boolean invalid = composer.changedInstance(scope) | composer.changed(navigator);
                                Object slot = composer.rememberedValue();
                                if (invalid || slot == empty) {
                                    slot = new NavigateLambda(scope, navigator, (byte) 11);
                                    composer.updateRememberedValue(slot);
                                }
                                TemplateEffects.closeEffect((Function0) slot, composer, 0);
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(1070680844);
                                // Each check uses | rather than ||, so every changed and
                                // changedInstance call runs on each pass. The save callback is the
                                // kind-1 SaveLambda here and the kind-0 one in the new-template
                                // branch.
                                boolean saveInvalid = composer.changedInstance(scope) | composer.changedInstance(repository)
                                        | composer.changed(navigator) | composer.changed(onAction);
                                // rememberedValue is positional, so the order of save, edit, add and
                                // delete reads must stay the same on every composition.
                                Object saveSlot = composer.rememberedValue();
                                if (saveInvalid || saveSlot == empty) {
                                    saveSlot = new SaveLambda(scope, repository, navigator, onAction, (byte) 1);
                                    composer.updateRememberedValue(saveSlot);
                                }
                                Function1 onSave = (Function1) saveSlot;
                                // selected is part of this check, so routing to another template
                                // rebuilds onEdit around the new one. onSave, onAdd and onDelete
                                // do not capture selected and stay cached.
                                boolean editInvalid = composer.changedInstance(scope) | composer.changedInstance(repository)
                                        | composer.changedInstance(selected) | composer.changed(navigator) | composer.changed(onAction);
                                Object editSlot = composer.rememberedValue();
                                if (editInvalid || editSlot == empty) {
                                    EditLambda launchEdit = new EditLambda(scope, repository, selected, navigator, onAction, (byte) 5);
                                    composer.updateRememberedValue(launchEdit);
                                    editSlot = launchEdit;
                                }
                                Function0 onEdit = (Function0) editSlot;
                                // onAdd is the kind-2 AddLambda on scope, store and navigator.
                                // onDelete is the kind-12 NavigateLambda, which captures only
                                // scope and navigator.
                                boolean addInvalid = composer.changedInstance(scope) | composer.changedInstance(repository)
                                        | composer.changed(navigator);
                                Object addSlot = composer.rememberedValue();
                                if (addInvalid || addSlot == empty) {
                                    addSlot = new AddLambda(scope, repository, navigator, (byte) 2);
                                    composer.updateRememberedValue(addSlot);
                                }
                                Function1 onAdd = (Function1) addSlot;
                                boolean deleteInvalid = composer.changedInstance(scope) | composer.changed(navigator);
                                Object deleteSlot = composer.rememberedValue();
                                if (deleteInvalid || deleteSlot == empty) {
                                    deleteSlot = new NavigateLambda(scope, navigator, (byte) 12);
                                    composer.updateRememberedValue(deleteSlot);
                                }
                                Function0 onDelete = (Function0) deleteSlot;
                                // In the editor onEdit deletes the selected template, onAdd saves the draft as a
                                // new one and onDelete goes back to the list.
                                UiHelpers.TemplateEditor(selected, false, names, onSave, onEdit, onAdd, onDelete, composer, 48);
                                // Ends the found-template group. The group opened with key
                                // 1070435510 is still open and closes next.
                                composer.endReplaceGroup();
                            }
                            // Closes the outer edit group. The early return keeps execution out of
                            // the new-template path below.
                            composer.endReplaceGroup();
                            return unit;
                        }
                        // Reached only for the exact route "new", since every other route returned
                        // above.
                        composer.startReplaceGroup(1069539052);
                        Object newTemplateSlot = composer.rememberedValue();
                        // The template and its random UUID are made only while the slot is empty.
                        // Recompositions keep the same draft and id.
                        if (newTemplateSlot == empty) {
                            // Example: the draft starts with this fresh id, three empty strings,
                            // TemplateType.ALL, false and 0L.
                            String id = UUID.randomUUID().toString();
                            id.getClass();
                            newTemplateSlot = new Template(id, "", "", "", TemplateType.ALL, false, 0L);
                            composer.updateRememberedValue(newTemplateSlot);
                        }
                        Template newTemplate = (Template) newTemplateSlot;
                        // Same four inputs as the edit branch's save check, but this branch builds
                        // the kind-0 SaveLambda and keeps it in its own group.
                        boolean saveInvalid = composer.changedInstance(scope) | composer.changedInstance(repository)
                                | composer.changed(navigator) | composer.changed(onAction);
                        Object saveSlot = composer.rememberedValue();
                        if (saveInvalid || saveSlot == empty) {
                            SaveLambda save = new SaveLambda(scope, repository, navigator, onAction, (byte) 0);
                            composer.updateRememberedValue(save);
                            saveSlot = save;
                        }
                        Function1 onSave = (Function1) saveSlot;
                        // Cancel is the kind-10 NavigateLambda, cached on scope and navigator like
                        // the other navigation callbacks.
                        boolean cancelInvalid = composer.changedInstance(scope) | composer.changed(navigator);
                        Object cancelSlot = composer.rememberedValue();
                        if (cancelInvalid || cancelSlot == empty) {
                            cancelSlot = new NavigateLambda(scope, navigator, (byte) 10);
                            composer.updateRememberedValue(cancelSlot);
                        }
                        Function0 onCancel = (Function0) cancelSlot;
                        // The new-template editor gets no edit or add callbacks. Cancel goes where
                        // delete goes in the edit call.
                        UiHelpers.TemplateEditor(newTemplate, true, names, onSave, null, null, onCancel, composer, 221232);
                        // Closes the new-template group opened with key 1069539052, after which
                        // kind 2 returns Unit.
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                ThreePaneScaffoldNavigator navigator = (ThreePaneScaffoldNavigator) paneNavigator;
                TemplateStore repository = (TemplateStore) templateStore;
                AnimatedPaneScope sheet = (AnimatedPaneScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                sheet.getClass();
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    // The list body reads the templates and the current route on every pass and
                    // hands both to TemplateListScreen together with three cached callbacks.
                    List value = (List) templatesState.getValue();
                    ThreePaneScaffoldDestinationItem entry = navigator.getCurrentDestination();
                    String route = entry != null ? (String) entry.getContent() : null;
                    // onSelectGroup is the kind-1 TemplateRouteAction and onDismiss the kind-8
                    // NavigateLambda. Both depend only on uiScope and navigator.
                    boolean selectInvalid = composer.changedInstance(uiScope) | composer.changed(navigator);
                    Object selectSlot = composer.rememberedValue();
                    if (selectInvalid || selectSlot == empty) {
                        selectSlot = new TemplateRouteAction(uiScope, navigator, (byte) 1);
                        composer.updateRememberedValue(selectSlot);
                    }
                    Function1 onSelectGroup = (Function1) selectSlot;
                    boolean dismissInvalid = composer.changedInstance(uiScope) | composer.changed(navigator);
                    Object dismissSlot = composer.rememberedValue();
                    if (dismissInvalid || dismissSlot == empty) {
                        dismissSlot = new NavigateLambda(uiScope, navigator, (byte) 8);
                        composer.updateRememberedValue(dismissSlot);
                    }
                    Function0 onDismiss = (Function0) dismissSlot;
                    // The manage callback, a kind-19 GroupLambda, captures scope, store and
                    // notifier but not the navigator, so a change of navigator alone keeps it
                    // cached.
                    boolean manageInvalid = composer.changedInstance(uiScope) | composer.changedInstance(repository);
                    Notifier onAction = this.messageNotifier;
                    boolean manageChanged = manageInvalid | composer.changed(onAction);
                    Object manageSlot = composer.rememberedValue();
                    if (manageChanged || manageSlot == empty) {
                        manageSlot = new GroupLambda(uiScope, repository, onAction, (byte) 19);
                        composer.updateRememberedValue(manageSlot);
                    }
                    // The same route string that the editor branch parses is passed here
                    // unchanged, including "new" and "edit:" routes.
                    UiHelpers.TemplateListScreen(value, route, onAction, onSelectGroup, onDismiss, (Function0) manageSlot, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Any other kind returns Unit; no caller builds one.
            default:
                return unit;
        }
    }
}
