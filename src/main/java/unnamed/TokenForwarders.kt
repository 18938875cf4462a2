package unnamed

import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/** Forwarders and callback classes of ComponentTokens' list rows, text fields and dividers. */

private fun composerOf(composer: Any?): Composer = composer as Composer

@Suppress("UNCHECKED_CAST")
private fun call1(function: Any?, argument: Any?): Any? = (function as Function1<Any?, Any?>)(argument)

/** padding(horizontal, vertical) under the name ComposeLambda's caption calls. */
object Paddings {
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = StateFlowFactory.padding(modifier, horizontal, vertical)
}

object StateFlowFactory {
    /** LaunchedEffect(key) running [block], a suspend function of the effect's CoroutineScope. */
    @JvmStatic
    fun launch1(block: Function2<*, *, *>, composer: Composer, key: Any?) =
        emit(composer) { LaunchedEffect(key) { runSuspend(block, this) } }

    /** LaunchedEffect(key1, key2) */
    @JvmStatic
    fun launch2(key1: Any?, key2: Any?, block: Function2<*, *, *>, composer: Composer) =
        emit(composer) { LaunchedEffect(key1, key2) { runSuspend(block, this) } }

    /** LaunchedEffect(*keys) */
    @JvmStatic
    fun launchKeys(keys: Array<Any?>, block: Function2<*, *, *>, composer: Composer) =
        emit(composer) { LaunchedEffect(*keys) { runSuspend(block, this) } }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runSuspend(block: Function2<*, *, *>, scope: CoroutineScope) {
        (block as suspend (CoroutineScope) -> Any?)(scope)
    }

    /** onKeyEvent, handing [handler] the Android key event; it answers whether the event was consumed. */
    @JvmStatic
    fun onKeyEvent(modifier: Modifier, handler: Function1<*, *>): Modifier =
        modifier.onKeyEvent { call1(handler, it.nativeKeyEvent) == true }

    /** padding(horizontal, vertical) */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    /** padding(start, top, end, bottom) */
    @JvmStatic
    fun paddingEach(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    /** IconButton(onClick, modifier) { content }; the enabled slot holds its default (enabled). */
    @JvmStatic
    fun iconButton(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, colors: Any?, interactionSource: Any?, content: Any,
        composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) { IconButton({ onClick() }, modifier ?: Modifier, content = asFunction(content)) }
}

object ComponentDefaults {
    /** ListItemDefaults.colors with the given container color (a packed Color). */
    @JvmStatic
    fun colorsFor(containerColor: Long, composer: Composer): ListItemColors =
        composeValue(composer) { ListItemDefaults.colors(containerColor = packedColor(containerColor)) }
}

/** A semantics Role by its number (2 = Switch, 6 = DropdownList), as the rows pass it to clickable. */
class SpacingSpec(@JvmField val role: Int)

object Menus {
    /** DropdownMenu(expanded, onDismissRequest, modifier, ..., content); content is a ColumnScope body. */
    @JvmStatic
    fun dropdown(
        expanded: Boolean, onDismiss: Function0<*>, modifier: Modifier?, offset: Long, scrollState: Any?, properties: Any?,
        shape: Any?, containerColor: Long, tonalElevation: Float, content: Any, composer: Composer, changed: Int,
    ) = emit(composer) {
        DropdownMenu(expanded, { onDismiss() }, modifier ?: Modifier, content = asFunction<@Composable ColumnScope.() -> Unit>(content))
    }
}

/** KeyboardOptions with a KeyboardType by its number (1 Text ... 9 Decimal); imeAction 0 is the default. */
class TextFieldSpec(keyboardType: Int, imeAction: Int, defaults: Int) {
    @JvmField val options: KeyboardOptions = KeyboardOptions(
        keyboardType = when (keyboardType) {
            2 -> KeyboardType.Ascii
            3 -> KeyboardType.Number
            4 -> KeyboardType.Phone
            5 -> KeyboardType.Uri
            6 -> KeyboardType.Email
            7 -> KeyboardType.Password
            8 -> KeyboardType.NumberPassword
            9 -> KeyboardType.Decimal
            else -> KeyboardType.Text
        },
    )
}

object TextFieldCore {
    /**
     * OutlinedTextField(value, onValueChange, modifier, enabled, textStyle, label, placeholder, leadingIcon,
     * trailingIcon, supportingText, isError, visualTransformation, keyboardOptions, keyboardActions, singleLine,
     * maxLines, minLines, ...). [defaults] holds the real function's default bits: 3 enabled, 18 maxLines, 19 minLines.
     */
    @JvmStatic
    fun show(
        value: String, onValueChange: Function1<*, *>, modifier: Modifier, enabled: Boolean, textStyle: Any?, label: Any?,
        placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, supportingText: Any?, isError: Boolean,
        visualTransformation: VisualTransformation?, keyboardOptions: TextFieldSpec?, keyboardActions: Any?,
        singleLine: Boolean, maxLines: Int, minLines: Int, interactionSource: Any?, shape: Any?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = emit(composer) {
        OutlinedTextField(
            value, { call1(onValueChange, it) }, modifier,
            enabled = enabled || defaults and (1 shl 3) != 0,
            label = optionalFunction(label), placeholder = optionalFunction(placeholder),
            leadingIcon = optionalFunction(leadingIcon), trailingIcon = optionalFunction(trailingIcon),
            supportingText = optionalFunction(supportingText), isError = isError,
            visualTransformation = visualTransformation ?: VisualTransformation.None,
            keyboardOptions = keyboardOptions?.options ?: KeyboardOptions.Default,
            singleLine = singleLine,
            maxLines = if (defaults and (1 shl 18) == 0) maxLines else if (singleLine) 1 else Int.MAX_VALUE,
            minLines = if (defaults and (1 shl 19) == 0) minLines else 1,
        )
    }
}

object DividerDefaults {
    /** Material's divider thickness, in dp. */
    @JvmField val thickness: Float = androidx.compose.material3.DividerDefaults.Thickness.value
}

object ModifierExtras {
    /** Opaque black, as a packed Color: the remote screen's background. */
    @JvmField val black: Long = androidx.compose.ui.graphics.Color.Black.value.toLong()

