package unnamed

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlin.math.roundToInt

/** The remote screen (ComponentTokens.RemoteScreen): its viewport, images, effects and drawing. */

private fun pack(x: Float, y: Float): Long = Offset(x, y).packedValue

private fun xOf(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

private fun yOf(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())

/** A float in snapshot state, so the screen redraws when it changes. */
class FloatCell(initial: Float) {
    private val state = mutableFloatStateOf(initial)

    fun get(): Float = state.floatValue

    fun set(value: Float) {
        state.floatValue = value
    }
}

/**
 * The zoom and pan of the remote desktop on the screen: a desktop point p shows at p * scale + offset.
 * [width] and [height] are the view's size, [contentWidth] and [contentHeight] the desktop's, in pixels.
 */
class Viewport {
    @JvmField val scale = FloatCell(1f)
    @JvmField val offsetX = FloatCell(0f)
    @JvmField val offsetY = FloatCell(0f)

    var width = 0f
    var height = 0f
    var contentWidth = 0f
    var contentHeight = 0f

    /** The smallest zoom: the whole desktop in view. */
    private var minScale = 1f

    /** A view point (packed) as a desktop point. */
    fun toContent(screen: Long): Long =
        pack((xOf(screen) - offsetX.get()) / scale.get(), (yOf(screen) - offsetY.get()) / scale.get())

    /** A desktop point (packed) as a view point. */
    fun toScreen(content: Long): Long =
        pack(xOf(content) * scale.get() + offsetX.get(), yOf(content) * scale.get() + offsetY.get())

    /** Moves by [pan] (view pixels) and zooms by [factor] around the view point [focus]. */
    fun zoomBy(factor: Float, pan: Long, focus: Long) {
        val old = scale.get()
        val new = (old * factor).coerceIn(minScale, maxOf(minScale, 1f) * 8f)
        val ratio = new / old
        val fx = xOf(focus)
        val fy = yOf(focus)
        scale.set(new)
        offsetX.set(fx - (fx - offsetX.get() - xOf(pan)) * ratio)
        offsetY.set(fy - (fy - offsetY.get() - yOf(pan)) * ratio)
        clampOffset()
    }

    /** Keeps the desktop covering the view where it is larger, and centred where it is smaller. */
    fun clampOffset() {
        offsetX.set(clampAxis(offsetX.get(), width, contentWidth * scale.get()))
        offsetY.set(clampAxis(offsetY.get(), height, contentHeight * scale.get()))
    }

    private fun clampAxis(offset: Float, view: Float, content: Float): Float =
        if (content <= view) (view - content) / 2f else offset.coerceIn(view - content, 0f)

    /** The screen of a multi-screen desktop that the view shows, or null for the whole desktop. */
    var screen: ScreenLayout? = null

    private fun fit(viewWidth: Float, viewHeight: Float, w: Int, h: Int): Float =
        if (w > 0 && h > 0 && viewWidth > 0f && viewHeight > 0f) minOf(viewWidth / w, viewHeight / h) else 1f

    /**
     * A new view or desktop size: fit the desktop, or the chosen [screen] centred (FIT), or show it pixel for pixel
     * from its top left (ORIGINAL).
     */
    fun reset(viewWidth: Float, viewHeight: Float, desktopWidth: Int, desktopHeight: Int, mode: ScaleMode) {
        width = viewWidth
        height = viewHeight
        contentWidth = desktopWidth.toFloat()
        contentHeight = desktopHeight.toFloat()
        val fit = fit(viewWidth, viewHeight, desktopWidth, desktopHeight)
        minScale = if (mode == ScaleMode.FIT) fit else minOf(fit, 1f)
        val shown = screen
        val newScale = if (mode != ScaleMode.FIT) 1f else if (shown == null) fit else fit(viewWidth, viewHeight, shown.width, shown.height)
        scale.set(newScale)
        offsetX.set(if (shown == null) 0f else (viewWidth - shown.width * newScale) / 2f - shown.x * newScale)
        offsetY.set(if (shown == null) 0f else (viewHeight - shown.height * newScale) / 2f - shown.y * newScale)
        clampOffset()
    }
}

/**
 * The screen-aware scale choice of a VNC session: the screen of a multi-screen desktop that shows ([layout], null for
 * the whole desktop) and the scale mode, applied to [viewport]. Each mode goes on to [scale] (ActionLambda kind 6),
 * from which the session screen keeps it on the connection.
 */
class FlowState(private val viewport: Viewport, mode: ScaleMode) {
    @JvmField val layout = MutableStateFlow<ScreenLayout?>(null)

    @JvmField val scale = MutableStateFlow(mode)

    fun update(mode: ScaleMode, screen: ScreenLayout?) {
        layout.value = screen
        viewport.screen = screen
        viewport.reset(viewport.width, viewport.height, viewport.contentWidth.toInt(), viewport.contentHeight.toInt(), mode)
        ActionLambda(scale, mode, 6.toByte()).invoke()
    }
}

/** The desktop image as last copied, with the framebuffer version it shows (a new value per update). */
class ScreenImage(@JvmField val image: ImageBitmap, @JvmField val version: Long)

/** The bitmaps the remote screen draws from: the desktop, reused while its size stays, and the server's cursor. */
class TrackTarget {
    private var desktop: Bitmap? = null

    /** Copies the framebuffer into the desktop bitmap. */
    fun copyDesktop(framebuffer: Framebuffer): Bitmap {
        var bitmap = desktop
        if (bitmap == null || bitmap.width != framebuffer.width || bitmap.height != framebuffer.height) {
            bitmap = Bitmap.createBitmap(framebuffer.width, framebuffer.height, Bitmap.Config.ARGB_8888)
            desktop = bitmap
        }
        synchronized(framebuffer.lock) {
            bitmap.setPixels(framebuffer.pixels, 0, framebuffer.width, 0, 0, framebuffer.width, framebuffer.height)
        }
        return bitmap
    }

    /** The cursor as an image; null without a cursor shape or for an empty one. */
    fun cursorImage(shape: CursorShape?): ImageBitmap? {
        if (shape == null || shape.width <= 0 || shape.height <= 0) return null
        return Bitmap.createBitmap(shape.pixels, shape.width, shape.height, Bitmap.Config.ARGB_8888).asImageBitmap()
    }
}

/** Copies each framebuffer update of [client] into [image] (a [ScreenImage]); [lastVersion] is the version shown. */
class RangeDragHandler(
    private val client: GameConnection,
    private val target: TrackTarget,
    private val image: MutableState<Any?>,
    private val lastVersion: PackedCursor,
    completion: Any?,
    private val variant: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        combine(client.framebuffer, client.framebufferVersion) { framebuffer, version -> framebuffer to version }
            .collectLatest { (framebuffer, version) ->
                if (framebuffer == null) {
                    image.value = null
                } else {
                    val bitmap = target.copyDesktop(framebuffer)
                    lastVersion.set(version)
                    image.value = ScreenImage(bitmap.asImageBitmap(), version)
                }
            }
    }
}

