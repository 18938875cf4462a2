package unnamed;

import kotlin.Unit;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;

import com.jcraft.jsch.ChannelSftp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Callback whose captured first and second values change meaning with kind, while value is the
 * call argument. A kind that doesn't match the captured types fails with ClassCastException.
 */
public final class LambdaHandler implements Handler {
    public final byte kind;

    public final Object first;
    public final Object second;

    public LambdaHandler(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The transfer is not stored because the rename only needs the item and the new name.
     */
    public LambdaHandler(RemoteItem remoteItem, SftpTransfer transfer, String newName) {
        this.first = remoteItem;
        this.second = newName;
        this.kind = (byte) 4;
    }

    /**
     * The controller is not stored because kind 12 reads only the range and the style holder.
     */
    public LambdaHandler(Controller controller, SpanRange range, StyleHolder styleHolder) {
        this.first = range;
        this.second = styleHolder;
        this.kind = (byte) 12;
    }

    // The kind chosen at construction decides which callback body runs.
    @Override
    public final Object invoke(Object value) {
        Object second = this.second;
        Object first = this.first;
        Unit unit = Unit.INSTANCE;
        byte kind = this.kind;
        boolean allSelected = true;
        switch (kind) {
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
            case 1:
                TaskScope taskScope = (TaskScope) first;
                Notifier notifier = (Notifier) second;
                String message = (String) value;
                // The getClass() call fails fast with NullPointerException on a null argument. The
                // same pattern recurs in later cases.
                message.getClass();
                Coroutines.launch(taskScope, null, new StreamPump(notifier, message, null, (byte) 4), 3);
                return unit;
            case 2:
                FlowState flowState = (FlowState) first;
                ValueState scaleState = (ValueState) second;
                ScaleMode scaleMode = (ScaleMode) value;
                scaleMode.getClass();
                scaleState.setValue(scaleMode);
                flowState.update(scaleMode, (ScreenLayout) flowState.layout.getValue());
                return unit;
            case 3:
                RemoteItem deleteItem = (RemoteItem) first;
                SftpTransfer transfer = (SftpTransfer) second;
                ChannelSftp deleteChannel = (ChannelSftp) value;
                deleteChannel.getClass();
                SftpTransfer.deleteRecursively(deleteChannel, transfer, deleteItem.path, deleteItem.isDir);
                return unit;
            case 4:
                RemoteItem renameItem = (RemoteItem) first;
                String newName = (String) second;
                ChannelSftp renameChannel = (ChannelSftp) value;
                renameChannel.getClass();
                String oldPath = renameItem.path;
                // An empty parent falls back to "/", so items directly under the root keep a
                // rooted target path.
                String parentPath = StringUtils.trimSlashes(oldPath, '/', "");
                renameChannel.rename(oldPath, SftpTransfer.joinPath(parentPath.length() == 0 ? "/" : parentPath, CoroutineHelpers.toRemotePath(newName)));
                return unit;
            case 5:
                String directory = (String) first;
                SftpTransfer listingTransfer = (SftpTransfer) second;
                ChannelSftp listChannel = (ChannelSftp) value;
                listChannel.getClass();
                Iterable entries = listChannel.ls(directory);
                entries.getClass();
                ArrayList visibleEntries = new ArrayList();
                for (Object entryObject : entries) {
                    ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) entryObject;
                    // The "." and ".." entries are excluded from the listing.
                    if (!(ConnectionUiUtils.nullSafeEquals(entry.getFilename(), ".") || ConnectionUiUtils.nullSafeEquals(entry.getFilename(), ".."))) {
                        visibleEntries.add(entryObject);
                    }
                }
                ArrayList remoteItems = new ArrayList(CollectionUtils.collectionSize(visibleEntries, 10));
                for (Object entryObject : visibleEntries) {
                    ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) entryObject;
                    String filename = entry.getFilename();
                    filename.getClass();
                    listingTransfer.getClass();
                    String childPath = SftpTransfer.joinPath(directory, filename);
                    boolean isDir = false;
                    // Symlinks are resolved with stat on the link path. If stat throws, the link
                    // counts as a file instead of failing the whole listing.
                    if (!entry.getAttrs().isDir()) {
                        if (entry.getAttrs().isLink()) {
                            Object probe;
                            try {
                                probe = listChannel.stat(childPath).isDir();
                            } catch (Throwable e) {
                                probe = new ProbeFailure(e);
                            }
                            Boolean fallback = Boolean.FALSE;
                            if (probe instanceof ProbeFailure) {
                                probe = fallback;
                            }
                            if ((Boolean) probe) {
                                isDir = true;
                            }
                        }
                    } else {
                        isDir = true;
                    }
                    // Seconds become milliseconds in long arithmetic, so 60 becomes 60000 without
                    // int overflow.
                    remoteItems.add(new RemoteItem(Objects.requireNonNull(entry.getFilename()), childPath, isDir, entry.getAttrs().getSize(), entry.getAttrs().getMTime() * 1000L, Objects.requireNonNull(entry.getAttrs().getPermissionsString())));
                }
                // Sorted by the first key, with the second key breaking ties.
                return ListUtils.sortedBy(remoteItems, Comparators.compare(new KeySelector((byte) 4), new KeySelector((byte) 5)));
            case 6:
                ItemRef itemRef = (ItemRef) first;
                Config config = (Config) second;
                LayoutPass.measure((LayoutPass) value, itemRef, 0, 0, config.flags);
                return unit;
            case 7:
                ArrayList groupSource = (ArrayList) first;
                Handler onItemClick = (Handler) second;
                ListScope groupedScope = (ListScope) value;
                groupedScope.getClass();
                if (groupSource.isEmpty()) {
                    ListScope.addItem(groupedScope, null, ConnectionUiUtils.defaultText, 3);
                }
                ArrayList groups = ListHelpers.groupByTemplate(groupSource);
                for (Object groupObject : groups) {
                    ValuePair group = (ValuePair) groupObject;
                    String groupName = (String) group.first;
                    List groupItems = (List) group.second;
                    String groupKey = MessageFormatter.format("g-", groupName);
                    KeyProvider header = new KeyProvider(groupName, (byte) 3);
                    ListScope.addItem(groupedScope, groupKey, new ContentLambda(1718375454, true, header), 2);
                    KeySelector keySelector = new KeySelector((byte) 12);
                    int itemCount = groupItems.size();
                    ItemContentFactory contentFactory = new ItemContentFactory(keySelector, groupItems, (byte) 17);
                    ItemKeyProvider keyProvider = new ItemKeyProvider(groupItems, (byte) 8);
                    ItemListContent itemContent = new ItemListContent(groupItems, onItemClick, (byte) 1);
                    groupedScope.items(itemCount, contentFactory, keyProvider, new ContentLambda(802480018, true, itemContent));
                }
                return unit;
            case 8:
                List flatItems = (List) first;
                ValueState selectedState = (ValueState) second;
                ListScope flatScope = (ListScope) value;
                flatScope.getClass();
                flatScope.items(flatItems.size(), null, new ItemKeyProvider(flatItems, (byte) 9), new ContentLambda(802480018, true, new ItemContent(flatItems, selectedState, (byte) 2)));
                return unit;
            case 9:
                ValueState snapshotState = (ValueState) first;
                ItemStateHolder itemStateHolder = (ItemStateHolder) second;
                ListScope snapshotScope = (ListScope) value;
                snapshotScope.getClass();
                int itemsSize = ((ScreenSnapshot) snapshotState.getValue()).items.size();
                ArrayList combined = ListUtils.zipWith(((ScreenSnapshot) snapshotState.getValue()).items, ((ScreenSnapshot) snapshotState.getValue()).keys);
                snapshotScope.items(combined.size(), null, new ItemKeyMapper(combined, (byte) 1), new ContentLambda(2039820996, true, new ItemPainter(combined, itemsSize, itemStateHolder, snapshotState)));
                return unit;
            case 10:
                ValueSupplier scaleSupplier = (ValueSupplier) first;
                ValueState sizeState = (ValueState) second;
                // The upper 32 bits hold the width's float bits and the lower 32 hold the
                // height's. For example, width 100 and height 50 with scale 2 give 200 and 100.
                long packed = ((PackedSize) value).packed;
                float scale = ((Number) scaleSupplier.get()).floatValue();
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
                ValueState effectState = (ValueState) first;
                Holder holder = (Holder) second;
                CompletionContinuation effectScope = (CompletionContinuation) value;
                return new EffectDisposer(effectState, holder, (byte) 3);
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
            case 15:
                FloatValue scaleValue = (FloatValue) first;
                FloatValue alphaValue = (FloatValue) second;
                Drawer transformDrawer = (Drawer) value;
                transformDrawer.setScaleX(((Number) scaleValue.getValue()).floatValue());
                // The scale is applied equally to X and Y.
                transformDrawer.setScaleY(((Number) scaleValue.getValue()).floatValue());
                transformDrawer.setAlpha(((Number) alphaValue.getValue()).floatValue());
                return unit;
            case 16:
                TaskScope sessionScope = (TaskScope) first;
                ConnectionSession session = (ConnectionSession) second;
                CompletionContinuation connectScope = (CompletionContinuation) value;
                Coroutines.launch(sessionScope, null, new ConnectLoop(session, null), 1);
                return new Releasable((byte) 2);
            case 17:
                ConnectionSession stateSession = (ConnectionSession) first;
                SessionState sessionState = (SessionState) second;
                CompletionContinuation stateScope = (CompletionContinuation) value;
                return new EffectDisposer(stateSession, sessionState, (byte) 6);
            case 18:
                TaskScope callbackScope = (TaskScope) second;
                ValueSupplier callback = (ValueSupplier) value;
                // first is the thread captured at registration in kind 20. On that thread the
                // callback runs inline, otherwise it is launched in the scope.
                if (first == Thread.currentThread()) {
                    callback.get();
                } else {
                    Coroutines.launch(callbackScope, null, new ShellCloser(callback, null, (byte) 6), 3);
                }
                return unit;
            case 19:
                ConnectionSession listenerSession = (ConnectionSession) first;
                ConnectionListener listener = (ConnectionListener) second;
                CompletionContinuation listenerScope = (CompletionContinuation) value;
                // The listener is added immediately, and the returned disposer is built from the
                // same session and listener.
                listenerSession.listeners.add(listener);
                return new EffectDisposer(listenerSession, listener, (byte) 7);
            case 20:
                LifecycleHandle lifecycleHandle = (LifecycleHandle) first;
                TaskScope observerScope = (TaskScope) second;
                CompletionContinuation registrationScope = (CompletionContinuation) value;
                Thread currentThread = Thread.currentThread();
                // Captures the registering thread for the kind 18 check.
                ActionRegistration registration = new ActionRegistration(new LambdaHandler(currentThread, observerScope, (byte) 18));
                ((ObserverRegistry) lifecycleHandle).addObserver(registration);
                return new DeferredAction(lifecycleHandle, (byte) 12);
            case 21:
                ConnectionSession parentSession = (ConnectionSession) first;
                ConnectionSession childSession = (ConnectionSession) second;
                CompletionContinuation sessionsScope = (CompletionContinuation) value;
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
                CompletionContinuation attachScope = (CompletionContinuation) value;
                viewBinder.attach(view);
                return new EffectDisposer(viewBinder, view, (byte) 8);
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
        }
    }
}