    /** background(color, shape) with a packed Color. */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: androidx.compose.ui.graphics.Shape): Modifier =
        modifier.background(packedColor(color), shape)

    /** onSizeChanged, handing [callback] the new size packed as [PackedOffset] (width high, height low). */
    @JvmStatic
    fun onLayout(modifier: Modifier, callback: Function1<*, *>): Modifier =
        modifier.onSizeChanged { call1(callback, PackedOffset((it.width.toLong() shl 32) or (it.height.toLong() and 0xFFFFFFFFL))) }

    /** The divider's color role, outlineVariant. */
    @JvmField val dividerRole: Function1<androidx.compose.material3.ColorScheme, androidx.compose.ui.graphics.Color> = { it.outlineVariant }
}

object ColorResolver {
    /** The role's color in the current Material theme, packed. */
    @JvmStatic
    fun resolve(role: Function1<androidx.compose.material3.ColorScheme, androidx.compose.ui.graphics.Color>, composer: Composer): Long =
        composeValue(composer) { role(MaterialTheme.colorScheme).value.toLong() }
}

object DrawHelpers {
    /** Canvas(modifier, onDraw) */
    @JvmStatic
    fun canvas(modifier: Modifier, onDraw: Function1<*, *>, composer: Composer, changed: Int) =
        emit(composer) { Canvas(modifier) { call1(onDraw, this) } }
}

/** A horizontal line [thickness] dp thick along the top of the canvas, as a divider draws it. */
class BackgroundDraw(private val thickness: Float, private val color: Long) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        val stroke = with(scope) { thickness.dp.toPx() }
        scope.drawLine(packedColor(color), Offset(0f, stroke / 2), Offset(scope.size.width, stroke / 2), stroke)
    }
}

/** ChoiceMenu's open flag: 8 opens the menu, 9 closes it. */
class DefaultsHolderLambda(private val showMenu: MutableState<Any?>, private val variant: Byte) : Function0<Unit> {
    override fun invoke() {
        showMenu.value = variant.toInt() == 8
    }
}

/**
 * ChoiceMenu's row slots: 0 the supporting text (the note, or else the chosen item's label), 1 the trailing
 * text (the chosen item's label when a note takes the supporting line).
 */
