/*
 * Turns a fixed set of gesture dependencies into a pointer-input handler. The constructor captures
 * seven values once. Each time the pointer system invokes the handler, it packs those values into
 * a new PointerGestureBlock and runs that block inside the receiver's gesture scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class PointerInputCoroutineHandler implements PointerInputEventHandler {

    public final Viewport pointerScope;

    public final FocusRequester layoutOwner;

    public final MutableState onEvent;

    public final MutableState onCancel;

    public final KeyStepper hitTester;

    public final State onDrag;

    public final GameConnection gestureState;

    public PointerInputCoroutineHandler(Viewport pointerScope, FocusRequester layoutOwner, MutableState onEvent, GameConnection vncSession, MutableState onCancel, KeyStepper hitTester, State onDrag2) {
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
    public final Object invoke(PointerInputScope receiver, Continuation continuation) {
        // A fresh block is built on every invocation, with null as its trailing argument.
        Object result = GestureRunner.runGestureBlock(receiver, new PointerGestureBlock(this.pointerScope, this.layoutOwner, this.onEvent, this.gestureState, this.onCancel, this.hitTester, this.onDrag, null), continuation);
        // A suspension marker is handed straight back so the caller can resume later. Any other
        // completion is reported as Unit, and the block's own result is dropped.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
