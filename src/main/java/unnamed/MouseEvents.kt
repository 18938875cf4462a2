package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/** The remote screen's mouse and wheel handler: buttons and moves to the remote pointer, the wheel to scroll or Ctrl-zoom. */
internal suspend fun AwaitPointerEventScope.handleMouseEvents(
    viewport: Viewport,
    focus: FocusRequester,
    mouseActive: MutableState<Boolean>,
    client: GameConnection,
    pointer: MutableState<Any?>,
    heldButtons: KeyStepper,
    framebuffer: State<Framebuffer?>
) {
    while (true) {
        val pointerEvent: PointerSnapshot = awaitEvent(PointerEventPass.Main)
        val event: PointerSample? = pointerEvent.changes.firstOrNull()
        // Only tool type 2 (a mouse) is handled; other events are skipped without being consumed, so they
        // stay available to other handlers.
        if (event == null || event.toolType != 2) {
            continue
        }
        // Set on every accepted event and never cleared in this loop.
        mouseActive.value = true
        if (pointerEvent.type == 6) {
            // Scroll event: with Ctrl held (meta state 0x1000) it zooms around the pointer,
            // otherwise the vertical and horizontal deltas are sent as wheel steps.
            val scrollDelta = event.scrollDelta
            if ((pointerEvent.keyboardModifiers and 0x1000) != 0) {
                // Vertical delta sits in the low 32 bits as float bits. Negative gives 1.1,
                // otherwise 1/1.1, so one step each way cancels out (1.1 × 0.9090909 ≈ 1).
                val factor = if (Float.fromBits((scrollDelta and 0xFFFFFFFFL).toInt()) < 0f) 1.1f else 0.9090909f
                viewport.zoomBy(factor, 0L, event.position)
            } else {
                val clicks = Float.fromBits((scrollDelta and 0xFFFFFFFFL).toInt())
                var direction = Math.round(clicks)
                // A fractional delta still sends one step: 0.3 rounds to 0 and becomes 1, and -0.4
                // becomes -1.
                if (direction == 0 && clicks != 0f) {
                    direction = clicks.compareTo(0f)
                }
                ComponentTokens.scroll(client, pointer, heldButtons, direction, false)
                // Horizontal delta sits in the high 32 bits; only its sign is sent, as a single
                // step.
                val horizontalClicks = Float.fromBits((scrollDelta shr 32).toInt())
                if (horizontalClicks != 0f) {
                    ComponentTokens.scroll(client, pointer, heldButtons, horizontalClicks.compareTo(0f), true)
                }
            }
        } else {
            var fbMask = 0
            // Several source bits share one mask bit: 0x01 or 0x20 sets 1, and 0x02 or 0x40 (66 =
            // 0x42) sets 4.
            if ((pointerEvent.buttons and 0x21) != 0) { fbMask = fbMask or 1 }
            if ((pointerEvent.buttons and 4) != 0) { fbMask = fbMask or 2 }
            if ((pointerEvent.buttons and 66) != 0) { fbMask = fbMask or 4 }
            if (pointerEvent.type == 1) {
                focus.requestFocus()
            }
            // Maps the position through the viewport before the framebuffer's remote mapping.
            val contentPosition = viewport.toContent(event.position)
            val livePointer = ComponentTokens.clampToFramebuffer(framebuffer, contentPosition)
            ComponentTokens.sendPointer(client, pointer, heldButtons, livePointer, fbMask)
        }
        // Both branches consume the event, so nothing else handles it.
        event.consume()
    }
}
