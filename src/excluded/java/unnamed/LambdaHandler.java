// Library copies kept out of the build: parts of LambdaHandler (src/main/java/unnamed/LambdaHandler.java) cut unchanged:
// the kind-12 constructor and kinds 0 (text selection menu), 6 and 14 (lazy layout passes), 12 and 13 (text styles and
// selection highlight) and the default branch (composition lifecycle), Compose internals that no caller builds.
    /**
     * The controller is not stored because kind 12 reads only the range and the style holder.
     */
    public LambdaHandler(Controller controller, SpanRange range, StyleHolder styleHolder) {
        this.first = range;
        this.second = styleHolder;
        this.kind = (byte) 12;
    }
            case 0:
                SelectionController selectionController = (SelectionController) first;
                Context context = (Context) second;
                MenuScope menuScope = (MenuScope) value;
                menuScope.begin();
                MenuItemList menuItems = menuScope.items;
                AutofillType autofillType = AutofillType.Autofill;
                boolean canCopy = selectionController.canCopy();
                BoundAction copyAction = new BoundAction(selectionController, (byte) 7);
                Resources resources = context.getResources();
                ActionSpec copySpec = new ActionSpec(copyAction, null, (byte) 0);
                // The copy entry is added only when copying is possible.
                if (canCopy) {
                    Object copyId = ActionIds.COPY;
                    String copyLabel = resources.getString(android.R.string.copy);
                    menuItems.add(new MenuEntry(copyId, copyLabel, android.R.attr.actionModeCopyDrawable, copySpec));
                }
                AutofillType autofillType2 = AutofillType.Autofill;
                SelectionModel model = selectionController.model;
                ArrayList items = model.findItems(selectionController.anchorItems());
                // Select all is offered unless every non-empty item is fully selected. An item
                // counts as full when |start - end| equals its text length. With no items the
                // entry stays hidden.
                if (!items.isEmpty()) {
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        SelectionItem item = (SelectionItem) items.get(i);
                        StyledText text = item.textContent();
                        if (text.text.length() != 0) {
                            Selection selection = (Selection) model.state().get(item.key);
                            if (selection == null || Math.abs(selection.start.position - selection.end.position) != text.text.length()) {
                                allSelected = false;
                                break;
                            }
                        }
                    }
                }
                BoundAction selectAllCheck = new BoundAction(selectionController, (byte) 8);
                BoundAction selectAllAction = new BoundAction(selectionController, (byte) 9);
                Resources resources2 = context.getResources();
                ActionSpec selectAllSpec = new ActionSpec(selectAllAction, selectAllCheck, (byte) 0);
                if (!allSelected) {
                    Object selectAllId = ActionIds.SELECT_ALL;
                    String selectAllLabel = resources2.getString(android.R.string.selectAll);
                    menuItems.add(new MenuEntry(selectAllId, selectAllLabel, android.R.attr.actionModeSelectAllDrawable, selectAllSpec));
                }
                menuScope.begin();
                return unit;
            case 6:
                ItemRef itemRef = (ItemRef) first;
                Config config = (Config) second;
                LayoutPass.measure((LayoutPass) value, itemRef, 0, 0, config.flags);
                return unit;
            case 12:
                SpanRange styledRange = (SpanRange) first;
                StyleFlags styleFlags = ((StyleHolder) second).flags;
                Builder builder = (Builder) value;
                TextBlock block = (TextBlock) styledRange.item;
                StyleSpan span = block.paragraphStyle();
                StyleSet spanStyle = span != null ? span.spanStyle : null;
                StyleSpan paragraphSpan;
                StyleSet paragraphStyle;
                // Flag bit 1 selects the paragraph style, 2 the text style and 4 the line style.
                // The span style is used regardless of flags. The merge order is span, then
                // paragraph, then text, then line.
                if ((styleFlags.flags() & 1) != 0 && (paragraphSpan = block.paragraphStyle()) != null) {
                    paragraphStyle = paragraphSpan.paragraphStyle;
                } else {
                    paragraphStyle = null;
                }
                if (spanStyle != null) {
                    paragraphStyle = spanStyle.merge(paragraphStyle);
                }
                StyleSpan textSpan;
                StyleSet textStyle;
                if ((styleFlags.flags() & 2) != 0 && (textSpan = block.paragraphStyle()) != null) {
                    textStyle = textSpan.textStyle;
                } else {
                    textStyle = null;
                }
                if (paragraphStyle != null) {
                    textStyle = paragraphStyle.merge(textStyle);
                }
                StyleSet lineStyle = null;
                if ((styleFlags.flags() & 4) != 0) {
                    StyleSpan lineSpan = block.paragraphStyle();
                    if (lineSpan != null) {
                        lineStyle = lineSpan.lineStyle;
                    }
                }
                StyleSet mergedStyle = textStyle != null ? textStyle.merge(lineStyle) : lineStyle;
                ResultHolder resultHolder = new ResultHolder();
                builder.result = builder.factory.create(new ProbeCallback(resultHolder, styledRange, mergedStyle));
                return unit;
            case 13:
                Controller controller = (Controller) first;
                SpanRange range = (SpanRange) second;
                Drawer drawer = (Drawer) value;
                StyledText controllerText = controller.text;
                ObservableState layoutStateHolder = controller.state;
                LayoutState layoutState = (LayoutState) layoutStateHolder.getValue();
                LayoutLine line;
                StyledText lineText;
                if (layoutState != null && (line = layoutState.line) != null) {
                    lineText = line.text;
                } else {
                    lineText = null;
                }
                SelectionPath path;
                // A path is built only when the laid-out text matches the controller's text.
                // Otherwise nothing is drawn.
                if (ConnectionUiUtils.nullSafeEquals(controllerText, lineText)) {
                    LayoutState currentLayout = (LayoutState) layoutStateHolder.getValue();
                    if (currentLayout != null) {
                        LineLayout lineLayout = currentLayout.layout;
                        SpanRange clamped = Controller.clampRange(range, currentLayout);
                        if (clamped != null) {
                            int end = clamped.end;
                            int start = clamped.start;
                            path = currentLayout.getPathForRange(start, end);
                            Position startBox = currentLayout.getLineBox(start);
                            // The range end is exclusive, so the last character sits at end - 1.
                            int lastIndex = end - 1;
                            Position endBox = currentLayout.getLineBox(lastIndex);
                            // On a single line the left edge is the smaller box x. When the range
                            // spans several lines it starts at 0.
                            float left = lineLayout.lineAt(start) == lineLayout.lineAt(lastIndex) ? Math.min(endBox.x, startBox.x) : 0.0f;
                            float top = startBox.y;
                            // Packs (left, top) and flips the sign bit of both halves.
                            path.setSelectionBits((((long) Float.floatToRawIntBits(left)) << 32 | ((long) Float.floatToRawIntBits(top)) & 4294967295L) ^ 0x8000000080000000L);
                        } else {
                            path = null;
                        }
                    } else {
                        path = null;
                    }
                } else {
                    path = null;
                }
                DrawCommand drawCommand = null;
                if (path != null) {
                    drawCommand = new DrawCommand(path);
                }
                if (drawCommand != null) {
                    drawer.draw(drawCommand);
                    drawer.setVisible(true);
                }
                return unit;
            case 14:
                List placedPairs = (List) first;
                List lazyPairs = (List) second;
                LayoutPass placementPass = (LayoutPass) value;
                // Either list may be null. A lazy entry without a supplier is placed at offset 0.
                if (placedPairs != null) {
                    int count = placedPairs.size();
                    for (int i = 0; i < count; i++) {
                        ValuePair pair = (ValuePair) placedPairs.get(i);
                        LayoutPass.place(placementPass, (ItemRef) pair.first, ((PackedOffset) pair.second).packed);
                    }
                }
                if (lazyPairs != null) {
                    int count = lazyPairs.size();
                    for (int i = 0; i < count; i++) {
                        ValuePair pair = (ValuePair) lazyPairs.get(i);
                        ItemRef ref = (ItemRef) pair.first;
                        ValueSupplier offsetSupplier = (ValueSupplier) pair.second;
                        LayoutPass.place(placementPass, ref, offsetSupplier != null ? ((PackedOffset) offsetSupplier.get()).packed : 0L);
                    }
                }
                return unit;
            default:
                LifecycleEffect effect = (LifecycleEffect) first;
                ContentLambda content = (ContentLambda) second;
                LifecycleScope lifecycleScope = (LifecycleScope) value;
                // Once an effect is disposed it ignores further calls.
                if (!effect.disposed) {
                    OwnerHolder ownerHolder = lifecycleScope.owner();
                    View hostView = lifecycleScope.view;
                    LifecycleTracker tracker = ownerHolder.lifecycle();
                    effect.content = content;
                    // The first call attaches the tracker. Later calls post a dispose task only
                    // when the state is at or beyond CREATED in enum order.
                    if (effect.lifecycle == null) {
                        // Observers must be added on the view's own thread.
                        if (!ConnectionUiUtils.nullSafeEquals(Looper.myLooper(), hostView.getHandler().getLooper())) {
                            hostView.post(new PostTask(effect, tracker, (byte) 3));
                        } else {
                            effect.lifecycle = tracker;
                            tracker.addObserver(effect);
                        }
                    } else if (tracker.currentState.compareTo(LifecycleState.CREATED) >= 0) {
                        ContentDispatcher dispatcher = effect.dispatcher;
                        DisposeTask disposeTask = new DisposeTask(effect, lifecycleScope, content, (byte) 18);
                        dispatcher.post(new ContentLambda(-1723985096, true, disposeTask));
                    }
                }
                return unit;
