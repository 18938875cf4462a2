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

    public final Viewport viewport;

    public final FocusRequester focus;

    public final MutableState mouseActive;

    public final MutableState pointer;

    public final KeyStepper heldButtons;

    public final State framebuffer;

    public final GameConnection client;

    public PointerInputCoroutineHandler(Viewport viewport, FocusRequester focus, MutableState mouseActive, GameConnection client, MutableState pointer, KeyStepper heldButtons, State framebuffer) {
        this.viewport = viewport;
        this.focus = focus;
        this.mouseActive = mouseActive;
        // The constructor's parameters are not in field order: the fourth argument becomes
        // client, and the block also receives it in fourth position.
        this.client = client;
        this.pointer = pointer;
        this.heldButtons = heldButtons;
        this.framebuffer = framebuffer;
    }

    @Override
    public final Object invoke(PointerInputScope receiver, Continuation continuation) {
        // A fresh block is built on every invocation, with null as its trailing argument.
        Object result = GestureRunner.runMouseEvents(receiver, new PointerGestureBlock(this.viewport, this.focus, this.mouseActive, this.client, this.pointer, this.heldButtons, this.framebuffer, null), continuation);
        // A suspension marker is handed straight back so the caller can resume later. Any other
        // completion is reported as Unit, and the block's own result is dropped.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
