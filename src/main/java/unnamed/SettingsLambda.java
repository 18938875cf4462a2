/*
 * Supplies the composable bodies of a connections screen and a settings screen as one
 * three-argument function, with a variant byte choosing which body runs. Variants 0 and 1 wrap a
 * ThreePaneScaffoldScope in ScaffoldLayout.Scaffold and pass it a new instance of this class with
 * variant 3 or 2. Variant 3 renders the connection list. Variant 2 renders the detail pane picked
 * by the navigator's current route string. The second constructor fixes variant 4, which falls to
 * the default branch and lays out the scrollable settings column. Every branch reads AppSettings
 * or lists from the shared State fields and stores its callbacks in the Composer, rebuilding most
 * of them only when the scope, view model, navigator or profile they capture has changed.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.adaptive.layout.AnimatedPaneScope;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldDestinationItem;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldScope;
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import kotlin.jvm.functions.Function3;

/**
 * Compose calls invoke with three arguments, and the variant fixed at construction decides how
 * they are cast, so each instance serves exactly one screen body.
 */
public final class SettingsLambda implements Function3 {
    // Selects which screen content this lambda renders.
    public final byte variant;
    /**
     * Captured by the save, probe and notify callbacks and by every SettingToggle. When
     * changedInstance reports a different instance, the remembered callbacks that capture it are
     * rebuilt on that recomposition.
     */
    public final NetworkEnvironment viewModel;
    /**
     * Holds a Notifier when built by the first or third constructor and a MutableState when built
     * by the second; each branch of invoke casts it to match.
     */
    public final Object actions;
    /**
     * Holds the pane navigator for variants 0 to 3 and the QrScanner platform bridge for the second
     * constructor, so a branch cast that disagrees with its constructor fails with
     * ClassCastException.
     */
    public final Object payload;
    /**
     * Captured by nearly every remembered callback. A new scope instance, as reported by
     * changedInstance, causes those callbacks to be rebuilt instead of reused from the slot table.
     */
    public final CoroutineScope scope;
    /**
     * The AppSettings state, except in variants 0 and 3, where it holds the list of connections.
     */
    public final State settings;
    /**
     * Variant 2 reads this as a list of ConnectionProfile, variant 3 as the open sessions, and the default branch iterates
     * it as a list of TrustedServer.
     */
    public final State sessions;

    /**
     * Variant 0 uses this constructor to build its variant 3 child. The navigator goes into
     * payload and the notifier into actions, which is what the list pane's casts expect.
     */
    public SettingsLambda(NetworkEnvironment networkEnvironment, ThreePaneScaffoldNavigator<Object> routeState, Notifier notifier, CoroutineScope appScope, State settingsState, State sessionsState, byte variant) {
        this.variant = variant;
        this.viewModel = networkEnvironment;
        this.payload = routeState;
        this.actions = notifier;
        this.scope = appScope;
        this.settings = settingsState;
        this.sessions = sessionsState;
    }

    /**
     * Fixes the variant at 4, which no case label matches, so an instance from this constructor
     * always runs the default settings branch. That branch casts payload to QrScanner and actions
     * to MutableState.
     */
    public SettingsLambda(CoroutineScope appScope, NetworkEnvironment networkEnvironment, QrScanner androidSystemBridge, State settingsState, State sessionsState, MutableState actionsState) {
        this.variant = (byte) 4;
        this.scope = appScope;
        this.viewModel = networkEnvironment;
        this.payload = androidSystemBridge;
        this.settings = settingsState;
        this.sessions = sessionsState;
        this.actions = actionsState;
    }

