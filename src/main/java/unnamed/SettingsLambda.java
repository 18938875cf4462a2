package unnamed;

import kotlin.Unit;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * One renderer for the settings area and the connection list and detail screens; the variant byte
 * picks the branch in invoke, and the fields hold different types depending on which constructor
 * built the instance.
 */
public final class SettingsLambda implements TriFunction {
    // Selects which screen content this lambda renders.
    public final byte variant;
    public final NetworkEnvironment viewModel;
    /**
     * Holds a Notifier when built by the first or third constructor and a WritableState when built
     * by the second; each branch of invoke casts it to match.
     */
    public final Object actions;
    /**
     * Holds a RouteState for variants 0 to 3 and an AndroidSystemBridge for the second
     * constructor, so a branch cast that disagrees with its constructor fails with
     * ClassCastException.
     */
    public final Object payload;
    public final AppScope scope;
    public final ReadableState settings;
    /**
     * Variants 2 and 3 read this as a list of ConnectionProfile, while the default branch iterates
     * it as a list of TrustedServer.
     */
    public final ReadableState sessions;

    /**
     * Used by variant 0 to build variant 3. It stores the same fields as the third constructor and
     * differs only in parameter order.
     */
    public SettingsLambda(NetworkEnvironment networkEnvironment, RouteState routeState, Notifier notifier, AppScope appScope, ReadableState settingsState, ReadableState sessionsState, byte variant) {
        this.variant = variant;
        this.viewModel = networkEnvironment;
        this.payload = routeState;
        this.actions = notifier;
        this.scope = appScope;
        this.settings = settingsState;
        this.sessions = sessionsState;
    }

    /**
     * Always sets variant 4, which no case label matches, so every instance built here runs the
     * default branch (the settings screen).
     */
    public SettingsLambda(AppScope appScope, NetworkEnvironment networkEnvironment, AndroidSystemBridge androidSystemBridge, WritableState settingsState, WritableState sessionsState, WritableState actionsState) {
        this.variant = (byte) 4;
        this.scope = appScope;
        this.viewModel = networkEnvironment;
        this.payload = androidSystemBridge;
        this.settings = settingsState;
        this.sessions = sessionsState;
        this.actions = actionsState;
    }

