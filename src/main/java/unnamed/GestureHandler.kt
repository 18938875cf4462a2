package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import java.util.ArrayList

/**
 * Handles one gesture from first press until every pointer lifts (the touch handler the callers
 * also call TouchScrollHandler).
 */
class GestureHandler(
    val timeoutNanos: Long,
    val bounds: Viewport,
    val enabled: Boolean,
    val feedback: HapticFeedback,
    val slopThreshold: Float,
    val decay: FocusRequester,
    val draggingState: MutableState<Boolean>,
    val inputModeState: State<*>,
    val clock: PackedCursor,
    val offsetState: MutableState<Any?>,
    val scrollController: KeyStepper,
    val gestureState: GameConnection,
    val anchorState: State<*>,
    val reversedState: State<*>,
    val scaleState: State<*>,
    completion: Any?
) {

    var inputMode: TouchMode? = null
    var tracker: UptimeTracker? = null

    var startTime: Long = 0
    var eventTime: Long = 0
    var lastVelocity: Long = 0

    var maxPointers = 0
    var scrollLocked = false
    var pinching = false
    var settling = false
    var snapPending = false
    var lockAxis = 0

    var zoom = 0f
    var panDistance = 0f
    var scrollRemainder = 0f

    suspend fun AwaitPointerEventScope.invokeSuspend(): Any? {
        var result: Any? = awaitFirstPress()

        // set when an event is at hand that still has to be handled
        var pendingEvent = false
        // result is the first press here, so per-gesture fields are reset once per gesture.
        if (!pendingEvent) {
            val hj = result as PointerSample
            // Tool type 2 ends the handler without sending anything.
            if (hj.toolType == 2) return Unit
            draggingState.value = false
            inputMode = inputModeState.value as TouchMode
            eventTime = hj.position
            startTime = hj.uptime

            val created = UptimeTracker()
            tracker = created
            created.lastUptime = startTime

            // A touchpad press within 300 of the last tap time in clock holds bit 0 down;
            // snapPending records that it must be released later.
            if (inputMode == TouchMode.TOUCHPAD && startTime - clock.get() < 300L) {
                val position = ComponentTokens.pointerPosition(offsetState)
                // set bit 0 of the button mask
                val buttons = scrollController.get() or 1
                ComponentTokens.sendPointer(gestureState, offsetState, scrollController, position, buttons)
                snapPending = true
            } else {
                snapPending = false
            }
            pinching = false
            settling = false
            lockAxis = 0
            scrollRemainder = 0f
            lastVelocity = eventTime
            maxPointers = 1
            scrollLocked = false
            zoom = 1f
            panDistance = 0f
        }

        val tr = tracker!!
        while (true) {
            if (!pendingEvent) {
                // The timeout runs only while nothing has started. wait is timeoutNanos minus time
                // since the first press, floored at 1: timeoutNanos 500 and elapsed 620 give wait
                // 1.
                if (!scrollLocked && !pinching && !settling && !snapPending) {
                    val elapsed = tr.lastUptime - startTime
                    val remaining = timeoutNanos - elapsed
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

            val aj = result as PointerSnapshot?
            if (aj == null) {
                // no event arrived before the timeout
                val position = if (inputMode == TouchMode.DIRECT) ComponentTokens.clampToFramebuffer(anchorState, bounds.toContent(eventTime)) else ComponentTokens.pointerPosition(offsetState)
                ComponentTokens.clickButton(enabled, feedback, scrollController, gestureState, offsetState, position, 4)
                if (enabled) {
                    Haptics.perform(feedback, 0)
                }
                settling = true
                continue
            }

            val changes = aj.changes
            val firstChange = changes.firstOrNull()
            if (firstChange != null) {
                // This uptime feeds both the timeout and the 400 limit on the release path.
                tr.lastUptime = firstChange.uptime
            }

            val list = ArrayList<PointerSample>()
            for (hj2 in changes) if (hj2.pressed) list.add(hj2)
            // No pressed pointers means the gesture ended; release handling follows the loop.
            if (list.isEmpty()) break

            maxPointers = maxOf(maxPointers, list.size)

            if (list.size >= 2) {
                if (!pinching) {
                    // Entering a pinch releases bit 0 if a hold was pending.
                    if (snapPending) {
                        val position = ComponentTokens.pointerPosition(offsetState)
                        // clear bit 0 of the button mask
                        val buttons = scrollController.get() and 1.inv()
                        ComponentTokens.sendPointer(gestureState, offsetState, scrollController, position, buttons)
                        snapPending = false
                    }
                    pinching = true
                }
                val k1 = MultiTouch.spread(aj, true)
                val k2 = MultiTouch.spread(aj, false)
                // Ratio of current spread to previous; a zero spread gives 1 instead of dividing
                // by zero. 120 and 100 give 1.2.
                val scale = if (k1 == 0f || k2 == 0f) 1f else k1 / k2
                val centroid = MultiTouch.centroid(aj, true)
                // 0x7FC000007FC00000: both packed components are NaN
                val pan = if (OffsetMath.equal(centroid, 9205357640488583168L)) {
                    0L
                } else {
                    OffsetMath.minus(centroid, MultiTouch.centroid(aj, false))
                }
                // lastVelocity holds the latest centroid position, used for zooming and for the
                // two-finger tap.
                lastVelocity = MultiTouch.centroid(aj, true)
                zoom = zoom * scale
                panDistance = OffsetMath.distance(pan) + panDistance

                // lockAxis: 0 undecided, 1 zoom, 2 scroll. zoom is the running product, so 1.05
                // locks zoom in DIRECT mode but not elsewhere. Three or more pointers can only
                // lock scroll.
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
                        // toInt truncates toward zero and the remainder keeps its sign: 95 gives 2
                        // steps, 15 left; -95 gives -2, -15 left.
                        var steps = (scrollRemainder / 40.0f).toInt()
                        if (steps != 0) {
                            scrollRemainder -= steps * 40.0f
                            // Steps are negated unless reversed is set.
                            if (!(reversedState.value as Boolean)) {
                                steps = -steps
                            }
                            ComponentTokens.scroll(gestureState, offsetState, scrollController, steps, false)
                        }
                    }
                } else {
                    bounds.zoomBy(scale, pan, lastVelocity)
                }

                for (hj2 in changes) {
                    // Every change is consumed, not just the pressed ones.
                    hj2.consume()
                }
                continue
            }

            if (!pinching) {
                val hj2 = list.first()

                // A single pointer beyond the slop from the first press locks dragging for the
                // rest of the gesture. In DIRECT mode bit 0 is pressed first at the start
                // position.
                if (!scrollLocked && OffsetMath.distance(OffsetMath.minus(hj2.position, eventTime)) > slopThreshold) {
                    if (inputMode == TouchMode.DIRECT && !settling) {
                        val position = ComponentTokens.clampToFramebuffer(anchorState, bounds.toContent(eventTime))
                        val buttons = scrollController.get() or 1
                        ComponentTokens.sendPointer(gestureState, offsetState, scrollController, position, buttons)
                        snapPending = true
                        scrollLocked = true
                    } else {
                        scrollLocked = true
                    }
                }

                if (scrollLocked && !settling) {
                    if (inputMode == TouchMode.DIRECT) {
                        val position = ComponentTokens.clampToFramebuffer(anchorState, bounds.toContent(hj2.position))
                        val buttons = scrollController.get()
                        ComponentTokens.sendPointer(gestureState, offsetState, scrollController, position, buttons)
                    } else {
                        // Relative mode moves by delta times factor over viewport scale: factor 2,
                        // scale 4, delta 10 gives 5.
                        val delta = PointerMotion.delta(hj2, false)
                        val current = ComponentTokens.pointerPosition(offsetState)
                        val factor = (scaleState.value as Number).toFloat()
                        val scale = bounds.scale
                        val offsetY = bounds.offsetY
                        val offsetX = bounds.offsetX
                        val position = ComponentTokens.clampToFramebuffer(anchorState, OffsetMath.plus(current, OffsetMath.times(factor / scale.get(), delta)))
                        val buttons = scrollController.get()
                        ComponentTokens.sendPointer(gestureState, offsetState, scrollController, position, buttons)

                        // pan the viewport so the pointer stays 48 units inside its edges
                        val screen = bounds.toScreen(position)
                        val screenX = (screen shr 32).toInt()
                        // x 30 gives shift 18; width 1000 and x 980 give maxX 952 and shift -28.
                        // When width is under 96, the right edge check wins.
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
                            // The shifts are packed and unpacked unchanged, then added to the
                            // offsets before clamping.
                            val high = shiftX.toRawBits().toLong()
                            val packed = (shiftY.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
                            val currentX = offsetX.get()
                            offsetX.set(Float.fromBits((packed shr 32).toInt()) + currentX)
                            val currentY = offsetY.get()
                            offsetY.set(Float.fromBits((packed and 0xffffffffL).toInt()) + currentY)
                            bounds.clampOffset()
                        }
                    }
                }

                hj2.consume()
                continue
            }
        }

        val lastUptime = tr.lastUptime
        // A held bit 0 is released before any click is sent.
        if (snapPending) {
            val position = ComponentTokens.pointerPosition(offsetState)
            val buttons = scrollController.get() and 1.inv()
            ComponentTokens.sendPointer(gestureState, offsetState, scrollController, position, buttons)
        }
        // A pinch that never locked, with exactly two pointers and under 400 since the first
        // press, clicks 4 at the last centroid.
        if (pinching && lockAxis == 0 && maxPointers == 2 && lastUptime - startTime < 400L) {
            val position = if (inputMode == TouchMode.DIRECT) ComponentTokens.clampToFramebuffer(anchorState, bounds.toContent(lastVelocity)) else ComponentTokens.pointerPosition(offsetState)
            ComponentTokens.clickButton(enabled, feedback, scrollController, gestureState, offsetState, position, 4)
        } else if (pinching && lockAxis == 0 && maxPointers >= 3) {
            val position = ComponentTokens.pointerPosition(offsetState)
            ComponentTokens.clickButton(enabled, feedback, scrollController, gestureState, offsetState, position, 2)
        } else if (!pinching && !scrollLocked && !settling && !snapPending) {
            val position = if (inputMode == TouchMode.DIRECT) ComponentTokens.clampToFramebuffer(anchorState, bounds.toContent(eventTime)) else ComponentTokens.pointerPosition(offsetState)
            ComponentTokens.clickButton(enabled, feedback, scrollController, gestureState, offsetState, position, 1)
            clock.set(lastUptime)
            decay.requestFocus()
        }
        // After a drag or pinch, clock is zeroed so the next press is not treated as following a
        // tap.
        if (scrollLocked || pinching) {
            clock.set(0L)
            return Unit
        }
        return Unit
    }
}
