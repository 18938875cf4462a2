/*
 * Appends a CallbackElement carrying the drag callback and animate flag to a modifier chain.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ModifierUtil {
    public static final AtomicInteger counter = new AtomicInteger(0);

    public static final UiModifier withDragGesture(UiModifier modifier, boolean animate, ActionCallback onDrag) {
        return modifier.then(new CallbackElement(onDrag, animate));
    }
}
