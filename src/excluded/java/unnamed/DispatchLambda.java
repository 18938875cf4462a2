/*
 * Runs one of two behaviors picked by variant when called with two arguments, using the receiver
 * held by the bound reference. Variant 0 handles a focus change on a FocusableNode. It notifies
 * the listener, pins or releases a handle, calls ResultChecks.traverse, invalidates the owner and
 * emits focus interactions. Any other variant checks whether the entry at an index counts as shown
 * and records the answer in a FlagHolder.
 */
package unnamed;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda extends BoundFunctionReference implements Function2 {
    /**
     * Set at construction; 0 selects the focus branch and any other value the entry branch.
     */
    public final byte variant;

    @Override
    public final Object invoke(Object first, Object second) {
        int variant = this.variant;
        Object receiver = this.receiver;
        boolean result = true;
        switch (variant) {
            case 0:
                FocusState oldState = (FocusState) first;
                FocusState newState = (FocusState) second;
                FocusableNode node = (FocusableNode) receiver;
                // Nothing happens unless the node is attached and the focus flag really changed,
                // so a call with equal old and new focus does nothing.
                if (node.isAttached) {
                    boolean focused = newState.isFocused();
                    if (focused != oldState.isFocused()) {
                        FocusChangeListener listener = node.focusListener;
                        if (listener != null) {
                            listener.onFocusChanged(focused);
                        }
                        NodeKey key = FocusableNodeKeys.key;
                        if (focused) {
                            Coroutines.launch(node.coroutineScope(), null, new ShellReader(node, null, (byte) 2), 1);
                            ObjectHolder holder = new ObjectHolder();
                            // observeReads runs the lambda, which may store a PinnedHandle into
                            // holder. A handle that is found is pinned and kept in pinHandle so
                            // the loss branch can release it later.
                            NodeObservers.observeReads(node, new CapturedNodeLambda(holder, node, (byte) 20));
                            PinnedHandle handle = (PinnedHandle) holder.value;
                            PinnedHandle pinned = null;
                            if (handle != null) {
                                handle.pin();
                                pinned = handle;
                            }
                            node.pinHandle = pinned;
                            NodeCoordinates coordinates = node.coordinates;
                            // The traversal runs only when coordinates exist and both they and the
                            // node are attached.
                            if (coordinates != null && coordinates.node().isAttached && node.isAttached) {
                                ResultChecks.traverse(node, key);
                            }
                        } else {
                            // Releasing and then clearing the stored handle matches each pin with
                            // one release.
                            PinnedHandle oldHandle = node.pinHandle;
                            if (oldHandle != null) {
                                oldHandle.release();
                            }
                            node.pinHandle = null;
                            if (node.isAttached) {
                                ResultChecks.traverse(node, key);
                            }
                        }
                        UiHelpers.requireOwner(node).invalidate();
                        InteractionChannel channel = node.interactionSource;
                        if (channel != null) {
                            FocusGained current = node.focusInteraction;
                            // A FocusGained still recorded from before is closed with a FocusLost
                            // before the new one is emitted, so an earlier FocusGained is always
                            // closed before a new one opens.
                            if (focused) {
                                if (current != null) {
                                    node.emitInteraction(channel, new FocusLost(current));
                                    node.focusInteraction = null;
                                }
                                FocusGained gained = new FocusGained();
                                node.emitInteraction(channel, gained);
                                node.focusInteraction = gained;
                            } else if (current != null) {
                                node.emitInteraction(channel, new FocusLost(current));
                                node.focusInteraction = null;
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE;
            default:
                IndexedEntries entries = (IndexedEntries) first;
                int intValue = ((Number) second).intValue();
                // These getClass calls throw NullPointerException on a null entries or receiver.
                entries.getClass();
                FlagHolder flagHolder = (FlagHolder) receiver;
                flagHolder.getClass();
                // Example: for index 4 with isSkipped(4) false and entryAt(4).isVisible() true,
                // result stays true. If isSkipped(4) is true, entryAt is never called and result
                // becomes false.
                if (entries.isSkipped(intValue) || !entries.entryAt(intValue).isVisible()) {
                    result = false;
                }
                // The flag is written before the return, so the holder and the caller see the same
                // value.
                flagHolder.flag = result;
                return result;
        }
    }

    public DispatchLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, byte variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }
}
