/*
 * Serves as a pointer-input block that builds a fresh touch handler (GestureHandler) on each run and
 * executes it inside the given pointer scope. The constructor only stores its thirteen collaborators.
 * invoke reads the touch slop and the long-press timeout from the scope's view configuration,
 * then passes them into the new handler together with every stored field. The state fields are
 * forwarded as the same instances, not as copies of their values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final Viewport bounds;
    public final boolean hapticsEnabled;
    public final HapticFeedback feedback;
    public final FocusRequester focusRequester;
    public final MutableState mouseActive;
    public final State inputModeState;
    public final PackedCursor lastTapTime;
    public final MutableState remotePointer;
    public final KeyStepper heldButtons;
    public final GameConnection client;
    public final State framebufferState;
    public final State invertScrollState;
    public final State pointerSpeedState;

    public PointerGestureHandler(Viewport bounds, boolean hapticsEnabled, HapticFeedback feedback, FocusRequester focusRequester, MutableState mouseActive, State inputModeState, PackedCursor lastTapTime, MutableState remotePointer, KeyStepper heldButtons, GameConnection client, State framebufferState, State invertScrollState, State pointerSpeedState) {
        this.bounds = bounds;
        this.hapticsEnabled = hapticsEnabled;
        this.feedback = feedback;
        this.focusRequester = focusRequester;
        this.mouseActive = mouseActive;
        this.inputModeState = inputModeState;
        this.lastTapTime = lastTapTime;
        this.remotePointer = remotePointer;
        this.heldButtons = heldButtons;
        this.client = client;
        this.framebufferState = framebufferState;
        this.invertScrollState = invertScrollState;
        this.pointerSpeedState = pointerSpeedState;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // Throws NullPointerException if the scope is null, before any configuration is read.
        pointerInputScope.getClass();
        float touchSlop = pointerInputScope.getViewConfiguration().getTouchSlop();
        // One lookup supplies the float slop and the other the long-press timeout, in ms.
        long longPressTimeoutMillis = pointerInputScope.getViewConfiguration().getLongPressTimeoutMillis();
        // The trailing null fills the handler's last constructor argument. runTouchGestures
        // receives the continuation, so the block can suspend and resume later.
        Object result = GestureRunner.runTouchGestures(pointerInputScope, new GestureHandler(longPressTimeoutMillis, this.bounds, this.hapticsEnabled, this.feedback, touchSlop, this.focusRequester, this.mouseActive, this.inputModeState, this.lastTapTime, this.remotePointer, this.heldButtons, this.client, this.framebufferState, this.invertScrollState, this.pointerSpeedState, null), continuation);
        // A suspended run hands COROUTINE_SUSPENDED straight back so the caller can resume it
        // later; any other result is replaced with Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
