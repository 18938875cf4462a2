package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.isCtrlPressed
import androidx.compose.ui.input.pointer.isPrimaryPressed
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.input.pointer.isTertiaryPressed
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** The remote screen's pointer handlers over Compose's pointer input, with positions packed as Offset packs them. */

/** One pointer's change: position and scroll delta packed (x float bits high, y low), uptime in ms. */
class PointerSample(@JvmField val change: PointerInputChange) {
    val id: Long get() = change.id.value
    val position: Long get() = change.position.packedValue
    val uptime: Long get() = change.uptimeMillis
    val pressed: Boolean get() = change.pressed
    val scrollDelta: Long get() = change.scrollDelta.packedValue

    /** The pointer's tool: 1 finger, 2 mouse, 3 stylus, 4 eraser, 0 unknown. */
    val toolType: Int
        get() = when (change.type) {
            PointerType.Touch -> 1
            PointerType.Mouse -> 2
            PointerType.Stylus -> 3
            PointerType.Eraser -> 4
            else -> 0
        }

    fun consume() = change.consume()
}

/** One pointer event: its changes, its type (1 press, 2 release, 3 move, 4 enter, 5 exit, 6 scroll), buttons and Ctrl. */
class PointerSnapshot(@JvmField val event: PointerEvent) {
    val changes: List<PointerSample> = event.changes.map(::PointerSample)

    val type: Int
        get() = when (event.type) {
            PointerEventType.Press -> 1
            PointerEventType.Release -> 2
            PointerEventType.Move -> 3
            PointerEventType.Enter -> 4
            PointerEventType.Exit -> 5
            PointerEventType.Scroll -> 6
            else -> 0
        }

    /** Android's button state bits: 1 primary, 2 secondary, 4 tertiary. */
    val buttons: Int
        get() = (if (event.buttons.isPrimaryPressed) 1 else 0) or (if (event.buttons.isSecondaryPressed) 2 else 0) or
            (if (event.buttons.isTertiaryPressed) 4 else 0)

    /** Android's meta state as far as the handlers read it: 0x1000 while Ctrl is held. */
    val keyboardModifiers: Int get() = if (event.keyboardModifiers.isCtrlPressed) 0x1000 else 0
}

/** The next pointer event. */
suspend fun AwaitPointerEventScope.awaitEvent(pass: PointerEventPass): PointerSnapshot = PointerSnapshot(awaitPointerEvent(pass))

/** The next event, or null when none comes within [timeoutMillis]. */
suspend fun AwaitPointerEventScope.awaitWithTimeout(timeoutMillis: Long): PointerSnapshot? =
    withTimeoutOrNull(timeoutMillis) { PointerSnapshot(awaitPointerEvent(PointerEventPass.Main)) }

/** The first press of a gesture. */
suspend fun AwaitPointerEventScope.awaitFirstPress(): PointerSample = PointerSample(awaitFirstDown())

/** The first press of a gesture, also when another handler consumed it. */
suspend fun AwaitPointerEventScope.awaitDown(): PointerSample = PointerSample(awaitFirstDown(requireUnconsumed = false))

/** The release ending the gesture; null when it was canceled. */
suspend fun AwaitPointerEventScope.awaitUp(pass: PointerEventPass): PointerSample? =
    waitForUpOrCancellation(pass)?.let(::PointerSample)

/** Spread and centroid of the pressed pointers, at their current or previous positions. */
object MultiTouch {
    @JvmStatic
    fun spread(event: PointerSnapshot, current: Boolean): Float = event.event.calculateCentroidSize(current)

    @JvmStatic
    fun centroid(event: PointerSnapshot, current: Boolean): Long = event.event.calculateCentroid(current).packedValue
}

object PointerMotion {
    /** How far the pointer moved since the last event (zero once consumed unless [ignoreConsumed]). */
    @JvmStatic
    fun delta(sample: PointerSample, ignoreConsumed: Boolean): Long =
        (if (ignoreConsumed) sample.change.position - sample.change.previousPosition else sample.change.positionChange()).packedValue
}

/** Offset arithmetic on packed offsets. */
object OffsetMath {
    @JvmStatic fun minus(a: Long, b: Long): Long = (Offset(a) - Offset(b)).packedValue
    @JvmStatic fun plus(a: Long, b: Long): Long = (Offset(a) + Offset(b)).packedValue
    @JvmStatic fun times(factor: Float, a: Long): Long = (Offset(a) * factor).packedValue
    @JvmStatic fun distance(a: Long): Float = Offset(a).getDistance()
}

/** The uptime of the latest event of a gesture. */
class UptimeTracker {
    @JvmField var lastUptime: Long = 0L
}

object GestureRunner {
    /** Runs a fresh touch handler for every gesture, with the long-press timeout and touch slop of the view. */
    @JvmStatic
    suspend fun runTouchGestures(scope: PointerInputScope, handler: GestureHandler) {
        scope.awaitEachGesture { with(handler) { handleGesture() } }
    }

    /** Runs the mouse and wheel collector over the whole pointer stream. */
    @JvmStatic
    suspend fun runMouseEvents(scope: PointerInputScope, block: PointerGestureBlock) {
        scope.awaitPointerEventScope { with(block) { run() } }
    }
}

/** The mouse and wheel handler's captured values, run by [GestureRunner.runMouseEvents]. */
class PointerGestureBlock(
    private val viewport: Viewport,
    private val focus: FocusRequester,
    private val mouseActive: MutableState<Boolean>,
    private val client: GameConnection,
    private val pointer: MutableState<Any?>,
    private val heldButtons: KeyStepper,
    private val framebuffer: State<Framebuffer?>,
    completion: Any?,
) {
    suspend fun AwaitPointerEventScope.run() =
        handleMouseEvents(viewport, focus, mouseActive, client, pointer, heldButtons, framebuffer)
}

/** The pointer a selection follows: its id (-1 when none is down) and position (packed). */
class TouchTracker {
    @JvmField var pointerId: Long = -1L
    @JvmField var position: Long = 0L
}