class ItemLambda(private val note: String?, private val labelOf: Function1<*, *>, private val selected: Any?, private val variant: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val label = call1(labelOf, selected).toString()
        emit(composerOf(composer)) {
            if (variant.toInt() == 0) Text(note ?: label) else if (note != null) Text(label)
        }
        return Unit
    }
}

/** ChoiceMenu's menu: one item per entry; picking one passes it to onChange and closes the menu. */
class MenuContentLambda(
    private val items: List<*>, private val onChange: Function1<*, *>, private val labelOf: Function1<*, *>,
    private val showMenu: MutableState<Any?>, private val variant: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        emit(composerOf(composer)) {
            for (item in items) {
                DropdownMenuItem(text = { Text(call1(labelOf, item).toString()) }, onClick = {
                    call1(onChange, item)
                    showMenu.value = false
                })
            }
        }
        return Unit
    }
}

/** PasswordFieldRow's trailing Show/Hide button, flipping whether the password is shown. */
class CheckedLambda(private val shown: MutableState<Any?>, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val visible = shown.value == true
        emit(composerOf(composer)) { TextButton({ shown.value = !visible }) { Text(if (visible) "Hide" else "Show") } }
        return Unit
    }
}

/** LabeledSwitch's row click: the switch's new value, !checked, to onCheckedChange. */
class SwitchClick(private val onCheckedChange: Function1<*, *>, private val checked: Boolean, private val variant: Byte) : Function0<Unit> {
    override fun invoke() {
        call1(onCheckedChange, !checked)
    }
}

/** LabeledSwitch's trailing switch; the row handles the click. */
class SwitchContentLambda(private val variant: Byte, private val checked: Boolean) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composerOf(composer)) { Switch(checked, null) }
        return Unit
    }
}

class ChoiceMenuLambda(
    private val label: String, private val items: List<*>, private val selected: Any?, private val labelOf: Function1<*, *>,
    private val onChange: Function1<*, *>, private val supportingText: String?, private val changed: Int, private val changed1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ComponentTokens.ChoiceMenu(label, items, selected, labelOf, onChange, supportingText, composer, changed or 1, changed1)
        return Unit
    }
}

class TextFieldLambda(
    private val label: String, private val value: String, private val onChange: Function1<*, *>, private val modifier: Modifier,
    private val placeholder: String?, private val supportingText: String?, private val isError: Boolean, private val keyboardType: Int,
    private val singleLine: Boolean, private val minLines: Int, private val changed: Int, private val changed1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ComponentTokens.TextFieldRow(
            label, value, onChange, modifier, placeholder, supportingText, isError, keyboardType, singleLine, minLines,
            composer, changed or 1, changed1,
        )
        return Unit
    }
}

class PasswordFieldRestart(
    private val label: String, private val value: String, private val onValueChange: Function1<*, *>, private val supportingText: String?,
    private val changed: Int, private val changed1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ComponentTokens.PasswordFieldRow(label, value, onValueChange, supportingText, composer, changed or 1, changed1)
        return Unit
    }
}

class LabeledSwitchLambda(
    private val label: String, private val checked: Boolean, private val onCheckedChange: Function1<*, *>, private val supportingText: String?,
    private val primarySelected: Boolean, private val changed: Int, private val changed1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ComponentTokens.LabeledSwitch(label, checked, onCheckedChange, supportingText, primarySelected, composer, changed or 1, changed1)
        return Unit
    }
}

class BackgroundBoxLambda(
    private val modifier: Modifier, private val value: Float, private val color: Long, private val changed: Int, private val changed1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ComponentTokens.BackgroundBox(modifier, value, color, composer, changed or 1, changed1)
        return Unit
    }
}

class BodyTextLambda(private val label: String, private val changed: Int, private val variant: Byte) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ComponentTokens.BodyText(label, composer, changed or 1)
        return Unit
    }
}

class LabelTextLambda(private val variant: Byte, private val changed: Int, private val label: String, private val modifier: Modifier) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedArg: Int) {
        ComponentTokens.LabelText(label, modifier, composer, changed or 1)
        return Unit
    }
}

/**
 * The modifier keys a session holds for the next key (Ctrl, Alt, Shift, Meta, set from the extra-keys bar),
 * and the keysyms sent down per Compose key code, so each release sends the keysym its press sent.
 */
