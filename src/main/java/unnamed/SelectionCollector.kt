/*
 * Follows one gesture per call, in a mode picked by kind. Kind 0 keeps a TouchTracker on a pressed
 * pointer until no pointer remains pressed, and consumes none of the events it reads. Any other
 * kind passes the first press position to a callback and consumes that press and its release.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal suspend fun AwaitPointerEventScope.SelectionCollector(
    kind: Int,
    target: Any?
) {
    if (kind == 0) {
        val tracker = target as TouchTracker
        val down: PointerSample = awaitDown()
        tracker.pointerId = down.id
        tracker.position = down.position
        while (true) {
            // Keep following the tracked pointer while it is pressed, else fall back to the first pressed one.
            val value: PointerSnapshot = awaitEvent(PointerEventPass.Main)
            val value2: List<PointerSample> = value.changes
            val requests: MutableList<PointerSample> = ArrayList(value2.size)
            for (mon in value2) {
                if (mon.pressed) {
                    requests.add(mon)
                }
            }
            // For example, if tracked pointer 3 lifts while pointer 5 stays pressed, the tracker
            // switches to pointer 5 and its position.
            val match: PointerSample? = requests.firstOrNull { item -> item.id == tracker.pointerId } ?: requests.firstOrNull()
            if (match != null) {
                tracker.pointerId = match.id
                tracker.position = match.position
            }
            if (requests.isEmpty()) {
                // -1 marks that no pointer is being tracked once all have lifted.
                tracker.pointerId = -1L
                return
            }
        }
    } else {
        val onDown = target as (Offset) -> Unit
        val down: PointerSample = awaitFirstPress()
        down.consume()
        onDown(Offset(down.position))
        val up: PointerSample? = awaitUp(PointerEventPass.Main)
        // A null release is skipped, so only a release that arrives is consumed.
        up?.consume()
    }
}
