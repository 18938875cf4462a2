/*
 * Serves as a pointer-input block that builds a fresh TouchScrollHandler on each run and executes
 * it inside the given pointer scope. The constructor only stores its fourteen collaborators.
 * invoke reads the touch slop and the touch target size from the scope node's view configuration,
 * then passes them into the new handler together with every stored field. The StateRef fields are
 * forwarded as the same instances, not as copies of their values.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final EdgeBounds edgeBounds;
    public final boolean enabled;
    public final HapticsSink hapticsSink;
    public final EdgeEffects edgeEffects;
    public final StateRef dragOffset;
    public final StateRef dragStart;
    public final ScrollClock scrollClock;
    public final StateRef pointerPosition;
    public final ScrollConfig scrollConfig;
    public final GameConnection connection;
    public final StateRef pressed;
    public final StateRef scrollVelocity;
    public final StateRef lastEventTime;
    public final StateRef gestureActive;

    public PointerGestureHandler(EdgeBounds edgeBounds, boolean enabled, HapticsSink hapticsSink, EdgeEffects edgeEffects, StateRef dragOffset, StateRef dragStart, ScrollClock scrollClock, StateRef pointerPosition, ScrollConfig scrollConfig, GameConnection connection, StateRef pressed, StateRef scrollVelocity, StateRef lastEventTime, StateRef gestureActive) {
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
        this.gestureActive = gestureActive;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        PointerScopeNode node = (PointerScopeNode) pointerInputScope;
        // Throws NullPointerException if the scope is null, before any configuration is read; the
        // cast above lets null through.
        node.getClass();
        float touchSlop = ArrowIcons.requireNode(node).viewConfig.touchSlop();
        // The node is looked up a second time rather than reused. One lookup supplies the float
        // slop and the other the long target size.
        long touchTargetSize = ArrowIcons.requireNode((PointerScopeNode) pointerInputScope).viewConfig.touchTargetSize();
        // The trailing null fills the handler's last constructor argument. runPointerBlock
        // receives the continuation, so the block can suspend and resume later.
        Object o = IconLibrary.runPointerBlock(pointerInputScope, new TouchScrollHandler(touchTargetSize, this.edgeBounds, this.enabled, this.hapticsSink, touchSlop, this.edgeEffects, this.dragOffset, this.dragStart, this.scrollClock, this.pointerPosition, this.scrollConfig, this.connection, this.pressed, this.scrollVelocity, this.lastEventTime, this.gestureActive, null), continuation);
        // A suspended run hands COROUTINE_SUSPENDED straight back so the caller can resume it
        // later; any other result is replaced with Unit.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