class KeyModifiers {
    @JvmField val ctrl: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val alt: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val shift: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val meta: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val pressedKeys: MutableMap<Long, Int> = HashMap()

    fun ctrlActive(): Boolean = ctrl.value

    fun altActive(): Boolean = alt.value

    /** Releases every modifier after the key they applied to. */
    fun reset() {
        ctrl.value = false
        alt.value = false
        shift.value = false
        meta.value = false
    }
}

/** X11 keysyms (RFB key events) for Android keys and characters. */
object KeyMappings {
    /** Compose key codes (Key.keyCode) of the special keys to keysyms: SwitchValueProvider's table 3. */
    @Suppress("UNCHECKED_CAST")
    private val special by lazy { SwitchValueProvider(3).invoke() as Map<Long, Int> }

    /** Letter and digit keys to their characters (table 4), for key events that type no character (e.g. with Ctrl). */
    @Suppress("UNCHECKED_CAST")
    private val letters by lazy { SwitchValueProvider(4).invoke() as Map<Long, Char> }

    /** The keysym of a key event: special keys by table, others by the character they type (letter and digit keys by table); null for neither. */
    @JvmStatic
    fun keySymOf(event: KeyEvent): Int? {
        val key = Key(event.keyCode).keyCode
        special[key]?.let { return it }
        val char = event.getUnicodeChar(event.metaState and KeyEvent.META_CTRL_MASK.inv() and KeyEvent.META_ALT_MASK.inv())
        if (char == 0) return letters[key]?.let { keySymFor(it.code) }
        return if (char and KeyCharacterMap.COMBINING_ACCENT != 0) null else keySymFor(char)
    }

    /** Latin-1 characters are their own keysym, others 0x01000000 + code point; line break, tab and backspace are keys. */
    @JvmStatic
    fun keySymFor(codePoint: Int): Int = when {
        codePoint == '\n'.code || codePoint == '\r'.code -> 0xFF0D
        codePoint == '\t'.code -> 0xFF09
        codePoint == '\b'.code -> 0xFF08
        codePoint in 0x20..0x7E || codePoint in 0xA0..0xFF -> codePoint
        else -> 0x01000000 or codePoint
    }

    /** Modifier and lock keys, which the system keeps handling (their key-up events stay unconsumed). */
    @JvmStatic
    fun handlesKey(keySym: Int): Boolean = isModifierKey(keySym) || keySym == 0xFF7F || keySym == 0xFF14

    /** Shift, Control, Caps Lock, Meta, Alt and Super keysyms (0xFFE1..0xFFEE). */
    @JvmStatic
    fun isModifierKey(keySym: Int): Boolean = keySym in 0xFFE1..0xFFEE
}

/** A remote-screen point packed as an Offset is (x float bits high, y low). */
data class PackedPoint(@JvmField val packed: Long)

/** The mouse buttons held on the remote side, as an RFB button mask. */
class KeyStepper(private var mask: Int) {
    fun value(): Int = mask

    fun update(mask: Int) {
        this.mask = mask
    }

    fun get(): Int = mask
}

object Haptics {
    /** performHapticFeedback with a HapticFeedbackType by its number (9 TextHandleMove). */
    @JvmStatic
    fun perform(feedback: HapticFeedback, type: Int) = feedback.performHapticFeedback(HapticFeedbackType(type))
}

/** A layout size packed as IntSize packs it: width in the high 32 bits, height in the low. */
data class PackedOffset(@JvmField val packed: Long)

/** A long that pointer handlers update in place, outside snapshot state. */
class PackedCursor(@JvmField var value: Long) {
    fun get(): Long = value

    fun set(value: Long) {
        this.value = value
    }
}

/** The remote screen's size change: the new size, a [PackedOffset], into [sizeState]. */
class LayoutSpec(private val sizeState: MutableState<Any?>, private val variant: Byte) : Function1<Any?, Unit> {
    override fun invoke(size: Any?) {
        sizeState.value = size
    }
}

/** The remote screen's key handler: each Android key event through ComponentTokens.handleKeyEvent. */
class TouchSpec(private val client: GameConnection, private val modifiers: KeyModifiers, private val variant: Byte) : Function1<Any?, Boolean> {
    override fun invoke(event: Any?): Boolean = ComponentTokens.handleKeyEvent(client, event as KeyEvent, modifiers)
}
