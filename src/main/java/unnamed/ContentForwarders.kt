package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/** A key of the extra keys bar: a keysym key, a key combination or a typed text, each with its label. */
interface KeyComboInfo {
    val label: String
}

/** Fixed colors of the app's content slots, as packed Color values. */
object AppColors {
    /** The snackbar action color (Material 3 inversePrimary of the baseline scheme). */
    @JvmField val accent: Long = Color(0xFFD0BCFF).value.toLong()
}

object Snackbars {
    /** Snackbar(snackbarData, modifier, shape, containerColor, contentColor, actionColor, actionContentColor, dismissActionContentColor). */
    @JvmStatic
    fun snackbar(
        data: SnackbarData, modifier: Modifier?, shape: Shape?, containerColor: Long, contentColor: Long, actionColor: Long,
        actionContentColor: Long, dismissActionContentColor: Long, composer: Composer, changed: Int,
    ) = emit(composer) { Snackbar(data, modifier ?: Modifier) }
}

object SheetDefaults {
    /** BottomSheetDefaults.DragHandle(modifier, width, height, shape, color); zero sizes and colors mean the defaults. */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    fun dragHandle(modifier: Modifier?, width: Float, height: Float, shape: Shape?, color: Long, composer: Composer, changed: Int) =
        emit(composer) { BottomSheetDefaults.DragHandle(modifier ?: Modifier) }
}

/** A color choice shown as a swatch bar; [color] is a packed Color value. */
class ColorOption(@JvmField val color: Long)

/** Sizes of the color swatch bar (ComposeBlockLambda block 0), in dp. */
object Dimensions {
    @JvmField val padding: Float = 4.0f
    @JvmField val size: Float = 24.0f
    @JvmField val rounded: Shape = Shapes.rounded(8.0f)
}

object ContentModifiers {
    @JvmStatic
    fun padding(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)

    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(packedColor(color), shape)

    /** Box(modifier) with no content. */
    @JvmStatic
    fun box(modifier: Modifier, composer: Composer, changed: Int) = emit(composer) { Box(modifier) }
}

object LoadingIndicators {
    /** The loading spinner; bit 0 of [defaults] defaults the modifier. */
    @JvmStatic
    fun indicator(modifier: Modifier?, small: Boolean, composer: Composer, changed: Int, defaults: Int) =
        emit(composer) { CircularProgressIndicator(modifier ?: Modifier) }
}

object StyledTexts {
    /** Text(text, modifier, color, fontSize, fontFamily, ...): [TextComponents.text] with a font family. */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontFamily: FontFamily?, fontWeight: Any?,
        letterSpacing: Long, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = emit(composer) {
        Text(
            text, modifier ?: Modifier, if (defaults and 4 != 0) Color.Unspecified else packedColor(color),
            fontFamily = fontFamily, style = style ?: LocalTextStyle.current,
        )
    }
}

/** Lazy list items without captures: the keys sheet's divider under its header and the template list's no-match text. */
object ListItemContent {
    @JvmField val topItemContent = KeyedComposable(-1487331501, false, ActionLabelContent(1.toByte()))
    @JvmField val defaultText = KeyedComposable(1206468723, false, ActionLabelContent(23.toByte()))
}

/** Click on a keys sheet row: hands the shortcut to the sheet's onSelect. */
class ItemClickAction(private val onSelect: Function1<Any?, Any?>, private val shortcut: Any?, private val variant: Byte) : Function0<Unit> {
    override fun invoke() {
        onSelect(shortcut)
    }
}

/** Click on a template row: hands the template to the list's onItemClick. */
class EntryClickAction(private val onItemClick: Function1<Any?, Any?>, private val entry: Any?, private val variant: Byte) : Function0<Unit> {
    override fun invoke() {
        onItemClick(entry)
    }
}

/** One entry of a remote SFTP directory listing; [modified] in milliseconds. */
class RemoteItem(
    @JvmField val name: String, @JvmField val path: String, @JvmField val isDir: Boolean, @JvmField val size: Long,
    @JvmField val modified: Long, @JvmField val permissions: String,
)

/**
 * Keys of list rows: 4 puts directories before files, 5 orders by name ignoring case (the SFTP
 * listing sorts by 4, then 5); 12 is a template's lazy list key, its id.
 */
class KeySelector(private val variant: Byte) : Function1<Any?, Comparable<*>?> {
    override fun invoke(item: Any?): Comparable<*>? = when (variant.toInt()) {
        4 -> !(item as RemoteItem).isDir
        5 -> (item as RemoteItem).name.lowercase()
        12 -> (item as Template).id
        else -> throw IllegalArgumentException("no sort key $variant")
    }
}

/** A key shortcut of the keys sheet: its label, what it does, and the keysyms sent (modifiers first, the key last). */
class Shortcut(@JvmField val text: String, @JvmField val contentDescription: String, @JvmField val keyCodes: List<*>)

/** A titled group of shortcuts in the keys sheet. */
class ShortcutGroup(@JvmField val name: String, @JvmField val items: List<*>)

/** A list group's header row: its name as a section title (primary label text, as SectionTitle draws it). */
open class GroupTitleContent(private val title: String, private val variant: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            Text(
                title, Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
                color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge,
            )
        }
        return Unit
    }
}

/** The keys sheet's header row of one group. */
class ShortcutGroupHeader(group: ShortcutGroup, variant: Byte) : GroupTitleContent(group.name, variant)

/** The lazy list key of a shortcut row: group name and label, unique within the sheet. */
class ShortcutKeys(private val group: ShortcutGroup, private val variant: Byte) : Function1<Any?, Any?> {
    override fun invoke(shortcut: Any?): Any? = "k-" + group.name + "-" + (shortcut as Shortcut).text
}

/** LazyListScope.items(items, key): the key of the item at an index. */
class IndexedItemKey(private val key: Function1<Any?, Any?>, private val items: List<*>, private val variant: Byte) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? = key(items[index as Int])
}

/** Slots of a template row: 0 its name, 1 the start of its text, 2 the badge of the sessions it is offered in. */
class ConnectionContent(private val template: Template, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            when (variant.toInt()) {
                0 -> Text(template.name)
                1 -> Text(template.text, maxLines = 2, overflow = TextOverflow.Ellipsis)
                else -> TemplateTypeBadge(template.type)
            }
        }
        return Unit
    }
}

/** ALL, VNC or SSH on a rounded 48 x 40 dp badge in the type's container color. */
@Composable
fun TemplateTypeBadge(type: TemplateType) {
    val colors = MaterialTheme.colorScheme
    val color = when (type) {
        TemplateType.ALL -> colors.secondaryContainer
        TemplateType.VNC -> colors.primaryContainer
        TemplateType.SSH -> colors.tertiaryContainer
    }
    Surface(Modifier.size(48.dp, 40.dp), RoundedCornerShape(10.dp), color) {
        Box(contentAlignment = Alignment.Center) { Text(type.name, style = MaterialTheme.typography.labelLarge) }
    }
}

/** Shows [message] on the snackbar host: the coroutine body that LambdaHandler kind 1 launches. */
class StreamPump(private val notifier: Notifier, private val message: String, continuation: Any?, private val variant: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        notifier.notify(message)
    }
}
