package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** ImageVector.Builder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tint, blendMode, autoMirror, mask). */
class VectorBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, defaults: Int,
) {
    private val builder = ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight, autoMirror = autoMirror)

    fun build(): ImageVector = builder.build()

    companion object {
        /** Builder.addPath(pathData, fill = brush), as materialPath adds a path. */
        @JvmStatic
        fun addPaths(builder: VectorBuilder, nodes: List<PathNode>, fill: BrushFill) {
            builder.builder.addPath(nodes, fill = fill.brush)
        }
    }
}

/** SolidColor(color) from a packed Color value. */
class BrushFill(color: Long) {
    @JvmField val brush: Brush = SolidColor(packedColor(color))
}

/** PathBuilder under the callers' name: each call adds one path node to [nodes]. */
class PathData(defaults: Byte) {
    @JvmField val nodes = ArrayList<PathNode>()

    private fun add(node: PathNode): PathData = apply { nodes.add(node) }
    fun moveTo(x: Float, y: Float) = add(PathNode.MoveTo(x, y))
    fun moveToRelative(dx: Float, dy: Float) = add(PathNode.RelativeMoveTo(dx, dy))
    fun lineTo(x: Float, y: Float) = add(PathNode.LineTo(x, y))
    fun lineToRelative(dx: Float, dy: Float) = add(PathNode.RelativeLineTo(dx, dy))
    fun horizontalLineTo(x: Float) = add(PathNode.HorizontalTo(x))
    fun horizontalLineToRelative(dx: Float) = add(PathNode.RelativeHorizontalTo(dx))
    fun verticalLineTo(y: Float) = add(PathNode.VerticalTo(y))
    fun verticalLineToRelative(dy: Float) = add(PathNode.RelativeVerticalTo(dy))
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = add(PathNode.CurveTo(x1, y1, x2, y2, x3, y3))
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
        add(PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3))
    fun reflectiveCurveTo(x1: Float, y1: Float, x2: Float, y2: Float) = add(PathNode.ReflectiveCurveTo(x1, y1, x2, y2))
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) =
        add(PathNode.RelativeReflectiveCurveTo(dx1, dy1, dx2, dy2))
    fun close() = add(PathNode.Close)
}

/** The fill materialIcon builds with: black. */
object IconTint {
    @JvmField val color: Long = Color.Black.value.toLong()
}

/** Built-once icon images (Icons.Filled.Home, Create, Settings as the tab bar draws them). */
object HomeIcons {
    @JvmField var homeImage: ImageVector? = null
}

object CreateIcons {
    @JvmField var createImage: ImageVector? = null
}

object SettingsIcons {
    @JvmField var settingsImage: ImageVector? = null
}

/** Built-once images of the session menu (Filled.KeyboardArrowDown, AutoMirrored.Filled.Send). */
object MenuIcons {
    @JvmField var arrowDownImage: ImageVector? = null
}

object SendIconHolder {
    @JvmField var sendIcon: ImageVector? = null
}

/** Material icons the content lambdas show. */
object MaterialIcons {
    @JvmStatic fun back(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
    @JvmStatic fun list(): ImageVector = Icons.AutoMirrored.Filled.List
    @JvmStatic fun close(): ImageVector = Icons.Filled.Close
    @JvmStatic fun clear(): ImageVector = Icons.Filled.Clear
    @JvmStatic fun edit(): ImageVector = Icons.Filled.Edit
    @JvmStatic fun delete(): ImageVector = Icons.Filled.Delete
    @JvmStatic fun search(): ImageVector = Icons.Filled.Search
    @JvmStatic fun refresh(): ImageVector = Icons.Filled.Refresh
    @JvmStatic fun connect(): ImageVector = Icons.Filled.PlayArrow
    @JvmStatic fun moreVert(): ImageVector = Icons.Filled.MoreVert
    /** The core icon set has no keyboard; an upward arrow asks for the keyboard to come up. */
    @JvmStatic fun keyboard(): ImageVector = Icons.Filled.KeyboardArrowUp
    /** The core icon set has no folder; the share icon stands for moving files. */
    @JvmStatic fun fileTransfer(): ImageVector = Icons.Filled.Share

    /** The "Back" navigation icon of a top app bar. */
    @JvmStatic
    fun arrowBack(changed: Int, composer: Composer) = IconDisplay.show(back(), "Back", null, 0L, composer, 48, 12)
}

/** Icon(imageVector, contentDescription, modifier, tint); bit 2 of [defaults] defaults the modifier, bit 3 the tint. */
object IconDisplay {
    @JvmStatic
    fun show(image: ImageVector, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        emit(composer) {
            Icon(image, description, modifier ?: Modifier, if (defaults and 8 != 0) LocalContentColor.current else packedColor(tint))
        }
}