/** Turns the server's cursor shape into the image [cursorImage] holds. */
class PointerMove(
    private val cursor: State<*>,
    private val target: TrackTarget,
    private val cursorImage: MutableState<Any?>,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cursorImage.value = target.cursorImage(cursor.value as CursorShape?)
    }
}

/** Fits the viewport to a new view size ([PackedOffset], width high), desktop size or scale mode. */
class SizeChangeHandler(
    private val viewport: Viewport,
    private val scaleMode: ScaleMode,
    private val framebuffer: State<*>,
    private val viewSize: MutableState<Any?>,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val size = (viewSize.value as PackedOffset).packed
        val desktop = framebuffer.value as Framebuffer?
        viewport.reset((size shr 32).toInt().toFloat(), size.toInt().toFloat(), desktop?.width ?: 0, desktop?.height ?: 0, scaleMode)
    }
}

/**
 * Draws the desktop through the viewport and the remote pointer on it: the server's cursor image at the
 * pointer less its hot spot, or a ring in touchpad mode while the server sends no cursor and no mouse is used.
 */
class ScreenDrawer(
    private val viewport: Viewport,
    private val touchMode: TouchMode,
    lastVersion: PackedCursor,
    private val image: MutableState<Any?>,
    private val framebuffer: State<*>,
    private val mouseActive: MutableState<Any?>,
    private val cursor: State<*>,
    private val cursorImage: MutableState<Any?>,
    private val pointer: MutableState<Any?>,
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        if (framebuffer.value == null) return
        val screen = image.value as ScreenImage? ?: return
        val scale = viewport.scale.get()
        val left = viewport.offsetX.get()
        val top = viewport.offsetY.get()
        val width = screen.image.width
        val height = screen.image.height
        scope.drawImage(
            screen.image, IntOffset.Zero, IntSize(width, height), IntOffset(left.roundToInt(), top.roundToInt()),
            IntSize((width * scale).roundToInt(), (height * scale).roundToInt()),
            filterQuality = if (scale < 1f) FilterQuality.Low else FilterQuality.None,
        )
        val position = viewport.toScreen((pointer.value as PackedPoint).packed)
        val shape = cursor.value as CursorShape?
        val icon = cursorImage.value as ImageBitmap?
        if (shape != null && icon != null) {
            scope.drawImage(
                icon, IntOffset.Zero, IntSize(icon.width, icon.height),
                IntOffset((xOf(position) - shape.hotspotX * scale).roundToInt(), (yOf(position) - shape.hotspotY * scale).roundToInt()),
                IntSize((icon.width * scale).roundToInt().coerceAtLeast(1), (icon.height * scale).roundToInt().coerceAtLeast(1)),
            )
        } else if (touchMode == TouchMode.TOUCHPAD && mouseActive.value != true) {
            val center = Offset(xOf(position), yOf(position))
            scope.drawCircle(Color.Black, 7f, center, style = Stroke(4f))
            scope.drawCircle(Color.White, 7f, center, style = Stroke(2f))
        }
    }
}

/** RemoteScreen's restart block. */
class RemoteScreenRestart(
    private val client: GameConnection, private val target: TrackTarget, private val viewport: Viewport,
    private val scaleMode: ScaleMode, private val touchMode: TouchMode, private val pointerSpeed: Float, private val invertScroll: Boolean,
    private val hapticsEnabled: Boolean, private val modifiers: KeyModifiers, private val focus: FocusRequester,
    private val modifier: Modifier, private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ComponentTokens.RemoteScreen(
            client, target, viewport, scaleMode, touchMode, pointerSpeed, invertScroll, hapticsEnabled, modifiers, focus, modifier,
            composer, changed or 1,
        )
        return Unit
    }
}
