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
    public final Viewport edgeBounds;
    public final boolean enabled;
    public final HapticFeedback hapticsSink;
    public final FocusRequester edgeEffects;
    public final MutableState dragOffset;
    public final State dragStart;
    public final PackedCursor scrollClock;
    public final MutableState pointerPosition;
    public final KeyStepper scrollConfig;
    public final GameConnection connection;
    public final State pressed;
    public final State scrollVelocity;
    public final State lastEventTime;

    public PointerGestureHandler(Viewport edgeBounds, boolean enabled, HapticFeedback hapticsSink, FocusRequester edgeEffects, MutableState dragOffset, State dragStart, PackedCursor scrollClock, MutableState pointerPosition, KeyStepper scrollConfig, GameConnection connection, State pressed, State scrollVelocity, State lastEventTime) {
        this.edgeBounds = edgeBounds;
        this.enabled = enabled;
        this.hapticsSink = hapticsSink;
        this.edgeEffects = edgeEffects;
        this.dragOffset = dragOffset;
        this.dragStart = dragStart;
        this.scrollClock = scrollClock;
        this.pointerPosition = pointerPosition;
        this.scrollConfig = scrollConfig;
        this.connection = connection;
        this.pressed = pressed;
        this.scrollVelocity = scrollVelocity;
        this.lastEventTime = lastEventTime;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // Throws NullPointerException if the scope is null, before any configuration is read.
        pointerInputScope.getClass();
        float touchSlop = pointerInputScope.getViewConfiguration().getTouchSlop();
        // One lookup supplies the float slop and the other the long-press timeout, in ms.
        long touchTargetSize = pointerInputScope.getViewConfiguration().getLongPressTimeoutMillis();
        // The trailing null fills the handler's last constructor argument. runPointerBlock
        // receives the continuation, so the block can suspend and resume later.
        Object o = GestureRunner.runPointerBlock(pointerInputScope, new GestureHandler(touchTargetSize, this.edgeBounds, this.enabled, this.hapticsSink, touchSlop, this.edgeEffects, this.dragOffset, this.dragStart, this.scrollClock, this.pointerPosition, this.scrollConfig, this.connection, this.pressed, this.scrollVelocity, this.lastEventTime, null), continuation);
        // A suspended run hands COROUTINE_SUSPENDED straight back so the caller can resume it
        // later; any other result is replaced with Unit.
        if (o == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