    /**
     * Fills the same fields as the first constructor, taking its parameters in a different order.
     * Variant 1 uses it to build its variant 2 child for the detail pane.
     */
    public SettingsLambda(ThreePaneScaffoldNavigator<Object> routeState, CoroutineScope appScope, NetworkEnvironment networkEnvironment, Notifier notifier, State settingsState, State sessionsState, byte variant) {
        this.variant = variant;
        this.payload = routeState;
        this.scope = appScope;
        this.viewModel = networkEnvironment;
        this.actions = notifier;
        this.settings = settingsState;
        this.sessions = sessionsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Variants 0 and 1 host scaffolds and variants 2 and 3 fill panes. Any other value,
        // including the 4 set by the second constructor, renders the settings column.
        switch (this.variant) {
            case 0: {
                ThreePaneScaffoldScope scaffoldScope = (ThreePaneScaffoldScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                // When the low two bits of flags are zero, the scope's change state is still
                // unknown. The composer is then asked and 4 is recorded if the scope changed or 2
                // if it is the same. Bit 8 selects changedInstance over changed for that check.
                if ((flags & 6) == 0) {
                    flags |= ((flags & 8) == 0 ? composer.changed(scaffoldScope) : composer.changedInstance(scaffoldScope)) ? 4 : 2;
                }
                // Mask 19 keeps bits 1, 2 and 16, so the first argument is false only when the
                // scope bits read 2 and bit 16 is set without bit 1. For example, flags 18 masks
                // to 18 and lets shouldExecute skip, while flags 20, with the changed bit 4, masks
                // to 16 and forces execution.
                if (composer.shouldExecute((flags & 19) != 18, flags & 1)) {
                    // The child lambda is remembered under a fixed key and receives this
                    // instance's fields unchanged. The value flags & 14 forwards the scope's
                    // change bits to Scaffold, combined with a constant.
                    ScaffoldLayout.Scaffold(scaffoldScope, null, null, null, null, ComposableLambdas.rememberLambda(-2039266649, new SettingsLambda(this.viewModel, (ThreePaneScaffoldNavigator<Object>) this.payload, (Notifier) this.actions, this.scope, this.settings, this.sessions, (byte) 3), composer), composer, (flags & 14) | 1572864);
                    return Unit.INSTANCE;
                }
                // Reached when shouldExecute reports that nothing needs redoing. The content this
                // group emitted earlier is kept as it is.
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 1: {
                ThreePaneScaffoldScope scaffoldScope = (ThreePaneScaffoldScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                if ((flags & 6) == 0) {
                    flags |= ((flags & 8) == 0 ? composer.changed(scaffoldScope) : composer.changedInstance(scaffoldScope)) ? 4 : 2;
                }
                if (composer.shouldExecute((flags & 19) != 18, flags & 1)) {
                    // Same steps as variant 0, except that the child is variant 2, built with the
                    // third constructor and remembered under its own key.
                    ScaffoldLayout.Scaffold(scaffoldScope, null, null, null, null, ComposableLambdas.rememberLambda(1361765736, new SettingsLambda((ThreePaneScaffoldNavigator<Object>) this.payload, this.scope, this.viewModel, (Notifier) this.actions, this.settings, this.sessions, (byte) 2), composer), composer, (flags & 14) | 1572864);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 2: {
                AnimatedPaneScope paneScope = (AnimatedPaneScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                // Pane bodies track no change bits for their AnimatedPaneScope, so mask 17 checks
                // only bits 1 and 16. For example, flags 16 masks to 16, which lets the composer
                // skip, and flags 0 masks to 0, which runs the body.
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    // Payload must hold the navigator and actions a Notifier here. Both the first
                    // and the third constructors store them that way.
                    ThreePaneScaffoldNavigator<Object> routeState = (ThreePaneScaffoldNavigator<Object>) this.payload;
                    Notifier notifier = (Notifier) this.actions;
                    ThreePaneScaffoldDestinationItem<Object> currentRoute = routeState.getCurrentDestination();
                    // The current destination's content is cast to String, so any other content
                    // type throws ClassCastException. With no destination, the route is null.
                    String route = currentRoute != null ? (String) currentRoute.getContent() : null;
                    // Four cases are handled in order: null, exactly "new", a route starting with
                    // "edit:", and anything else, which is read as "view:" followed by an id.
                    if (route == null) {
                        // Each case opens a replace group under its own key, so the composer
                        // replaces the slot contents when the route moves from one case to another
                        // instead of reusing them.
                        composer.startReplaceGroup(-1308148882);
                        boolean backChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                        Object onBack = composer.rememberedValue();
                        // The callback in the slot is replaced when the scope or the navigator
                        // changed. It is also created when the slot is still empty, which happens
                        // on first composition.
                        if (backChanged || onBack == ComposerSentinels.empty) {
                            onBack = new RouteActionLambda(this.scope, routeState, (byte) 0);
                            composer.updateRememberedValue(onBack);
                        }
                        // With no destination selected, the pane shows the empty state, and its
                        // back action is RouteActionLambda byte 0.
                        ConnectionUiUtils.EmptyConnectionState((Function0) onBack, composer, 0);
                        composer.endReplaceGroup();
                    } else if (route.equals("new")) {
                        composer.startReplaceGroup(-1897811096);
                        Object cachedProfile = composer.rememberedValue();
                        // The blank profile is built only while the slot is empty, then kept
                        // across recompositions. As a result, the new-connection form keeps the
                        // same generated id for as long as this group stays composed.
                        if (cachedProfile == ComposerSentinels.empty) {
                            IdFactory idFactory = this.viewModel.idFactory;
                            // A random UUID string becomes the id of the new profile. The
                            // remaining constructor arguments are constants passed as they stand.
                            String newId = UUID.randomUUID().toString();
                            ConnectionProfile newProfile = new ConnectionProfile(newId, null, null, 0, null, 536870910);
                            composer.updateRememberedValue(newProfile);
                            cachedProfile = newProfile;
                        }
                        ConnectionProfile connectionProfile = (ConnectionProfile) cachedProfile;
                        // The form takes rememberPasswords from the current AppSettings on every
                        // recomposition, so toggling that setting updates an open form.
                        boolean savePasswords = ((AppSettings) this.settings.getValue()).rememberPasswords;
                        boolean saveChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel) | composer.changed(routeState);
                        Object onSave = composer.rememberedValue();
                        if (saveChanged || onSave == ComposerSentinels.empty) {
                            // The edit case passes identical arguments to SaveConnectionLambda but
                            // uses byte 1 instead of 0. This callback is rebuilt when the scope,
                            // the view model or the navigator changed.
                            onSave = new SaveConnectionLambda(this.scope, this.viewModel, routeState, (byte) 0);
                            composer.updateRememberedValue(onSave);
                        }
                        Function1 saveAction = (Function1) onSave;
                        boolean closeChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                        Object onClose = composer.rememberedValue();
                        if (closeChanged || onClose == ComposerSentinels.empty) {
                            // The close action here is RouteActionLambda byte 2. The edit form
                            // uses byte 4 for the same role.
                            onClose = new RouteActionLambda(this.scope, routeState, (byte) 2);
                            composer.updateRememberedValue(onClose);
                        }
                        Function0 closeAction = (Function0) onClose;
                        // Besides the profile and the callbacks, the only difference from the edit
                        // form is the second argument: true here and false there.
                        ConnectionDetailsUi.ConnectionDetails(connectionProfile, true, savePasswords, saveAction, closeAction, composer, 48);
                        composer.endReplaceGroup();
                    } else if (route.startsWith("edit:")) {
                        composer.startReplaceGroup(-1897021898);
                        // Performs a linear search of the sessions list for the first
                        // ConnectionProfile whose id equals the route without "edit:". For the
                        // route "edit:42" it looks for the id "42". The search ends with null when
                        // no item matches or when the list is empty, and each element is cast to
                        // ConnectionProfile as it is read.
                        Iterator it = ((List) this.sessions.getValue()).iterator();
                        Object candidate;
                        while (true) {
                            if (it.hasNext()) {
                                candidate = it.next();
                                if (ConnectionUiUtils.nullSafeEquals(((ConnectionProfile) candidate).id, StringsKt.removePrefix(route, "edit:"))) {
                                    break;
                                }
                            } else {
                                candidate = null;
                                break;
                            }
                        }
                        ConnectionProfile editedProfile = (ConnectionProfile) candidate;
                        // An id with no matching profile shows the empty state, under its own
                        // group key and with RouteActionLambda byte 3 as the back action.
                        if (editedProfile == null) {
                            composer.startReplaceGroup(-1308116018);
                            boolean backChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                            Object onBack = composer.rememberedValue();
                            if (backChanged || onBack == ComposerSentinels.empty) {
                                onBack = new RouteActionLambda(this.scope, routeState, (byte) 3);
                                composer.updateRememberedValue(onBack);
                            }
                            ConnectionUiUtils.EmptyConnectionState((Function0) onBack, composer, 0);
                            composer.endReplaceGroup();
                        } else {
                            // A matching profile opens the form in edit mode, using the same
                            // read-and-remember steps as the new-connection case.
                            composer.startReplaceGroup(-1308114314);
                            boolean savePasswords = ((AppSettings) this.settings.getValue()).rememberPasswords;
                            boolean saveChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel) | composer.changed(routeState);
                            Object onSave = composer.rememberedValue();
                            if (saveChanged || onSave == ComposerSentinels.empty) {
                                onSave = new SaveConnectionLambda(this.scope, this.viewModel, routeState, (byte) 1);
                                composer.updateRememberedValue(onSave);
                            }
                            Function1 saveAction = (Function1) onSave;
                            boolean closeChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                            Object onClose = composer.rememberedValue();
                            if (closeChanged || onClose == ComposerSentinels.empty) {
                                onClose = new RouteActionLambda(this.scope, routeState, (byte) 4);
                                composer.updateRememberedValue(onClose);
                            }
                            Function0 closeAction = (Function0) onClose;
                            ConnectionDetailsUi.ConnectionDetails(editedProfile, false, savePasswords, saveAction, closeAction, composer, 48);
                            composer.endReplaceGroup();
                        }
                        // Closes the outer edit group; each startReplaceGroup above is paired with
                        // exactly one endReplaceGroup on every path.
                        composer.endReplaceGroup();
                    } else {
                        // Kotlin's removePrefix returns its input unchanged when the prefix is
                        // absent, so a route in this case without "view:" is matched as a whole
                        // id.
                        composer.startReplaceGroup(-1896429612);
                        Iterator it = ((List) this.sessions.getValue()).iterator();
                        Object candidate;
                        while (true) {
                            if (it.hasNext()) {
                                candidate = it.next();
                                if (ConnectionUiUtils.nullSafeEquals(((ConnectionProfile) candidate).id, StringsKt.removePrefix(route, "view:"))) {
                                    break;
                                }
                            } else {
                                candidate = null;
                                break;
                            }
                        }
                        // As in the edit case, a missing profile leads to the empty state, here
                        // with back action byte 5 and a separate group key.
                        ConnectionProfile viewedProfile = (ConnectionProfile) candidate;
                        if (viewedProfile == null) {
                            composer.startReplaceGroup(-1308097554);
                            boolean backChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                            Object onBack = composer.rememberedValue();
                            if (backChanged || onBack == ComposerSentinels.empty) {
                                onBack = new RouteActionLambda(this.scope, routeState, (byte) 5);
                                composer.updateRememberedValue(onBack);
                            }
                            ConnectionUiUtils.EmptyConnectionState((Function0) onBack, composer, 0);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1308095208);
                            boolean backChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                            Object onBack = composer.rememberedValue();
                            if (backChanged || onBack == ComposerSentinels.empty) {
                                // The back action of the detail pane is RouteActionLambda byte 6,
                                // which is distinct from the bytes used by the empty states.
                                onBack = new RouteActionLambda(this.scope, routeState, (byte) 6);
                                composer.updateRememberedValue(onBack);
                            }
                            Function0 backAction = (Function0) onBack;
                            // This callback also captures the viewed profile, so opening a
                            // different profile rebuilds it instead of reusing one bound to the
                            // previous profile.
                            boolean fallbackChanged = composer.changedInstance(this.scope) | composer.changed(routeState) | composer.changedInstance(viewedProfile);
                            Object onFallback = composer.rememberedValue();
                            if (fallbackChanged || onFallback == ComposerSentinels.empty) {
                                onFallback = new ProbeFallback(viewedProfile, this.scope, routeState, (byte) 9);
                                composer.updateRememberedValue(onFallback);
                            }
                            Function0 fallbackAction = (Function0) onFallback;
                            boolean probeChanged = composer.changedInstance(this.scope) | composer.changedInstance(viewedProfile) | composer.changedInstance(this.viewModel) | composer.changed(routeState);
                            Object onProbe = composer.rememberedValue();
                            if (probeChanged || onProbe == ComposerSentinels.empty) {
                                // The probe callback captures the scope, the profile, the view
                                // model and the navigator, and it is rebuilt when any one of them
                                // has changed.
                                onProbe = new ProbeLambda(this.scope, viewedProfile, this.viewModel, routeState, (byte) 2);
                                composer.updateRememberedValue(onProbe);
                            }
                            Function0 probeAction = (Function0) onProbe;
                            boolean editChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                            Object onEdit = composer.rememberedValue();
                            if (editChanged || onEdit == ComposerSentinels.empty) {
                                onEdit = new RouteActionLambda(this.scope, routeState, (byte) 1);
                                composer.updateRememberedValue(onEdit);
                            }
                            Function0 editAction = (Function0) onEdit;
                            // Passed as ConnectionDetailPane's onBack, onEdit (fallback: open the editor),
                            // onDuplicate (probe: duplicate) and onDeleted (editAction: leave
                            // the deleted connection's pane), in that order; they must not be swapped.
                            ConnectionUiUtils.ConnectionDetailPane(this.viewModel, viewedProfile, notifier, backAction, fallbackAction, probeAction, editAction, composer, 8);
                            composer.endReplaceGroup();
                        }
                        // Closes the outer group of this case, opened before the search, so the
                        // group count balances on both the found path and the not-found path.
                        composer.endReplaceGroup();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 3: {
                AnimatedPaneScope paneScope = (AnimatedPaneScope) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                // Uses the same mask-17 check as variant 2, because this pane also tracks no
                // change bits for its scope.
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    ThreePaneScaffoldNavigator<Object> routeState = (ThreePaneScaffoldNavigator<Object>) this.payload;
                    // Both lists are read through getValue during composition, so a new value in
                    // either State makes the composer run this body again.
                    List connections = (List) this.settings.getValue();
                    List sessionList = (List) this.sessions.getValue();
                    // The route is passed to ConnectionList as it stands, or as null when the
                    // navigator has no current destination.
                    ThreePaneScaffoldDestinationItem<Object> currentRoute = routeState.getCurrentDestination();
                    String route;
                    if (currentRoute != null) {
                        route = (String) currentRoute.getContent();
                    } else {
                        route = null;
                    }
                    boolean pasteChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                    Object onPaste = composer.rememberedValue();
                    if (pasteChanged || onPaste == ComposerSentinels.empty) {
                        // The paste callback depends on the scope and the navigator only.
                        onPaste = new PasteLambda(this.scope, routeState, (byte) 0);
                        composer.updateRememberedValue(onPaste);
                    }
                    Function1 pasteAction = (Function1) onPaste;
                    // The notify callback depends only on the view model, so changes to the scope
                    // or the navigator leave the remembered instance in place.
                    boolean notifyChanged = composer.changedInstance(this.viewModel);
                    Object onNotify = composer.rememberedValue();
                    if (notifyChanged || onNotify == ComposerSentinels.empty) {
                        onNotify = new NotifierLambda(this.viewModel, (byte) 14);
                        composer.updateRememberedValue(onNotify);
                    }
                    Function1 notifyAction = (Function1) onNotify;
                    boolean addChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                    Object onAdd = composer.rememberedValue();
                    if (addChanged || onAdd == ComposerSentinels.empty) {
                        // The add action is RouteActionLambda byte 7, so no two route callbacks in
                        // this class share a byte.
                        onAdd = new RouteActionLambda(this.scope, routeState, (byte) 7);
                        composer.updateRememberedValue(onAdd);
                    }
                    ConnectionUiUtils.ConnectionList(this.viewModel, connections, sessionList, route, (Notifier) this.actions, pasteAction, notifyAction, (Function0) onAdd, composer, 8);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            default: {
                // These casts match what the second constructor stores. The bridge supplies the
                // SDK check and the system item's lambda, and dataState feeds the data item.
                QrScanner bridge = (QrScanner) this.payload;
                MutableState dataState = (MutableState) this.actions;
                PaddingValues contentPadding = (PaddingValues) obj;
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                // Only the padding argument is tracked: 4 records that it changed and 2 that it is
                // the same. There is no instance check for this argument.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(contentPadding) ? 4 : 2;
                }
                if (composer.shouldExecute((flags & 19) != 18, flags & 1)) {
                    // The outer column fills the screen, applies the scaffold's content padding
                    // and scrolls vertically with a scroll state remembered in this composition.
                    Modifier scrollModifier = ScrollSupport.verticalScroll(SettingsLayout.padding(SizeModifiers.fillMaxSize, contentPadding), ScrollSupport.rememberScroll(composer), true);
                    Alignment.Horizontal centered = UiNodeConstants.alignCenterHorizontally;
                    Arrangement.Vertical top = Arrangements.top;
                    MeasurePolicy outerPolicy = ColumnPolicies.of(top, centered, composer, 48);
                    // Long.hashCode narrows the composer's long compound key hash to the int
                    // stored on the node.
                    int outerKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap outerLocals = composer.getCurrentCompositionLocalMap();
                    Modifier outerModifier = UiKit.materializeModifier(composer, scrollModifier);
                    // Reuses the existing layout node on recomposition and creates one only while
                    // inserting. This node is closed by the second endNode() at the end.
                    composer.startReusableNode();
                    // While inserting, a new layout node is created from the factory. Otherwise,
                    // the node already in place is reused, and the setters below update it.
                    boolean inserting = composer.getInserting();
                    Function0 nodeFactory = NodeFactories.layoutNode;
                    if (inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setPolicy = UiNodeConstants.setMeasurePolicy;
                    // On the outer node, the measure policy, the locals and the key hash are set
                    // first, then finishSetup runs, and the modifier is set last.
                    NodeUtils.set(setPolicy, composer, outerPolicy);
                    Function2 setLocals = UiNodeConstants.setLocalMap;
                    NodeUtils.set(setLocals, composer, outerLocals);
                    Integer keyHash = outerKeyHash;
                    Function2 setKeyHash = UiNodeConstants.setKeyHash;
                    NodeUtils.set(setKeyHash, composer, keyHash);
                    NodeUtils.finishSetup(composer);
                    Function2 setModifier = UiNodeConstants.setModifier;
                    NodeUtils.set(setModifier, composer, outerModifier);
                    // Applies widthIn with 0 and 720 and then fills the width. The padding call
                    // receives 32 as its last side value, and the trailing 1 and 7 are passed as
                    // they stand.
                    Modifier contentModifier = UiKit.paddingSides(SettingsLayout.widthIn(Modifier.Companion, 0.0f, 720.0f, 1).then(SizeModifiers.fillMaxWidth), 0.0f, 0.0f, 0.0f, 32.0f, 7);
                    // The inner column aligns its children to the start while the outer column
                    // centers it, so the width-capped content sits in the middle of wide screens
                    // with its rows aligned to the start.
                    MeasurePolicy innerPolicy = ColumnPolicies.of(top, UiNodeConstants.alignStart, composer, 0);
                    int innerKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap innerLocals = composer.getCurrentCompositionLocalMap();
                    Modifier innerModifier = UiKit.materializeModifier(composer, contentModifier);
                    composer.startReusableNode();
                    // Second nested node for the content column, closed by the first
                    // endNode().
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUtils.set(setPolicy, composer, innerPolicy);
                    NodeUtils.set(setLocals, composer, innerLocals);
                    ComposeSupport.setKeyHash(innerKeyHash, composer, setKeyHash, composer);
                    NodeUtils.set(setModifier, composer, innerModifier);
                    // Section headers are LabelText calls. Every row is a plain call inside the
                    // inner column, so the on-screen order of rows is the order of these calls.
                    ComponentTokens.LabelText("Privacy and background use", null, composer, 6);
                    // Each switch follows the same pattern: read a field of the current
                    // AppSettings, remember a SettingToggle with its own byte that is rebuilt when
                    // the scope or the view model changed, then pass the value and the toggle to
                    // LabeledSwitch.
                    boolean disconnectInBackground = ((AppSettings) this.settings.getValue()).disconnectInBackground;
                    boolean backgroundChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onBackgroundChange = composer.rememberedValue();
                    if (backgroundChanged || onBackgroundChange == ComposerSentinels.empty) {
                        onBackgroundChange = new SettingToggle(this.scope, this.viewModel, (byte) 15);
                        composer.updateRememberedValue(onBackgroundChange);
                    }
                    // The supporting text is chosen from the current disconnectInBackground value,
                    // so flipping the switch swaps the explanation below it.
                    ComponentTokens.LabeledSwitch("Disconnect when the app is in the background", disconnectInBackground, (Function1) onBackgroundChange, ((AppSettings) this.settings.getValue()).disconnectInBackground ? "Recommended. No connection, network data or battery is used while the app is not visible." : "Sessions may stay open while the app is not visible, until the system pauses the app. The app never runs background services.", false, composer, 6, 16);
                    // The grace-period menu appears only while disconnectInBackground is on. The
                    // other branch opens and closes an empty group under a different key, so both
                    // outcomes leave a group at this position.
                    if (((AppSettings) this.settings.getValue()).disconnectInBackground) {
                        composer.startReplaceGroup(27766581);
                        java.util.List delayEntries = BackgroundGrace.entries;
                        BackgroundGrace backgroundGrace = ((AppSettings) this.settings.getValue()).backgroundGrace;
                        Object delayLabel = composer.rememberedValue();
                        // Label functions capture nothing, so they are created once for the empty
                        // slot and never compared again.
                        if (delayLabel == ComposerSentinels.empty) {
                            delayLabel = new ConstantLambda((byte) 29);
                            composer.updateRememberedValue(delayLabel);
                        }
                        Function1 delayLabelAction = (Function1) delayLabel;
                        boolean delayChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                        Object onDelayChange = composer.rememberedValue();
                        if (delayChanged || onDelayChange == ComposerSentinels.empty) {
                            onDelayChange = new SettingToggle(this.scope, this.viewModel, (byte) 7);
                            composer.updateRememberedValue(onDelayChange);
                        }
                        // ChoiceMenu receives the list of entries, the current value, the label
                        // function and the change callback. Here these are the BackgroundGrace
                        // entries and the setting's current value.
                        ComponentTokens.ChoiceMenu("Disconnect", delayEntries, backgroundGrace, delayLabelAction, (Function1) onDelayChange, null, composer, 3078, 32);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(27930912);
                        composer.endReplaceGroup();
                    }
                    // Across this branch, no two SettingToggle bytes are the same: 1 to 12 and 15
                    // to 17 each appear once.
                    boolean blockScreenshots = ((AppSettings) this.settings.getValue()).blockScreenshots;
                    boolean screenshotsChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onScreenshotsChange = composer.rememberedValue();
                    if (screenshotsChanged || onScreenshotsChange == ComposerSentinels.empty) {
                        onScreenshotsChange = new SettingToggle(this.scope, this.viewModel, (byte) 8);
                        composer.updateRememberedValue(onScreenshotsChange);
                    }
                    ComponentTokens.LabeledSwitch("Block screenshots of sessions", blockScreenshots, (Function1) onScreenshotsChange, "Hides remote screens from screenshots, screen recording and the recent-apps preview.", false, composer, 3078, 16);
                    boolean rememberPasswords = ((AppSettings) this.settings.getValue()).rememberPasswords;
                    boolean passwordsChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onPasswordsChange = composer.rememberedValue();
                    if (passwordsChanged || onPasswordsChange == ComposerSentinels.empty) {
                        onPasswordsChange = new SettingToggle(this.scope, this.viewModel, (byte) 9);
                        composer.updateRememberedValue(onPasswordsChange);
                    }
                    ComponentTokens.LabeledSwitch("Save passwords on this device", rememberPasswords, (Function1) onPasswordsChange, "Passwords and keys are encrypted with a key that never leaves this device. When off, saved passwords are removed the next time a connection is saved.", false, composer, 6, 16);
                    composer.startReplaceGroup(28693667);
                    // The system item sits in its own replace group. Its headline and supporting
                    // text come from DefaultTokens, and it adds a remembered SystemLambda built on
                    // the bridge.
                    ListItems.listItem(DefaultTokens.systemItemHeadline, null, DefaultTokens.systemItemSupporting, null, ComposableLambdas.rememberLambda(744263159, new SystemLambda(bridge, (byte) 10), composer), null, 0.0f, composer, 199686, 470);
                    composer.endReplaceGroup();
                    // This notice is fixed text and does not depend on any setting.
                    ComponentTokens.BodyText("Backup is turned off. Nothing is backed up to the cloud or transferred to other devices: all connections, passwords and trusted keys stay on this device.", composer, 0);
                    ComponentTokens.LabelText("Appearance", null, composer, 6);
                    java.util.List themeEntries = ThemeMode.entries;
                    // The theme menu lists every ThemeMode entry and shows the mode stored in the
                    // current AppSettings.
                    ThemeMode themeMode = ((AppSettings) this.settings.getValue()).themeMode;
                    Object themeLabel = composer.rememberedValue();
                    if (themeLabel == ComposerSentinels.empty) {
                        themeLabel = new ThemeLambda((byte) 1);
                        composer.updateRememberedValue(themeLabel);
                    }
                    Function1 themeLabelAction = (Function1) themeLabel;
                    boolean themeChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onThemeChange = composer.rememberedValue();
                    if (themeChanged || onThemeChange == ComposerSentinels.empty) {
                        onThemeChange = new SettingToggle(this.scope, this.viewModel, (byte) 10);
                        composer.updateRememberedValue(onThemeChange);
                    }
                    ComponentTokens.ChoiceMenu("Theme", themeEntries, themeMode, themeLabelAction, (Function1) onThemeChange, null, composer, 3078, 32);
                    // The wallpaper colors switch is composed only when bridge.isSdkAtLeastS()
                    // returns true. The other branch opens an empty group under its own key, just
                    // as the grace menu does.
                    if (bridge.isSdkAtLeastS()) {
                        composer.startReplaceGroup(29563000);
                        boolean dynamicColor = ((AppSettings) this.settings.getValue()).dynamicColor;
                        boolean dynamicColorChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                        Object onDynamicColorChange = composer.rememberedValue();
                        if (dynamicColorChanged || onDynamicColorChange == ComposerSentinels.empty) {
                            onDynamicColorChange = new SettingToggle(this.scope, this.viewModel, (byte) 11);
                            composer.updateRememberedValue(onDynamicColorChange);
                        }
                        ComponentTokens.LabeledSwitch("Use wallpaper colors", dynamicColor, (Function1) onDynamicColorChange, null, false, composer, 6, 24);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(29693696);
                        composer.endReplaceGroup();
                    }
                    // The Sessions section starts here and holds four switches, each following the
                    // same read-remember-switch pattern.
                    ComponentTokens.LabelText("Sessions", null, composer, 6);
                    boolean keepScreenOn = ((AppSettings) this.settings.getValue()).keepScreenOn;
                    boolean screenOnChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onScreenOnChange = composer.rememberedValue();
                    if (screenOnChanged || onScreenOnChange == ComposerSentinels.empty) {
                        onScreenOnChange = new SettingToggle(this.scope, this.viewModel, (byte) 12);
                        composer.updateRememberedValue(onScreenOnChange);
                    }
                    ComponentTokens.LabeledSwitch("Keep the screen on during sessions", keepScreenOn, (Function1) onScreenOnChange, null, false, composer, 6, 24);
                    boolean confirmDisconnect = ((AppSettings) this.settings.getValue()).confirmDisconnect;
                    boolean confirmChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onConfirmChange = composer.rememberedValue();
                    if (confirmChanged || onConfirmChange == ComposerSentinels.empty) {
                        onConfirmChange = new SettingToggle(this.scope, this.viewModel, (byte) 16);
                        composer.updateRememberedValue(onConfirmChange);
                    }
                    ComponentTokens.LabeledSwitch("Ask before disconnecting", confirmDisconnect, (Function1) onConfirmChange, null, false, composer, 6, 24);
                    boolean autoSyncClipboard = ((AppSettings) this.settings.getValue()).autoSyncClipboard;
                    boolean clipboardChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onClipboardChange = composer.rememberedValue();
                    if (clipboardChanged || onClipboardChange == ComposerSentinels.empty) {
                        onClipboardChange = new SettingToggle(this.scope, this.viewModel, (byte) 17);
                        composer.updateRememberedValue(onClipboardChange);
                    }
                    ComponentTokens.LabeledSwitch("Sync clipboard automatically", autoSyncClipboard, (Function1) onClipboardChange, "Copied text is shared both ways while a session is visible.", false, composer, 3078, 16);
                    boolean showSessionStats = ((AppSettings) this.settings.getValue()).showSessionStats;
                    boolean statsChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onStatsChange = composer.rememberedValue();
                    if (statsChanged || onStatsChange == ComposerSentinels.empty) {
                        onStatsChange = new SettingToggle(this.scope, this.viewModel, (byte) 1);
                        composer.updateRememberedValue(onStatsChange);
                    }
                    ComponentTokens.LabeledSwitch("Show connection statistics", showSessionStats, (Function1) onStatsChange, null, false, composer, 6, 24);
                    ComponentTokens.LabelText("Touch and input", null, composer, 6);
                    java.util.List touchEntries = TouchMode.entries;
                    // The touch menu uses a ConstantLambda byte 28 as its label function,
                    // remembered once, just like the grace menu's byte 29.
                    TouchMode touchMode = ((AppSettings) this.settings.getValue()).defaultTouchMode;
                    Object touchLabel = composer.rememberedValue();
                    if (touchLabel == ComposerSentinels.empty) {
                        touchLabel = new ConstantLambda((byte) 28);
                        composer.updateRememberedValue(touchLabel);
                    }
                    Function1 touchLabelAction = (Function1) touchLabel;
                    boolean touchChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onTouchChange = composer.rememberedValue();
                    if (touchChanged || onTouchChange == ComposerSentinels.empty) {
                        onTouchChange = new SettingToggle(this.scope, this.viewModel, (byte) 2);
                        composer.updateRememberedValue(onTouchChange);
                    }
                    // Unlike the other menus, this one has supporting text, which is the
                    // description of the touch mode currently selected.
                    ComponentTokens.ChoiceMenu("Default touch mode", touchEntries, touchMode, touchLabelAction, (Function1) onTouchChange, ((AppSettings) this.settings.getValue()).defaultTouchMode.description, composer, 3078, 0);
                    boolean showExtraKeys = ((AppSettings) this.settings.getValue()).showExtraKeys;
                    boolean extraKeysChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onExtraKeysChange = composer.rememberedValue();
                    if (extraKeysChanged || onExtraKeysChange == ComposerSentinels.empty) {
                        onExtraKeysChange = new SettingToggle(this.scope, this.viewModel, (byte) 3);
                        composer.updateRememberedValue(onExtraKeysChange);
                    }
                    ComponentTokens.LabeledSwitch("Show extra keys bar", showExtraKeys, (Function1) onExtraKeysChange, null, false, composer, 6, 24);
                    boolean hapticFeedback = ((AppSettings) this.settings.getValue()).hapticFeedback;
                    boolean hapticChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onHapticChange = composer.rememberedValue();
                    if (hapticChanged || onHapticChange == ComposerSentinels.empty) {
                        onHapticChange = new SettingToggle(this.scope, this.viewModel, (byte) 4);
                        composer.updateRememberedValue(onHapticChange);
                    }
                    ComponentTokens.LabeledSwitch("Vibrate on clicks", hapticFeedback, (Function1) onHapticChange, null, false, composer, 6, 24);
                    boolean invertScroll = ((AppSettings) this.settings.getValue()).invertScroll;
                    boolean scrollChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onScrollChange = composer.rememberedValue();
                    if (scrollChanged || onScrollChange == ComposerSentinels.empty) {
                        onScrollChange = new SettingToggle(this.scope, this.viewModel, (byte) 5);
                        composer.updateRememberedValue(onScrollChange);
                    }
                    ComponentTokens.LabeledSwitch("Reverse scrolling direction", invertScroll, (Function1) onScrollChange, null, false, composer, 6, 24);
                    // Both the headline and the second content lambda read settings. The
                    // TerminalLambda also captures the scope and the view model. Both lambdas are
                    // remembered under fixed keys.
                    ListItems.listItem(ComposableLambdas.rememberLambda(1534868320, new SettingsTextLambda(this.settings, (byte) 1), composer), null, ComposableLambdas.rememberLambda(-288554845, new TerminalLambda(this.scope, this.viewModel, this.settings, (byte) 0), composer), null, null, null, 0.0f, composer, 3078, 502);
                    ComponentTokens.LabelText("Terminal", null, composer, 6);
                    // The first row of the Terminal section uses the same two lambda classes as
                    // the row above, with byte 2 for the text and byte 1 for the TerminalLambda.
                    ListItems.listItem(ComposableLambdas.rememberLambda(-120412201, new SettingsTextLambda(this.settings, (byte) 2), composer), null, ComposableLambdas.rememberLambda(-83416998, new TerminalLambda(this.scope, this.viewModel, this.settings, (byte) 1), composer), null, null, null, 0.0f, composer, 3078, 502);
                    // The scrollback choices are a fixed list of five line counts, from 500 to
                    // 10000, built again on each composition.
                    List scrollbackOptions = UiKit.listOf(new Integer[]{500, 1000, 2000, 5000, 10000});
                    Integer scrollbackLines = ((AppSettings) this.settings.getValue()).terminalScrollbackLines;
                    Object scrollbackLabel = composer.rememberedValue();
                    if (scrollbackLabel == ComposerSentinels.empty) {
                        scrollbackLabel = new ThemeLambda((byte) 0);
                        composer.updateRememberedValue(scrollbackLabel);
                    }
                    Function1 scrollbackLabelAction = (Function1) scrollbackLabel;
                    boolean scrollbackChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onScrollbackChange = composer.rememberedValue();
                    if (scrollbackChanged || onScrollbackChange == ComposerSentinels.empty) {
                        onScrollbackChange = new SettingToggle(this.scope, this.viewModel, (byte) 6);
                        composer.updateRememberedValue(onScrollbackChange);
                    }
                    // The Integer options and the current Integer go through the same ChoiceMenu
                    // as the enum menus, with ThemeLambda byte 0 as the label function and
                    // SettingToggle byte 6 as the change callback.
                    ComponentTokens.ChoiceMenu("Scrollback", scrollbackOptions, scrollbackLines, scrollbackLabelAction, (Function1) onScrollbackChange, null, composer, 3126, 32);
                    ComponentTokens.LabelText("Trusted SSH servers", null, composer, 6);
                    // The empty notice and the non-empty case use different group keys. The single
                    // endReplaceGroup below closes whichever branch opened.
                    if (((List) this.sessions.getValue()).isEmpty()) {
                        composer.startReplaceGroup(970876965);
                        ComponentTokens.BodyText("No servers trusted yet.", composer, 6);
                    } else {
                        composer.startReplaceGroup(32448480);
                    }
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(970879642);
                    // Emits one list item per TrustedServer in sessions, inside its own group,
                    // each with lambdas built for that server. The items are not keyed, so the
                    // composer matches them by position. An empty list emits nothing here beyond
                    // the notice above.
                    for (TrustedServer trustedServer : (List<TrustedServer>) this.sessions.getValue()) {
                        // The forget action captures the scope, the view model and the server, so
                        // each row's ForgetServerLambda acts on its own server.
                        ListItems.listItem(ComposableLambdas.rememberLambda(-789427500, new TrustedServerLambda(trustedServer, (byte) 0), composer), null, ComposableLambdas.rememberLambda(-1416586921, new TrustedServerLambda(trustedServer, (byte) 1), composer), null, ComposableLambdas.rememberLambda(1028618329, new ForgetServerLambda(this.scope, this.viewModel, trustedServer, (byte) 14), composer), null, 0.0f, composer, 199686, 470);
                    }
                    composer.endReplaceGroup();
                    ComponentTokens.LabelText("Data", null, composer, 6);
                    // The data item takes its headline and supporting text from DefaultTokens,
                    // plus a remembered DataLambda on the MutableState taken from actions.
                    ListItems.listItem(DefaultTokens.dataItemHeadline, null, DefaultTokens.dataItemSupporting, null, ComposableLambdas.rememberLambda(141609693, new DataLambda(dataState, (byte) 11), composer), null, 0.0f, composer, 199686, 470);
                    ComponentTokens.LabelText("About", null, composer, 6);
                    // The About content closes the inner column. The two endNode calls that follow
                    // must stay after it.
                    SettingsLayout.AboutContent(0, composer);
                    composer.endNode();
                    composer.endNode();
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
    }
}
