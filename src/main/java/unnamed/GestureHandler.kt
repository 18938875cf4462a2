/*
 * Turns one touch gesture into pointer moves, button clicks and scroll steps sent through client,
 * and into viewport changes on bounds. handleGesture takes the first press, resets the per-gesture
 * fields, then loops over pointer events until no pointer is pressed. In that loop a timeout
 * before anything has started gives a long press, and two or more pointers become a pinch that
 * locks to viewport zoom or to scrolling. One pointer past slopThreshold drags, either absolutely
 * in DIRECT mode or as relative pointer motion that pans the viewport along. When all pointers
 * lift, it releases a held primary button and picks a click from what happened, while lastTapTime
 * outlives the gesture and links a tap to the next press.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import java.util.ArrayList

/**
 * Handles one gesture from first press until every pointer lifts.
 */
class GestureHandler(
    val longPressTimeoutMillis: Long,
    val bounds: Viewport,
    val hapticsEnabled: Boolean,
    val feedback: HapticFeedback,
    val slopThreshold: Float,
    val focusRequester: FocusRequester,
    val mouseActive: MutableState<Boolean>,
    val inputModeState: State<*>,
    val lastTapTime: PackedCursor,
    val remotePointer: MutableState<Any?>,
    val heldButtons: KeyStepper,
    val client: GameConnection,
    val framebufferState: State<*>,
    val invertScrollState: State<*>,
    val pointerSpeedState: State<*>,
    completion: Any?
) {

    /**
     * Read from inputModeState once per gesture, so a mode change applies from the next press on.
     */
    var inputMode: TouchMode? = null
    /**
     * Its lastUptime is the uptime of the latest event, starting at the press; it drives the
     * long-press wait and the gesture length checked at release.
     */
    var tracker: UptimeTracker? = null

    var startTime: Long = 0
    /**
     * Packed offset of the first press: origin for the slop check and the spot used for DIRECT
     * taps and long presses.
     */
    var pressPosition: Long = 0
    var lastCentroid: Long = 0

    /**
     * Most pointers pressed at once in this gesture; at release it tells a two-pointer tap from
     * one with three or more.
     */
    var maxPointers = 0
    var dragging = false
    var pinching = false
    var longPressed = false
    var primaryHeld = false
    /**
     * 0 while a pinch is undecided, 1 once it zooms the viewport, 2 once it scrolls; it is reset
     * to 0 only at the next press.
     */
    var lockAxis = 0

    /**
     * Product of every pinch step's scale since the press, starting at 1.
     */
    var zoom = 0f
    /**
     * Sum of centroid move lengths during the pinch, compared with slopThreshold.
     */
    var panDistance = 0f
    /**
     * Vertical pan not yet turned into a whole scroll step.
     */
    var scrollRemainder = 0f

    suspend fun AwaitPointerEventScope.handleGesture(): Any? {
        var result: Any? = awaitFirstPress()

        // set when an event is at hand that still has to be handled
        var pendingEvent = false
        // result is the first press here, so per-gesture fields are reset once per gesture.
        if (!pendingEvent) {
            val down = result as PointerSample
            // A press with toolType 2 ends handling here, before mouseActive or any field is
            // touched.
            if (down.toolType == 2) return Unit
            mouseActive.value = false
            inputMode = inputModeState.value as TouchMode
            pressPosition = down.position
            startTime = down.uptime

            val created = UptimeTracker()
            tracker = created
            created.lastUptime = startTime

            // A touchpad press within 300 of the last tap time in lastTapTime holds bit 0 down;
            // primaryHeld records that it must be released later.
            if (inputMode == TouchMode.TOUCHPAD && startTime - lastTapTime.get() < 300L) {
                val position = ComponentTokens.pointerPosition(remotePointer)
                // set bit 0 of the button mask
                val buttons = heldButtons.get() or 1
                ComponentTokens.sendPointer(client, remotePointer, heldButtons, position, buttons)
                primaryHeld = true
            } else {
                primaryHeld = false
            }
            pinching = false
            longPressed = false
            lockAxis = 0
            scrollRemainder = 0f
            lastCentroid = pressPosition
            // The first press counts as one pointer.
            maxPointers = 1
            dragging = false
            zoom = 1f
            panDistance = 0f
        }

        val tr = tracker!!
        while (true) {
            if (!pendingEvent) {
                // The timeout runs only while nothing has started. wait is longPressTimeoutMillis minus time
                // since the first press, floored at 1: longPressTimeoutMillis 500 and elapsed 620 give wait
                // 1.
                if (!dragging && !pinching && !longPressed && !primaryHeld) {
                    val elapsed = tr.lastUptime - startTime
                    val remaining = longPressTimeoutMillis - elapsed
                    var wait = 1L
                    if (remaining >= 1L) {
                        wait = remaining
                    }
                    result = awaitWithTimeout(wait)
                } else {
                    result = awaitEvent(PointerEventPass.Main)
                }
            }
            pendingEvent = false

            val pointerEvent = result as PointerSnapshot?
            if (pointerEvent == null) {
                // no event arrived before the timeout
                val position = if (inputMode == TouchMode.DIRECT) ComponentTokens.clampToFramebuffer(framebufferState, bounds.toContent(pressPosition)) else ComponentTokens.pointerPosition(remotePointer)
                ComponentTokens.clickButton(hapticsEnabled, feedback, heldButtons, client, remotePointer, position, 4)
                if (hapticsEnabled) {
                    feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                }
                // With longPressed set, the loop waits without a timeout, so the long press fires
                // once per gesture; it also keeps later motion from being sent and blocks the tap
                // click at release.
                longPressed = true
                continue
            }

            val changes = pointerEvent.changes
            val firstChange = changes.firstOrNull()
            if (firstChange != null) {
                // Each event with a change advances lastUptime, which shortens the next long-press
                // wait.
                tr.lastUptime = firstChange.uptime
            }

            val list = ArrayList<PointerSample>()
            for (change in changes) if (change.pressed) list.add(change)
            // Only pressed pointers count; once none are left the loop ends and release handling
            // runs.
            if (list.isEmpty()) break

            maxPointers = maxOf(maxPointers, list.size)

            if (list.size >= 2) {
                if (!pinching) {
                    // A hold started by tap-then-press is released as soon as a second pointer
                    // lands.
                    if (primaryHeld) {
                        val position = ComponentTokens.pointerPosition(remotePointer)
                        // clear bit 0 of the button mask
                        val buttons = heldButtons.get() and 1.inv()
                        ComponentTokens.sendPointer(client, remotePointer, heldButtons, position, buttons)
                        primaryHeld = false
                    }
                    pinching = true
                }
                val spread = MultiTouch.spread(pointerEvent, true)
                val previousSpread = MultiTouch.spread(pointerEvent, false)
                // Step scale is the spread ratio, for example 120 over 100 giving 1.2; a zero
                // spread on either side gives 1.
                val scale = if (spread == 0f || previousSpread == 0f) 1f else spread / previousSpread
                val centroid = MultiTouch.centroid(pointerEvent, true)
                // Offset.Unspecified: both packed components are NaN
                val pan = if (centroid == Offset.Unspecified.packedValue) {
                    0L
                } else {
                    OffsetMath.minus(centroid, MultiTouch.centroid(pointerEvent, false))
                }
                // lastCentroid holds the latest centroid position, used for zooming and for the
                // two-finger tap.
                lastCentroid = MultiTouch.centroid(pointerEvent, true)
                // zoom compounds: steps of 1.2 and then 1.1 give 1.32.
                zoom = zoom * scale
                panDistance = OffsetMath.distance(pan) + panDistance

                // With two pointers, DIRECT locks to zoom once zoom is off 1 by more than 0.02 or
                // panDistance passes slopThreshold; other modes lock to zoom past 0.08 and
                // otherwise to scroll once panDistance passes slopThreshold. For example, outside
                // DIRECT, zoom 1.05, panDistance 30 and slopThreshold 20 give lockAxis 2. Three or
                // more pointers set scroll whenever panDistance passes slopThreshold, even after a
                // zoom lock.
                if (list.size < 3) {
                    if (lockAxis == 0) {
                        if (inputMode == TouchMode.DIRECT) {
                            if (Math.abs(zoom - 1.0f) > 0.02f || panDistance > slopThreshold) {
                                lockAxis = 1
                            }
                        } else if (!(Math.abs(zoom - 1.0f) > 0.08f)) {
                            if (panDistance > slopThreshold) {
                                lockAxis = 2
                            }
                        } else {
                            lockAxis = 1
                        }
                    }
                } else if (panDistance > slopThreshold) {
                    lockAxis = 2
                }

                if (lockAxis != 1) {
                    if (lockAxis == 2) {
                        // vertical pan accumulates into whole scroll steps of 40 units
                        scrollRemainder = Float.fromBits((pan and 0xffffffffL).toInt()) + scrollRemainder
                        // toInt truncates toward zero: remainder 95 gives 2 steps and keeps 15;
                        // -95 gives -2 and keeps -15.
                        var steps = (scrollRemainder / 40.0f).toInt()
                        if (steps != 0) {
                            scrollRemainder -= steps * 40.0f
                            // Steps go out negated unless invertScrollState is true.
                            if (!(invertScrollState.value as Boolean)) {
                                steps = -steps
                            }
                            ComponentTokens.scroll(client, remotePointer, heldButtons, steps, false)
                        }
                    }
                } else {
                    // While lockAxis is 0 nothing is sent, and only when it is 1 does the viewport
                    // zoom and pan around the centroid.
                    bounds.zoomBy(scale, pan, lastCentroid)
                }

                // Every change is consumed, released ones included, while two or more pointers are
                // down.
                for (change in changes) {
                    change.consume()
                }
                continue
            }

            // After a pinch has begun, events with one pointer left are skipped without consuming
            // until all pointers lift.
            if (!pinching) {
                // The first pressed change, which after a lift may not be the pointer that pressed
                // first.
                val change = list.first()

                // Slop is measured from the first press and checked only until dragging starts.
                if (!dragging && OffsetMath.distance(OffsetMath.minus(change.position, pressPosition)) > slopThreshold) {
                    // In DIRECT mode a drag presses bit 0 at the press spot, so it starts where
                    // the finger landed; after a long press, or in other modes, it only marks
                    // dragging.
                    if (inputMode == TouchMode.DIRECT && !longPressed) {
                        val position = ComponentTokens.clampToFramebuffer(framebufferState, bounds.toContent(pressPosition))
                        val buttons = heldButtons.get() or 1
                        ComponentTokens.sendPointer(client, remotePointer, heldButtons, position, buttons)
                        primaryHeld = true
                        dragging = true
                    } else {
                        dragging = true
                    }
                }

                if (dragging && !longPressed) {
                    if (inputMode == TouchMode.DIRECT) {
                        val position = ComponentTokens.clampToFramebuffer(framebufferState, bounds.toContent(change.position))
                        val buttons = heldButtons.get()
                        ComponentTokens.sendPointer(client, remotePointer, heldButtons, position, buttons)
                    } else {
                        // Relative motion: the delta, scaled by pointerSpeedState divided by
                        // bounds.scale, is added to the current pointer position and then clamped
                        // by clampToFramebuffer.
                        val delta = PointerMotion.delta(change, false)
                        val current = ComponentTokens.pointerPosition(remotePointer)
                        val factor = (pointerSpeedState.value as Number).toFloat()
                        val scale = bounds.scale
                        val offsetY = bounds.offsetY
                        val offsetX = bounds.offsetX
                        val position = ComponentTokens.clampToFramebuffer(framebufferState, OffsetMath.plus(current, OffsetMath.times(factor / scale.get(), delta)))
                        val buttons = heldButtons.get()
                        ComponentTokens.sendPointer(client, remotePointer, heldButtons, position, buttons)

                        // pan the viewport so the pointer stays 48 units inside its edges
                        val screen = bounds.toScreen(position)
                        // High 32 bits of the packed screen offset hold x, low 32 bits y.
                        val screenX = (screen shr 32).toInt()
                        // For example, width 1000 gives maxX 952; screenX 980 gives shiftX -28,
                        // and screenX 10 gives 38.
                        var shiftX = if (Float.fromBits(screenX) < 48.0f) 48.0f - Float.fromBits(screenX) else 0.0f
                        val maxX = bounds.width - 48.0f
                        if (Float.fromBits(screenX) > maxX) {
                            shiftX = maxX - Float.fromBits(screenX)
                        }
                        val screenY = (screen and 0xffffffffL).toInt()
                        var shiftY = if (Float.fromBits(screenY) < 48.0f) 48.0f - Float.fromBits(screenY) else 0.0f
                        val maxY = bounds.height - 48.0f
                        if (Float.fromBits(screenY) > maxY) {
                            shiftY = maxY - Float.fromBits(screenY)
                        }
                        if (shiftX != 0.0f || shiftY != 0.0f) {
                            // The shifts are added to the offsets before clamping.
                            offsetX.set(shiftX + offsetX.get())
                            offsetY.set(shiftY + offsetY.get())
                            bounds.clampOffset()
                        }
                    }
                }

                // Only this pointer's change is consumed.
                change.consume()
                continue
            }
        }

        val lastUptime = tr.lastUptime
        // A button still held by a drag or a tap-then-press hold is released before any click.
        if (primaryHeld) {
            val position = ComponentTokens.pointerPosition(remotePointer)
            val buttons = heldButtons.get() and 1.inv()
            ComponentTokens.sendPointer(client, remotePointer, heldButtons, position, buttons)
        }
        // Release picks at most one click: a pinch that never locked, with exactly two pointers
        // and under 400 since the press, clicks 4 at the centroid in DIRECT or else at the
        // pointer; an unlocked pinch with three or more clicks 2 with no time limit; a plain tap
        // clicks 1, records its time for tap-then-press and requests focus.
        if (pinching && lockAxis == 0 && maxPointers == 2 && lastUptime - startTime < 400L) {
            val position = if (inputMode == TouchMode.DIRECT) ComponentTokens.clampToFramebuffer(framebufferState, bounds.toContent(lastCentroid)) else ComponentTokens.pointerPosition(remotePointer)
            ComponentTokens.clickButton(hapticsEnabled, feedback, heldButtons, client, remotePointer, position, 4)
        } else if (pinching && lockAxis == 0 && maxPointers >= 3) {
            val position = ComponentTokens.pointerPosition(remotePointer)
            ComponentTokens.clickButton(hapticsEnabled, feedback, heldButtons, client, remotePointer, position, 2)
        } else if (!pinching && !dragging && !longPressed && !primaryHeld) {
            val position = if (inputMode == TouchMode.DIRECT) ComponentTokens.clampToFramebuffer(framebufferState, bounds.toContent(pressPosition)) else ComponentTokens.pointerPosition(remotePointer)
            ComponentTokens.clickButton(hapticsEnabled, feedback, heldButtons, client, remotePointer, position, 1)
            lastTapTime.set(lastUptime)
            focusRequester.requestFocus()
        }
        // After a drag or pinch, lastTapTime is zeroed so the next press is not treated as following a
        // tap.
        if (dragging || pinching) {
            lastTapTime.set(0L)
            return Unit
        }
        return Unit
    }
}
