/*
 * Turns a fixed set of gesture dependencies into a pointer-input handler. The constructor captures
 * seven values once. Each time the pointer system invokes the handler, it packs those values into
 * a new PointerGestureBlock and runs that block inside the receiver's gesture scope.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputCoroutineHandler implements PointerInputEventHandler {

    public final EdgeBounds pointerScope;

    public final EdgeEffects layoutOwner;

    public final MutableValueState onEvent;

    public final MutableValueState onCancel;

    public final ScrollConfig hitTester;

    public final MutableValueState onDrag;

    public final VncSession gestureState;

    public PointerInputCoroutineHandler(EdgeBounds pointerScope, EdgeEffects layoutOwner, MutableValueState onEvent, VncSession vncSession, MutableValueState onCancel, ScrollConfig hitTester, MutableValueState onDrag2) {
        this.pointerScope = pointerScope;
        this.layoutOwner = layoutOwner;
        this.onEvent = onEvent;
        // The constructor's parameters are not in field order: the fourth argument becomes
        // gestureState, and the block also receives it in fourth position.
        this.gestureState = vncSession;
        this.onCancel = onCancel;
        this.hitTester = hitTester;
        this.onDrag = onDrag2;
    }

    @Override
    public final Object invoke(PointerInputReceiver receiver, CoroutineContinuation continuation) {
        // The receiver is cast to PointerInputNode, so any other receiver type fails with
        // ClassCastException. A fresh block is built on every invocation, with null as its
        // trailing argument.
        Object result = ((PointerInputNode) receiver).runGestureBlock(new PointerGestureBlock(this.pointerScope, this.layoutOwner, this.onEvent, this.gestureState, this.onCancel, this.hitTester, this.onDrag, null), continuation);
        // A suspension marker is handed straight back so the caller can resume later. Any other
        // completion is reported as Unit, and the block's own result is dropped.
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