// Kinds 8 to 11 and 16 to 23, cut unchanged: no caller builds them and their types (ScreenSnapshot,
// PackedSize, ConnectionSession, SessionState, SocketProbe, ViewBinder, LifecycleHandle ...) exist nowhere else.
            case 8:
                List flatItems = (List) first;
                MutableState selectedState = (MutableState) second;
                LazyListScope flatScope = (LazyListScope) value;
                flatScope.getClass();
                flatScope.items(flatItems.size(), null, new IndexedContentType(flatItems, (byte) 9), (Function4) ComposableLambdas.instance(802480018, true, new ItemContent(flatItems, selectedState, (byte) 2)));
                return unit;
            case 9:
                MutableState snapshotState = (MutableState) first;
                ItemStateHolder itemStateHolder = (ItemStateHolder) second;
                LazyListScope snapshotScope = (LazyListScope) value;
                snapshotScope.getClass();
                int itemsSize = ((ScreenSnapshot) snapshotState.getValue()).items.size();
                List combined = kotlin.collections.CollectionsKt.zip(((ScreenSnapshot) snapshotState.getValue()).items, ((ScreenSnapshot) snapshotState.getValue()).keys);
                snapshotScope.items(combined.size(), null, new IndexedContentType(combined, (byte) 1), (Function4) ComposableLambdas.instance(2039820996, true, new ItemPainter(combined, itemsSize, itemStateHolder, snapshotState)));
                return unit;
            case 10:
                Function0 scaleSupplier = (Function0) first;
                MutableState sizeState = (MutableState) second;
                // The upper 32 bits hold the width's float bits and the lower 32 hold the
                // height's. For example, width 100 and height 50 with scale 2 give 200 and 100.
                long packed = ((PackedSize) value).packed;
                float scale = ((Number) scaleSupplier.invoke()).floatValue();
                float scaledWidth = Float.intBitsToFloat((int) (packed >> 32)) * scale;
                float scaledHeight = Float.intBitsToFloat((int) (packed & 4294967295L)) * scale;
                // The state is rewritten only when either scaled dimension differs, which avoids
                // redundant updates.
                if (!(Float.intBitsToFloat((int) (((PackedSize) sizeState.getValue()).packed >> 32)) == scaledWidth && Float.intBitsToFloat((int) (((PackedSize) sizeState.getValue()).packed & 4294967295L)) == scaledHeight)) {
                    long mask = 4294967295L;
                    // Masking the height keeps a negative bit pattern from sign-extending over the
                    // width half.
                    sizeState.setValue(new PackedSize(((long) Float.floatToRawIntBits(scaledWidth)) << 32 | ((long) Float.floatToRawIntBits(scaledHeight)) & mask));
                }
                return unit;
            case 11:
                MutableState effectState = (MutableState) first;
                Holder holder = (Holder) second;
                DisposableEffectScope effectScope = (DisposableEffectScope) value;
                return new EffectDisposer(effectState, holder, (byte) 3);
            case 16:
                CoroutineScope sessionScope = (CoroutineScope) first;
                ConnectionSession session = (ConnectionSession) second;
                DisposableEffectScope connectScope = (DisposableEffectScope) value;
                CoreUtils.launch(sessionScope, null, new ConnectLoop(session, null), 1);
                return new Releasable((byte) 2);
            case 17:
                ConnectionSession stateSession = (ConnectionSession) first;
                SessionState sessionState = (SessionState) second;
                DisposableEffectScope stateScope = (DisposableEffectScope) value;
                return new EffectDisposer(stateSession, sessionState, (byte) 6);
            case 18:
                CoroutineScope callbackScope = (CoroutineScope) second;
                Function0 callback = (Function0) value;
                // first is the thread captured at registration in kind 20. On that thread the
                // callback runs inline, otherwise it is launched in the scope.
                if (first == Thread.currentThread()) {
                    callback.invoke();
                } else {
                    CoreUtils.launch(callbackScope, null, new ShellCloser(callback, null, (byte) 6), 3);
                }
                return unit;
            case 19:
                ConnectionSession listenerSession = (ConnectionSession) first;
                ConnectionListener listener = (ConnectionListener) second;
                DisposableEffectScope listenerScope = (DisposableEffectScope) value;
                // The listener is added immediately, and the returned disposer is built from the
                // same session and listener.
                listenerSession.listeners.add(listener);
                return new EffectDisposer(listenerSession, listener, (byte) 7);
            case 20:
                LifecycleHandle lifecycleHandle = (LifecycleHandle) first;
                CoroutineScope observerScope = (CoroutineScope) second;
                DisposableEffectScope registrationScope = (DisposableEffectScope) value;
                Thread currentThread = Thread.currentThread();
                // Captures the registering thread for the kind 18 check.
                ActionRegistration registration = new ActionRegistration(new LambdaHandler(currentThread, observerScope, (byte) 18));
                ((ObserverRegistry) lifecycleHandle).addObserver(registration);
                return new DeferredAction(lifecycleHandle, (byte) 12);
            case 21:
                ConnectionSession parentSession = (ConnectionSession) first;
                ConnectionSession childSession = (ConnectionSession) second;
                DisposableEffectScope sessionsScope = (DisposableEffectScope) value;
                // The child is added immediately, and the returned disposer is built from the same
                // parent and child.
                parentSession.sessions.add(childSession);
                return new EffectDisposer(parentSession, childSession, (byte) 5);
            case 22:
                SocketProbe socketProbe = (SocketProbe) first;
                Handler pendingHandler = (Handler) second;
                ((Long) value).getClass();
                // The accumulated value is reset before the handler runs, so each amount is
                // delivered once. The Long argument is only null-checked.
                float pending = socketProbe.pending;
                socketProbe.pending = 0.0f;
                pendingHandler.invoke(pending);
                return unit;
            case 23:
                ViewBinder viewBinder = (ViewBinder) first;
                View view = (View) second;
                DisposableEffectScope attachScope = (DisposableEffectScope) value;
                viewBinder.attach(view);
                return new EffectDisposer(viewBinder, view, (byte) 8);