    /**
     * Used by variant 1 to build variant 2. The variant is supplied by the caller, and any value
     * outside 0 to 3 falls into the default branch.
     */
    public SettingsLambda(RouteState routeState, AppScope appScope, NetworkEnvironment networkEnvironment, Notifier notifier, ReadableState settingsState, ReadableState sessionsState, byte variant) {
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
        switch (this.variant) {
            case 0: {
                ScaffoldScope scaffoldScope = (ScaffoldScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int flags = (Integer) obj3;
                // If the caller left bits 2 and 4 clear, the scope has not been compared yet, so
                // ask the composer and record 4 for changed or 2 for unchanged. Bit 8 chooses an
                // instance comparison instead of an equality comparison.
                if ((flags & 6) == 0) {
                    flags |= ((flags & 8) == 0 ? composer.changed(scaffoldScope) : composer.changedInstance(scaffoldScope)) ? 4 : 2;
                }
                // Work can be skipped only when the masked flags equal 18: unchanged scope (2),
                // bit 16 set and bit 1 clear. For example, 18 allows skipping, while 20 (16 +
                // changed 4) or 19 forces the body to run.
                if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    // Wraps the variant 3 list content in a Scaffold, passing on the same state
                    // objects. Only the low scope bits (flags & 14) are forwarded.
                    ScaffoldLayout.Scaffold(scaffoldScope, null, null, null, null, ComposableLambdas.rememberLambda(-2039266649, new SettingsLambda(this.viewModel, (RouteState) this.payload, (Notifier) this.actions, this.scope, this.settings, this.sessions, (byte) 3), composer), composer, (flags & 14) | 1572864);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 1: {
                ScaffoldScope scaffoldScope = (ScaffoldScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int flags = (Integer) obj3;
                if ((flags & 6) == 0) {
                    flags |= ((flags & 8) == 0 ? composer.changed(scaffoldScope) : composer.changedInstance(scaffoldScope)) ? 4 : 2;
                }
                if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    // Same shape as variant 0, but the content is variant 2, the route-dependent
                    // detail pane.
                    ScaffoldLayout.Scaffold(scaffoldScope, null, null, null, null, ComposableLambdas.rememberLambda(1361765736, new SettingsLambda((RouteState) this.payload, this.scope, this.viewModel, (Notifier) this.actions, this.settings, this.sessions, (byte) 2), composer), composer, (flags & 14) | 1572864);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 2: {
                BoxContentScope boxScope = (BoxContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int flags = (Integer) obj3;
                // The box scope is never compared here, so only bit 16 and bit 1 count: 16 allows
                // skipping, and 17 or 0 runs the body.
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    RouteState routeState = (RouteState) this.payload;
                    Notifier notifier = (Notifier) this.actions;
                    RouteArgument currentRoute = routeState.currentRoute();
                    // A missing route argument and a null value both take the empty-state branch
                    // below.
                    String route = currentRoute != null ? (String) currentRoute.value : null;
                    // Each route branch opens a replace group with its own key, so switching
                    // routes discards the previous branch's remembered values instead of reusing
                    // them by position.
                    if (route == null) {
                        composer.startReplaceGroup(-1308148882);
                        // Uses | rather than || so both changed() calls always run. The composer
                        // records each comparison in order, and short-circuiting would
                        // desynchronise later reads.
                        boolean backChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                        Object onBack = composer.rememberedValue();
                        // rememberedValue has no key and reads the next slot, so the callbacks in
                        // each branch must be read and written in the same order on every pass.
                        // Otherwise a cached callback ends up in the wrong slot.
                        if (backChanged || onBack == ComposerSentinels.empty) {
                            onBack = new ActionLambda(this.scope, routeState, (byte) 0);
                            composer.updateRememberedValue(onBack);
                        }
                        ConnectionUiUtils.EmptyConnectionState((NoArgAction) onBack, composer, 0);
                        composer.endGroup(false);
                    } else if (route.equals("new")) {
                        composer.startReplaceGroup(-1897811096);
                        Object cachedProfile = composer.rememberedValue();
                        // The draft profile is created only on the first pass and then reused, so
                        // recomposition keeps the same random UUID instead of minting a new id
                        // every frame.
                        if (cachedProfile == ComposerSentinels.empty) {
                            Object companion = ConnectionProfile.Companion;
                            IdFactory idFactory = this.viewModel.idFactory;
                            String newId = UUID.randomUUID().toString();
                            ConnectionProfile newProfile = new ConnectionProfile(newId, null, null, 0, null, 536870910);
                            composer.updateRememberedValue(newProfile);
                            cachedProfile = newProfile;
                        }
                        ConnectionProfile connectionProfile = (ConnectionProfile) cachedProfile;
                        // Reads the setting on every pass so the details form follows a change to
                        // the password option while it is open.
                        boolean savePasswords = ((AppSettings) this.settings.getValue()).rememberPasswords;
                        boolean saveChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel) | composer.changed(routeState);
                        Object onSave = composer.rememberedValue();
                        if (saveChanged || onSave == ComposerSentinels.empty) {
                            onSave = new ConnectionActionLambda(this.scope, this.viewModel, routeState, (byte) 0);
                            composer.updateRememberedValue(onSave);
                        }
                        SingleArgAction saveAction = (SingleArgAction) onSave;
                        boolean closeChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                        Object onClose = composer.rememberedValue();
                        if (closeChanged || onClose == ComposerSentinels.empty) {
                            onClose = new ActionLambda(this.scope, routeState, (byte) 2);
                            composer.updateRememberedValue(onClose);
                        }
                        NoArgAction closeAction = (NoArgAction) onClose;
                        ConnectionProfileCompanion profileCompanion = ConnectionProfile.Companion;
                        // The second argument is true here and false in the edit branch; this is
                        // the only difference between the create and edit calls.
                        ConnectionDetailsUi.ConnectionDetails(connectionProfile, true, savePasswords, saveAction, closeAction, composer, 48);
                        composer.endGroup(false);
                    } else if (route.startsWith("edit:")) {
                        composer.startReplaceGroup(-1897021898);
                        // Linear first-match search. With duplicate ids, the earliest profile in
                        // the list wins.
                        Iterator it = ((List) this.sessions.getValue()).iterator();
                        Object candidate;
                        while (true) {
                            if (it.hasNext()) {
                                candidate = it.next();
                                if (ConnectionUiUtils.nullSafeEquals(((ConnectionProfile) candidate).id, StringUtilsKt.removePrefix(route, "edit:"))) {
                                    break;
                                }
                            } else {
                                candidate = null;
                                break;
                            }
                        }
                        ConnectionProfile editedProfile = (ConnectionProfile) candidate;
                        // A nested replace group inside the edit group keeps the found and
                        // not-found layouts from sharing slots. The outer group is closed
                        // separately below.
                        if (editedProfile == null) {
                            composer.startReplaceGroup(-1308116018);
                            boolean backChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                            Object onBack = composer.rememberedValue();
                            if (backChanged || onBack == ComposerSentinels.empty) {
                                onBack = new ActionLambda(this.scope, routeState, (byte) 3);
                                composer.updateRememberedValue(onBack);
                            }
                            ConnectionUiUtils.EmptyConnectionState((NoArgAction) onBack, composer, 0);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-1308114314);
                            boolean savePasswords = ((AppSettings) this.settings.getValue()).rememberPasswords;
                            boolean saveChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel) | composer.changed(routeState);
                            Object onSave = composer.rememberedValue();
                            if (saveChanged || onSave == ComposerSentinels.empty) {
                                onSave = new ConnectionActionLambda(this.scope, this.viewModel, routeState, (byte) 1);
                                composer.updateRememberedValue(onSave);
                            }
                            SingleArgAction saveAction = (SingleArgAction) onSave;
                            boolean closeChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                            Object onClose = composer.rememberedValue();
                            if (closeChanged || onClose == ComposerSentinels.empty) {
                                onClose = new ActionLambda(this.scope, routeState, (byte) 4);
                                composer.updateRememberedValue(onClose);
                            }
                            NoArgAction closeAction = (NoArgAction) onClose;
                            ConnectionProfileCompanion profileCompanion = ConnectionProfile.Companion;
                            ConnectionDetailsUi.ConnectionDetails(editedProfile, false, savePasswords, saveAction, closeAction, composer, 48);
                            composer.endGroup(false);
                        }
                        // Closes the outer edit group; each startReplaceGroup above is paired with
                        // exactly one endGroup on every path.
                        composer.endGroup(false);
                    } else {
                        // Every other route is treated as a view route. removePrefix returns the
                        // string unchanged when "view:" is absent, so an unprefixed route is
                        // matched as a whole id.
                        composer.startReplaceGroup(-1896429612);
                        Iterator it = ((List) this.sessions.getValue()).iterator();
                        Object candidate;
                        while (true) {
                            if (it.hasNext()) {
                                candidate = it.next();
                                if (ConnectionUiUtils.nullSafeEquals(((ConnectionProfile) candidate).id, StringUtilsKt.removePrefix(route, "view:"))) {
                                    break;
                                }
                            } else {
                                candidate = null;
                                break;
                            }
                        }
                        ConnectionProfile viewedProfile = (ConnectionProfile) candidate;
                        if (viewedProfile == null) {
                            composer.startReplaceGroup(-1308097554);
                            boolean backChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                            Object onBack = composer.rememberedValue();
                            if (backChanged || onBack == ComposerSentinels.empty) {
                                onBack = new ActionLambda(this.scope, routeState, (byte) 5);
                                composer.updateRememberedValue(onBack);
                            }
                            ConnectionUiUtils.EmptyConnectionState((NoArgAction) onBack, composer, 0);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-1308095208);
                            boolean backChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                            Object onBack = composer.rememberedValue();
                            if (backChanged || onBack == ComposerSentinels.empty) {
                                onBack = new ActionLambda(this.scope, routeState, (byte) 6);
                                composer.updateRememberedValue(onBack);
                            }
                            NoArgAction backAction = (NoArgAction) onBack;
                            // Rebuilt when the viewed profile instance changes, not only when
                            // scope or route change, because the fallback captures that profile.
                            boolean fallbackChanged = composer.changedInstance(this.scope) | composer.changed(routeState) | composer.changedInstance(viewedProfile);
                            Object onFallback = composer.rememberedValue();
                            if (fallbackChanged || onFallback == ComposerSentinels.empty) {
                                onFallback = new ProbeFallback(viewedProfile, this.scope, routeState, (byte) 9);
                                composer.updateRememberedValue(onFallback);
                            }
                            NoArgAction fallbackAction = (NoArgAction) onFallback;
                            // The probe captures both the profile and the view model, so a change
                            // to either replaces the cached callback.
                            boolean probeChanged = composer.changedInstance(this.scope) | composer.changedInstance(viewedProfile) | composer.changedInstance(this.viewModel) | composer.changed(routeState);
                            Object onProbe = composer.rememberedValue();
                            if (probeChanged || onProbe == ComposerSentinels.empty) {
                                onProbe = new ProbeLambda(this.scope, viewedProfile, this.viewModel, routeState, (byte) 2);
                                composer.updateRememberedValue(onProbe);
                            }
                            NoArgAction probeAction = (NoArgAction) onProbe;
                            boolean editChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                            Object onEdit = composer.rememberedValue();
                            if (editChanged || onEdit == ComposerSentinels.empty) {
                                onEdit = new ActionLambda(this.scope, routeState, (byte) 1);
                                composer.updateRememberedValue(onEdit);
                            }
                            NoArgAction editAction = (NoArgAction) onEdit;
                            ConnectionProfileCompanion profileCompanion = ConnectionProfile.Companion;
                            // Receives the back, fallback, probe and edit callbacks in that order;
                            // they are distinct ActionLambda variants and must not be swapped.
                            ConnectionUiUtils.ConnectionItem(this.viewModel, viewedProfile, notifier, backAction, fallbackAction, probeAction, editAction, composer, 8);
                            composer.endGroup(false);
                        }
                        composer.endGroup(false);
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 3: {
                BoxContentScope boxScope = (BoxContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int flags = (Integer) obj3;
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    RouteState routeState = (RouteState) this.payload;
                    // Both lists are read before the route, so a change to either state triggers
                    // this pass.
                    List settingsList = (List) this.settings.getValue();
                    List sessionList = (List) this.sessions.getValue();
                    RouteArgument currentRoute = routeState.currentRoute();
                    String route;
                    if (currentRoute != null) {
                        route = (String) currentRoute.value;
                    } else {
                        route = null;
                    }
                    // The paste callback depends only on scope and route, so it survives changes
                    // to the lists.
                    boolean pasteChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                    Object onPaste = composer.rememberedValue();
                    if (pasteChanged || onPaste == ComposerSentinels.empty) {
                        onPaste = new PasteLambda(this.scope, routeState, (byte) 0);
                        composer.updateRememberedValue(onPaste);
                    }
                    SingleArgAction pasteAction = (SingleArgAction) onPaste;
                    // This callback depends only on the view model, so route changes do not
                    // recreate it.
                    boolean notifyChanged = composer.changedInstance(this.viewModel);
                    Object onNotify = composer.rememberedValue();
                    if (notifyChanged || onNotify == ComposerSentinels.empty) {
                        onNotify = new NotifierLambda(this.viewModel, (byte) 14);
                        composer.updateRememberedValue(onNotify);
                    }
                    SingleArgAction notifyAction = (SingleArgAction) onNotify;
                    boolean addChanged = composer.changedInstance(this.scope) | composer.changed(routeState);
                    Object onAdd = composer.rememberedValue();
                    if (addChanged || onAdd == ComposerSentinels.empty) {
                        onAdd = new ActionLambda(this.scope, routeState, (byte) 7);
                        composer.updateRememberedValue(onAdd);
                    }
                    // The route is passed as read, possibly null, when no argument is present.
                    ConnectionUiUtils.ConnectionList(this.viewModel, settingsList, sessionList, route, (Notifier) this.actions, pasteAction, notifyAction, (NoArgAction) onAdd, composer, 8);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            default: {
                // These casts hold only for instances built by the second constructor, which is
                // the only one that fixes the variant to 4.
                AndroidSystemBridge bridge = (AndroidSystemBridge) this.payload;
                WritableState dataState = (WritableState) this.actions;
                FloatProvider floatProvider = (FloatProvider) obj;
                UiComposer composer = (UiComposer) obj2;
                int flags = (Integer) obj3;
                // This branch asks for an equality comparison of the padding provider directly,
                // with no instance-comparison alternative.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(floatProvider) ? 4 : 2;
                }
                // Same skip rule as variants 0 and 1: masked value 18 allows skipping, and
                // anything else runs.
                if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    // The outer column fills the screen, applies the provided padding and scrolls
                    // vertically. Its children are centred horizontally.
                    UiModifier scrollModifier = DefaultTokens.scrollable(FlowFactory.padding(SizeTokens.fillSize, floatProvider), DefaultTokens.rememberScroll(composer), true);
                    HorizontalAlign centered = Palette.centerHorizontally;
                    VerticalArrangement top = AlignTop.top;
                    ColumnPolicy outerPolicy = ColumnLayouts.columnMeasurePolicy(top, centered, composer, 48);
                    // The key hash, local map, policy and modifier are captured before the node is
                    // started, then written onto it in the fixed order below.
                    int outerKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap outerLocals = composer.currentCompositionLocalMap();
                    UiModifier outerModifier = ComposeHelpers.materialize(composer, scrollModifier);
                    // Reuses the existing layout node on recomposition and creates one only while
                    // inserting. This node is closed by the second endGroup(true) at the end.
                    composer.startReusableNode();
                    boolean inserting = composer.inserting;
                    NodeFactory nodeFactory = NodeFactories.layoutNode;
                    if (inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    PolicySetter setPolicy = Palette.setMeasurePolicy;
                    NumberUtils.updateNode(setPolicy, composer, outerPolicy);
                    PropertySetter setLocals = Palette.setLocalMap;
                    NumberUtils.updateNode(setLocals, composer, outerLocals);
                    Integer keyHash = outerKeyHash;
                    PolicySetter setKeyHash = Palette.setKeyHash;
                    NumberUtils.updateNode(setKeyHash, composer, keyHash);
                    NumberUtils.reconcile(composer);
                    PropertySetter setModifier = Palette.setModifier;
                    NumberUtils.updateNode(setModifier, composer, outerModifier);
                    // The content is full width but capped at 720, with only 32 of bottom padding,
                    // and is start-aligned inside the centred outer column.
                    UiModifier contentModifier = FlowFactory.paddingEdges(SizeTokens.widthIn(Curves.empty, 0.0f, 720.0f, 1).then(SizeTokens.fillWidth), 0.0f, 0.0f, 0.0f, 32.0f, 7);
                    ColumnPolicy innerPolicy = ColumnLayouts.columnMeasurePolicy(top, Palette.start, composer, 0);
                    int innerKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap innerLocals = composer.currentCompositionLocalMap();
                    UiModifier innerModifier = ComposeHelpers.materialize(composer, contentModifier);
                    composer.startReusableNode();
                    // Second nested node for the content column, closed by the first
                    // endGroup(true).
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NumberUtils.updateNode(setPolicy, composer, innerPolicy);
                    NumberUtils.updateNode(setLocals, composer, innerLocals);
                    NodeUpdates.applyKeyHash(innerKeyHash, composer, setKeyHash, composer);
                    NumberUtils.updateNode(setModifier, composer, innerModifier);
                    ComponentTokens.SectionHeader("Privacy and background use", null, composer, 6);
                    boolean disconnectInBackground = ((AppSettings) this.settings.getValue()).disconnectInBackground;
                    boolean backgroundChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onBackgroundChange = composer.rememberedValue();
                    if (backgroundChanged || onBackgroundChange == ComposerSentinels.empty) {
                        onBackgroundChange = new SettingToggle(this.scope, this.viewModel, (byte) 15);
                        composer.updateRememberedValue(onBackgroundChange);
                    }
                    // The description text follows the same setting as the switch, so the two
                    // always change together.
                    ComponentTokens.SwitchRow("Disconnect when the app is in the background", disconnectInBackground, (SingleArgAction) onBackgroundChange, ((AppSettings) this.settings.getValue()).disconnectInBackground ? "Recommended. No connection, network data or battery is used while the app is not visible." : "Sessions may stay open while the app is not visible, until the system pauses the app. The app never runs background services.", false, composer, 6, 16);
                    // The delay choice is shown only while disconnecting in the background is on.
                    if (((AppSettings) this.settings.getValue()).disconnectInBackground) {
                        composer.startReplaceGroup(27766581);
                        EntryList delayEntries = DisconnectDelay.entries;
                        BackgroundGrace backgroundGrace = ((AppSettings) this.settings.getValue()).backgroundGrace;
                        Object delayLabel = composer.rememberedValue();
                        // Label formatters capture nothing, so they are created once and never
                        // replaced.
                        if (delayLabel == ComposerSentinels.empty) {
                            delayLabel = new ConstantLambda((byte) 29);
                            composer.updateRememberedValue(delayLabel);
                        }
                        SingleArgAction delayLabelAction = (SingleArgAction) delayLabel;
                        boolean delayChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                        Object onDelayChange = composer.rememberedValue();
                        if (delayChanged || onDelayChange == ComposerSentinels.empty) {
                            onDelayChange = new SettingToggle(this.scope, this.viewModel, (byte) 7);
                            composer.updateRememberedValue(onDelayChange);
                        }
                        ComponentTokens.ChoiceRow("Disconnect", delayEntries, backgroundGrace, delayLabelAction, (SingleArgAction) onDelayChange, null, composer, 3078, 32);
                        composer.endGroup(false);
                    } else {
                        // An empty group under a different key keeps the slot structure distinct
                        // from the shown-delay case when the setting flips.
                        composer.startReplaceGroup(27930912);
                        composer.endGroup(false);
                    }
                    boolean blockScreenshots = ((AppSettings) this.settings.getValue()).blockScreenshots;
                    boolean screenshotsChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onScreenshotsChange = composer.rememberedValue();
                    if (screenshotsChanged || onScreenshotsChange == ComposerSentinels.empty) {
                        onScreenshotsChange = new SettingToggle(this.scope, this.viewModel, (byte) 8);
                        composer.updateRememberedValue(onScreenshotsChange);
                    }
                    ComponentTokens.SwitchRow("Block screenshots of sessions", blockScreenshots, (SingleArgAction) onScreenshotsChange, "Hides remote screens from screenshots, screen recording and the recent-apps preview.", false, composer, 3078, 16);
                    boolean rememberPasswords = ((AppSettings) this.settings.getValue()).rememberPasswords;
                    boolean passwordsChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onPasswordsChange = composer.rememberedValue();
                    if (passwordsChanged || onPasswordsChange == ComposerSentinels.empty) {
                        onPasswordsChange = new SettingToggle(this.scope, this.viewModel, (byte) 9);
                        composer.updateRememberedValue(onPasswordsChange);
                    }
                    ComponentTokens.SwitchRow("Save passwords on this device", rememberPasswords, (SingleArgAction) onPasswordsChange, "Passwords and keys are encrypted with a key that never leaves this device. When off, saved passwords are removed the next time a connection is saved.", false, composer, 6, 16);
                    // Wraps the system list item in its own group.
                    composer.startReplaceGroup(28693667);
                    ListItems.ListItem(DefaultTokens.systemItemHeadline, null, DefaultTokens.systemItemSupporting, null, ComposableLambdas.rememberLambda(744263159, new SystemLambda(bridge, (byte) 10), composer), null, 0.0f, composer, 199686, 470);
                    composer.endGroup(false);
                    ComponentTokens.InfoText("Backup is turned off. Nothing is backed up to the cloud or transferred to other devices: all connections, passwords and trusted keys stay on this device.", composer, 0);
                    ComponentTokens.SectionHeader("Appearance", null, composer, 6);
                    EntryList themeEntries = ThemeMode.entries;
                    ThemeMode themeMode = ((AppSettings) this.settings.getValue()).themeMode;
                    Object themeLabel = composer.rememberedValue();
                    if (themeLabel == ComposerSentinels.empty) {
                        themeLabel = new ThemeLambda((byte) 1);
                        composer.updateRememberedValue(themeLabel);
                    }
                    SingleArgAction themeLabelAction = (SingleArgAction) themeLabel;
                    boolean themeChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onThemeChange = composer.rememberedValue();
                    if (themeChanged || onThemeChange == ComposerSentinels.empty) {
                        onThemeChange = new SettingToggle(this.scope, this.viewModel, (byte) 10);
                        composer.updateRememberedValue(onThemeChange);
                    }
                    ComponentTokens.ChoiceRow("Theme", themeEntries, themeMode, themeLabelAction, (SingleArgAction) onThemeChange, null, composer, 3078, 32);
                    // The wallpaper colour switch is shown only when the bridge reports SDK 31 or
                    // newer; older devices get an empty group instead.
                    if (bridge.isSdkAtLeast31) {
                        composer.startReplaceGroup(29563000);
                        boolean dynamicColor = ((AppSettings) this.settings.getValue()).dynamicColor;
                        boolean dynamicColorChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                        Object onDynamicColorChange = composer.rememberedValue();
                        if (dynamicColorChanged || onDynamicColorChange == ComposerSentinels.empty) {
                            onDynamicColorChange = new SettingToggle(this.scope, this.viewModel, (byte) 11);
                            composer.updateRememberedValue(onDynamicColorChange);
                        }
                        ComponentTokens.SwitchRow("Use wallpaper colors", dynamicColor, (SingleArgAction) onDynamicColorChange, null, false, composer, 6, 24);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(29693696);
                        composer.endGroup(false);
                    }
                    ComponentTokens.SectionHeader("Sessions", null, composer, 6);
                    boolean keepScreenOn = ((AppSettings) this.settings.getValue()).keepScreenOn;
                    boolean screenOnChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onScreenOnChange = composer.rememberedValue();
                    if (screenOnChanged || onScreenOnChange == ComposerSentinels.empty) {
                        onScreenOnChange = new SettingToggle(this.scope, this.viewModel, (byte) 12);
                        composer.updateRememberedValue(onScreenOnChange);
                    }
                    ComponentTokens.SwitchRow("Keep the screen on during sessions", keepScreenOn, (SingleArgAction) onScreenOnChange, null, false, composer, 6, 24);
                    boolean confirmDisconnect = ((AppSettings) this.settings.getValue()).confirmDisconnect;
                    boolean confirmChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onConfirmChange = composer.rememberedValue();
                    if (confirmChanged || onConfirmChange == ComposerSentinels.empty) {
                        onConfirmChange = new SettingToggle(this.scope, this.viewModel, (byte) 16);
                        composer.updateRememberedValue(onConfirmChange);
                    }
                    ComponentTokens.SwitchRow("Ask before disconnecting", confirmDisconnect, (SingleArgAction) onConfirmChange, null, false, composer, 6, 24);
                    boolean autoSyncClipboard = ((AppSettings) this.settings.getValue()).autoSyncClipboard;
                    boolean clipboardChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onClipboardChange = composer.rememberedValue();
                    if (clipboardChanged || onClipboardChange == ComposerSentinels.empty) {
                        onClipboardChange = new SettingToggle(this.scope, this.viewModel, (byte) 17);
                        composer.updateRememberedValue(onClipboardChange);
                    }
                    ComponentTokens.SwitchRow("Sync clipboard automatically", autoSyncClipboard, (SingleArgAction) onClipboardChange, "Copied text is shared both ways while a session is visible.", false, composer, 3078, 16);
                    boolean showSessionStats = ((AppSettings) this.settings.getValue()).showSessionStats;
                    boolean statsChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onStatsChange = composer.rememberedValue();
                    if (statsChanged || onStatsChange == ComposerSentinels.empty) {
                        onStatsChange = new SettingToggle(this.scope, this.viewModel, (byte) 1);
                        composer.updateRememberedValue(onStatsChange);
                    }
                    ComponentTokens.SwitchRow("Show connection statistics", showSessionStats, (SingleArgAction) onStatsChange, null, false, composer, 6, 24);
                    ComponentTokens.SectionHeader("Touch and input", null, composer, 6);
                    EntryList touchEntries = TouchMode.entries;
                    TouchMode touchMode = ((AppSettings) this.settings.getValue()).defaultTouchMode;
                    Object touchLabel = composer.rememberedValue();
                    if (touchLabel == ComposerSentinels.empty) {
                        touchLabel = new ConstantLambda((byte) 28);
                        composer.updateRememberedValue(touchLabel);
                    }
                    SingleArgAction touchLabelAction = (SingleArgAction) touchLabel;
                    boolean touchChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onTouchChange = composer.rememberedValue();
                    if (touchChanged || onTouchChange == ComposerSentinels.empty) {
                        onTouchChange = new SettingToggle(this.scope, this.viewModel, (byte) 2);
                        composer.updateRememberedValue(onTouchChange);
                    }
                    ComponentTokens.ChoiceRow("Default touch mode", touchEntries, touchMode, touchLabelAction, (SingleArgAction) onTouchChange, ((AppSettings) this.settings.getValue()).defaultTouchMode.description, composer, 3078, 0);
                    boolean showExtraKeys = ((AppSettings) this.settings.getValue()).showExtraKeys;
                    boolean extraKeysChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onExtraKeysChange = composer.rememberedValue();
                    if (extraKeysChanged || onExtraKeysChange == ComposerSentinels.empty) {
                        onExtraKeysChange = new SettingToggle(this.scope, this.viewModel, (byte) 3);
                        composer.updateRememberedValue(onExtraKeysChange);
                    }
                    ComponentTokens.SwitchRow("Show extra keys bar", showExtraKeys, (SingleArgAction) onExtraKeysChange, null, false, composer, 6, 24);
                    boolean hapticFeedback = ((AppSettings) this.settings.getValue()).hapticFeedback;
                    boolean hapticChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onHapticChange = composer.rememberedValue();
                    if (hapticChanged || onHapticChange == ComposerSentinels.empty) {
                        onHapticChange = new SettingToggle(this.scope, this.viewModel, (byte) 4);
                        composer.updateRememberedValue(onHapticChange);
                    }
                    ComponentTokens.SwitchRow("Vibrate on clicks", hapticFeedback, (SingleArgAction) onHapticChange, null, false, composer, 6, 24);
                    boolean invertScroll = ((AppSettings) this.settings.getValue()).invertScroll;
                    boolean scrollChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onScrollChange = composer.rememberedValue();
                    if (scrollChanged || onScrollChange == ComposerSentinels.empty) {
                        onScrollChange = new SettingToggle(this.scope, this.viewModel, (byte) 5);
                        composer.updateRememberedValue(onScrollChange);
                    }
                    ComponentTokens.SwitchRow("Reverse scrolling direction", invertScroll, (SingleArgAction) onScrollChange, null, false, composer, 6, 24);
                    ListItems.ListItem(ComposableLambdas.rememberLambda(1534868320, new SettingsTextLambda(this.settings, (byte) 1), composer), null, ComposableLambdas.rememberLambda(-288554845, new TerminalLambda(this.scope, this.viewModel, this.settings, (byte) 0), composer), null, null, null, 0.0f, composer, 3078, 502);
                    ComponentTokens.SectionHeader("Terminal", null, composer, 6);
                    ListItems.ListItem(ComposableLambdas.rememberLambda(-120412201, new SettingsTextLambda(this.settings, (byte) 2), composer), null, ComposableLambdas.rememberLambda(-83416998, new TerminalLambda(this.scope, this.viewModel, this.settings, (byte) 1), composer), null, null, null, 0.0f, composer, 3078, 502);
                    // Fixed scrollback choices from 500 to 10000 lines. A stored value outside
                    // this list is still passed as the current selection.
                    List scrollbackOptions = ComposeHelpers.listOf(new Integer[]{500, 1000, 2000, 5000, 10000});
                    Integer scrollbackLines = ((AppSettings) this.settings.getValue()).terminalScrollbackLines;
                    Object scrollbackLabel = composer.rememberedValue();
                    if (scrollbackLabel == ComposerSentinels.empty) {
                        scrollbackLabel = new ThemeLambda((byte) 0);
                        composer.updateRememberedValue(scrollbackLabel);
                    }
                    SingleArgAction scrollbackLabelAction = (SingleArgAction) scrollbackLabel;
                    boolean scrollbackChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.viewModel);
                    Object onScrollbackChange = composer.rememberedValue();
                    if (scrollbackChanged || onScrollbackChange == ComposerSentinels.empty) {
                        onScrollbackChange = new SettingToggle(this.scope, this.viewModel, (byte) 6);
                        composer.updateRememberedValue(onScrollbackChange);
                    }
                    ComponentTokens.ChoiceRow("Scrollback", scrollbackOptions, scrollbackLines, scrollbackLabelAction, (SingleArgAction) onScrollbackChange, null, composer, 3126, 32);
                    ComponentTokens.SectionHeader("Trusted SSH servers", null, composer, 6);
                    // The empty notice and the non-empty case use different group keys. The single
                    // endGroup below closes whichever branch opened.
                    if (((List) this.sessions.getValue()).isEmpty()) {
                        composer.startReplaceGroup(970876965);
                        ComponentTokens.InfoText("No servers trusted yet.", composer, 6);
                    } else {
                        composer.startReplaceGroup(32448480);
                    }
                    composer.endGroup(false);
                    composer.startReplaceGroup(970879642);
                    // One list item per trusted server, each with its own forget action capturing
                    // that server. For an empty list this group stays empty.
                    for (TrustedServer trustedServer : (List<TrustedServer>) this.sessions.getValue()) {
                        ListItems.ListItem(ComposableLambdas.rememberLambda(-789427500, new TrustedServerLambda(trustedServer, (byte) 0), composer), null, ComposableLambdas.rememberLambda(-1416586921, new TrustedServerLambda(trustedServer, (byte) 1), composer), null, ComposableLambdas.rememberLambda(1028618329, new ForgetServerLambda(this.scope, this.viewModel, trustedServer, (byte) 14), composer), null, 0.0f, composer, 199686, 470);
                    }
                    composer.endGroup(false);
                    ComponentTokens.SectionHeader("Data", null, composer, 6);
                    ListItems.ListItem(DefaultTokens.dataItemHeadline, null, DefaultTokens.dataItemSupporting, null, ComposableLambdas.rememberLambda(141609693, new DataLambda(dataState, (byte) 11), composer), null, 0.0f, composer, 199686, 470);
                    ComponentTokens.SectionHeader("About", null, composer, 6);
                    SshConnector.AboutContent(0, composer);
                    // Closes the content column node and then the outer scrolling column, in the
                    // reverse order they were started.
                    composer.endGroup(true);
                    composer.endGroup(true);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
    }
}
