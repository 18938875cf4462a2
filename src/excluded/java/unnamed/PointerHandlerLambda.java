/*
 * Pointer input handler that starts one of three gesture routines chosen by kind. Kind 0 runs a
 * tap gesture lambda inside coroutineScope, kind 1 runs a selection gesture lambda through
 * awaitPointerEvents, and any other value runs a drag gesture lambda inside coroutineScope. The
 * two stored objects are cast to types that depend on kind.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerHandlerLambda implements PointerInputEventHandler {
    /**
     * 0 selects tap, 1 selects selection and every other value selects drag; kind also decides how
     * the two objects below are cast, so they must match it or the cast throws.
     */
    public final byte kind;
    public final Object selectionController;
    public final Object selectionHandle;

    public PointerHandlerLambda(Object controller, Object handle, byte kind) {
        this.kind = kind;
        this.selectionController = controller;
        this.selectionHandle = handle;
    }

    @Override
    public final Object invoke(PointerHandlerScope pointerInputScope, SuspendContinuation continuation) {
        byte kind = this.kind;
        Object result = UnitValue.INSTANCE;
        CoroutineSingleton coroutineSingleton = CoroutineSingleton.COROUTINE_SUSPENDED;
        Object handle = this.selectionHandle;
        Object controller = this.selectionController;
        switch (kind) {
            case 0:
                result = CoroutineHelpers.coroutineScope(new TapGestureLambda(pointerInputScope, (ScrollStateHolder) controller, (ConnectionState) handle, null, (byte) 1), continuation);
                // Returning the suspended marker unchanged lets the caller suspend; any other
                // result collapses to Unit.
                if (result == coroutineSingleton) {
                    return result;
                }
                return UnitValue.INSTANCE;
            case 1:
                Object awaitPointerEvents = PointerInputHelpers.awaitPointerEvents(pointerInputScope, new SelectionGestureLambda((SelectionController) controller, (SelectionHandle) handle, null, (byte) 2), continuation);
                return awaitPointerEvents == coroutineSingleton ? awaitPointerEvents : UnitValue.INSTANCE;
            default:
                result = CoroutineHelpers.coroutineScope(new DragGestureLambda(pointerInputScope, (ScopeHolder) controller, (DragCallbacks) handle, null), continuation);
                if (result == coroutineSingleton) {
                    return result;
                }
                return UnitValue.INSTANCE;
        }
    }
}
