/*
 * Decides whether a pointer event counts as mouse input by checking the source of the underlying
 * Android InputEvent.
 */
package unnamed;

import android.view.InputEvent;

import java.util.List;

public abstract class PointerSourceUtil {

   public static final PointerSource MOUSE_SOURCE = PointerSourceTypes.MOUSE;

   // Every change not of type 2 must come from SOURCE_MOUSE (8194) or SOURCE_TOUCHPAD (1048584)
   public static final boolean isMouseOnly(InputPointerEvent $this$isMouseOnly) {
      List changes = $this$isMouseOnly.changes;
      int size = changes.size();
      for (int index = 0; index < size; index++) {
         // Changes of type 2 are skipped and the first other change ends the loop, so the answer
         // rests on the event's source; an empty list, or only type-2 changes, gives true.
         if (((PointerChange) changes.get(index)).type == 2) {
            continue;
         }

         InputEvent event = $this$isMouseOnly.androidEvent();
         if (event != null && event.isFromSource(8194)) {
            return true;
         }

         event = $this$isMouseOnly.androidEvent();
         return event != null && event.isFromSource(1048584);
      }

      return true;
   }
}
