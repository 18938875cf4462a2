package unnamed

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/** Text typed or pasted into the terminal: line breaks become CR; bracketed-paste markers when the shell asks for them. */
object TerminalInput {
    @JvmStatic
    fun paste(session: SshShellSession, text: String) {
        val wrapped = if (session.terminal.bracketedPaste) "\u001b[200~$text\u001b[201~" else text
        session.send(wrapped.replace("\r\n", "\r").replace("\n", "\r").toByteArray(Charsets.UTF_8))
    }

    /** One typed character or string, with the Ctrl/Alt flags of the extra keys bar applied once. */
    @JvmStatic
    fun type(session: SshShellSession, text: String, modifiers: KeyModifiers) {
        if (text.isEmpty()) return
        val ctrl = modifiers.ctrlActive()
        val alt = modifiers.altActive()
        if (!ctrl && !alt) {
            session.send(text.replace("\n", "\r").toByteArray(Charsets.UTF_8))
            return
        }
        var index = 0
        while (index < text.length) {
            val cp = text.codePointAt(index)
            index += Character.charCount(cp)
            TerminalKeys.mapKeyToBytes(KeyMappings.keySymFor(cp), ctrl, alt, session.terminal)?.let { session.send(it) }
        }
        modifiers.reset()
    }

    /** One keysym (an extra key) with the bar's Ctrl/Alt flags, which then clear. */
    @JvmStatic
    fun key(session: SshShellSession, keySym: Int, modifiers: KeyModifiers) {
        TerminalKeys.mapKeyToBytes(keySym, modifiers.ctrlActive(), modifiers.altActive(), session.terminal)?.let { session.send(it) }
        modifiers.reset()
    }
}

/** One key of the extra keys bar: its label and X11 keysym. */
class KeyEntry(override val label: String, @JvmField val keysym: Int) : KeyComboInfo {
    override fun equals(other: Any?): Boolean = other is KeyEntry && other.label == label && other.keysym == keysym

    override fun hashCode(): Int = label.hashCode() * 31 + keysym

    override fun toString(): String = "Key(label=$label, keysym=$keysym)"
}

/** ShortcutHandler's label slots of the custom-combination editor and the send-keys header. */
object ShortcutComposables {
    @JvmField val dismissIcon = KeyedComposable(-1941402402, false, ShortcutHandler(11.toByte()))
    @JvmField val ctrlLabel = KeyedComposable(-424307542, false, ShortcutHandler(12.toByte()))
    @JvmField val altLabel = KeyedComposable(1425347979, false, ShortcutHandler(13.toByte()))
    @JvmField val shiftLabel = KeyedComposable(-1019964660, false, ShortcutHandler(14.toByte()))
    @JvmField val winLabel = KeyedComposable(829690509, false, ShortcutHandler(15.toByte()))
    @JvmField val keyFieldLabel = KeyedComposable(-1577623314, false, ShortcutHandler(16.toByte()))
    @JvmField val keyFieldPlaceholder = KeyedComposable(272031631, false, ShortcutHandler(17.toByte()))
}

/** Key names the custom-combination editor accepts (lower case), with their X11 keysyms. */
class IndexedProducer(private val variant: Byte) : () -> Map<String, Int> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Map<String, Int> = SwitchValueProvider(2).invoke() as Map<String, Int>
}

/** Flips a Boolean state (a modifier chip). */
class StateToggle(private val state: MutableState<Any?>, private val variant: Byte) : () -> Unit {
    override fun invoke() {
        state.value = !(state.value as Boolean)
    }
}

/** Writes a text field's new text into its state. */
class TextStateSetter(private val state: MutableState<Any?>, private val variant: Byte) : (Any?) -> Unit {
    override fun invoke(text: Any?) {
        state.value = text
    }
}

/** KeyboardOptions(keyboardType, imeAction) by their numbers (KeyboardType 7 Password, ImeAction 4 Send). */
class InputOptions(keyboardType: Int, imeAction: Int, defaults: Int) {
    @JvmField val options = KeyboardOptions(
        autoCorrectEnabled = false,
        keyboardType = when (keyboardType) {
            1 -> KeyboardType.Text
            2 -> KeyboardType.Ascii
            3 -> KeyboardType.Number
            7 -> KeyboardType.Password
            else -> KeyboardType.Unspecified
        },
        imeAction = when (imeAction) {
            0 -> ImeAction.None
            4 -> ImeAction.Send
            7 -> ImeAction.Done
            else -> ImeAction.Default
        },
    )
}

/** KeyboardActions whose Send action runs [onSend]. */
class InputActions(onDone: Function1<Any?, Any?>?, onSend: Function1<Any?, Any?>?, defaults: Int) {
    @JvmField val actions = KeyboardActions(onSend = { onSend?.invoke(this) })
}

/** Enter (the Send action) in the key field sends the combination, as the Send button does. */
class ComboSubmitAction(
    private val keyCode: Int?, private val onSend: Function1<Any?, Any?>, private val combo: String, private val isTerminal: Boolean,
    private val ctrl: MutableState<Any?>, private val alt: MutableState<Any?>, private val shift: MutableState<Any?>,
    private val win: MutableState<Any?>,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = ShortcutCatalog.emitCustomCombination(keyCode, onSend, combo, isTerminal, ctrl, alt, shift, win)
}

/** The key field's supporting text: says when the typed name is no key. */
class KeyHintContent(private val keyCode: Int?, private val keyText: MutableState<Any?>, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        if (keyCode == null && (keyText.value as String).isNotBlank()) {
            emit(composer as Composer) { Text("Unknown key") }
        }
        return Unit
    }
}

/** The Send button's label: "Send" and the combination. */
class ComboLabelContent(private val keyCode: Int?, private val combo: String, private val variant: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(row: Any?, composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) { Text(if (combo.isEmpty()) "Send" else "Send $combo") }
        return Unit
    }
}

/** Restart blocks of the custom-combination editor and the send-keys sheet. */
class EditorRestart(private val isTerminal: Boolean, private val onSend: Function1<Any?, Any?>, private val changed: Int, private val variant: Byte) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        ShortcutCatalog.CustomComboEditor(isTerminal, onSend, composer, changed or 1)
        return Unit
    }
}

class SendKeysRestart(
    private val isTerminal: Boolean, private val onSend: Function1<Any?, Any?>, private val onDismiss: Function0<Any?>,
    private val changed: Int, private val variant: Byte,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        ShortcutCatalog.SendKeysRow(isTerminal, onSend, onDismiss, composer, changed or 1)
        return Unit
    }
}

/** FilterChip(selected, onClick, label); the enabled slot holds its default (enabled). */
object ChipSupport {
    @JvmStatic
    fun filterChip(
        selected: Boolean, onClick: Function0<*>, label: Any, modifier: Modifier?, enabled: Boolean, leadingIcon: Any?,
        trailingIcon: Any?, shape: Any?, colors: Any?, elevation: Any?, border: Any?, composer: Composer, changed: Int,
    ) = emit(composer) { FilterChip(selected, { onClick() }, asFunction(label), modifier ?: Modifier) }
}

/** OutlinedTextField under the callers' argument order. */
object TextFieldSupport {
    @JvmStatic
    fun outlinedField(
        value: String, onValueChange: Function1<Any?, *>, modifier: Modifier?, readOnly: Boolean, textStyle: Any?,
        label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, supportingText: Any?, isError: Boolean,
        visualTransformation: Any?, options: InputOptions?, actions: InputActions?, singleLine: Boolean, maxLines: Int,
        minLines: Int, interactionSource: Any?, shape: Any?, composer: Composer, changed: Int, changed1: Int, changed2: Int,
    ) = emit(composer) {
        OutlinedTextField(
            value, { onValueChange(it) }, modifier ?: Modifier, readOnly = readOnly,
            label = optionalFunction(label), placeholder = optionalFunction(placeholder),
            leadingIcon = optionalFunction(leadingIcon), trailingIcon = optionalFunction(trailingIcon),
            supportingText = optionalFunction(supportingText), isError = isError,
            keyboardOptions = options?.options ?: KeyboardOptions.Default,
            keyboardActions = actions?.actions ?: KeyboardActions.Default, singleLine = singleLine,
        )
    }
}

object Coroutines {
    /**
     * The rows that [content] declares, in a scrolling column rather than a lazy list (as for the connection
     * list): a lazy list composes its rows only when it is measured, and rows that arrive after its first
     * layout stayed away.
     */
    @JvmStatic
    fun lazyList(
        modifier: Modifier?, state: Any?, contentPadding: Any?, reverseLayout: Any?, arrangement: Any?, alignment: Any?,
        userScrollEnabled: Boolean, flingBehavior: Any?, content: Function1<in LazyListScope, *>, composer: Composer,
        changed: Int, defaults: Int,
    ) = emit(composer) { RowsColumn(modifier ?: Modifier) { content(this) } }
}

/** The rows that [content] declares, composed in place in a scrolling column (see [Coroutines.lazyList]). */
@Composable
fun RowsColumn(modifier: Modifier, content: LazyListScope.() -> Unit) {
    val rows = ListRows().also { it.content() }.rows
    Column(modifier.verticalScroll(rememberScrollState())) {
        rows.forEach { (rowKey, row) -> key(rowKey) { row(ListRows.ItemScope) } }
    }
}

/** The rows a LazyListScope block declares, with their keys, to compose in place. */
private class ListRows : LazyListScope {
    val rows = mutableListOf<Pair<Any?, @Composable LazyItemScope.() -> Unit>>()

    override fun item(key: Any?, contentType: Any?, content: @Composable LazyItemScope.() -> Unit) {
        rows += (key ?: rows.size) to content
    }

    override fun items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: @Composable LazyItemScope.(Int) -> Unit) {
        repeat(count) { index -> rows += (key?.invoke(index) ?: rows.size) to { itemContent(index) } }
    }

    /** The item scope of rows in a column: they fill the column's width. */
    object ItemScope : LazyItemScope {
        override fun Modifier.fillParentMaxSize(fraction: Float) = fillMaxWidth(fraction)
        override fun Modifier.fillParentMaxWidth(fraction: Float) = fillMaxWidth(fraction)
        override fun Modifier.fillParentMaxHeight(fraction: Float) = this
        override fun Modifier.animateItem(
            fadeInSpec: FiniteAnimationSpec<Float>?, placementSpec: FiniteAnimationSpec<IntOffset>?, fadeOutSpec: FiniteAnimationSpec<Float>?,
        ) = this
    }
}

/** Surface(modifier, tonalElevation) { content }; shape and colours keep their defaults where [defaults] says so. */
object ComposeSurface {
    @JvmStatic
    fun surface(
        modifier: Modifier?, shape: Shape?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
        content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        val surfaceColor = if (defaults and 4 != 0) MaterialTheme.colorScheme.surface else packedColor(color)
        Surface(
            modifier ?: Modifier, shape ?: RectangleShape, surfaceColor,
            if (defaults and 8 != 0) contentColorFor(surfaceColor) else packedColor(contentColor),
            tonalElevation.dp, if (defaults and 32 != 0) 0.dp else shadowElevation.dp, content = asFunction(content),
        )
    }
}

/** Hardware keys reaching the keyboard field go to [handler] before the field sees them. */
object FlowFactory {
    @JvmStatic
    fun withCallback(modifier: Modifier, handler: Function1<Any?, Any?>): Modifier = modifier.onPreviewKeyEvent { handler(it) as Boolean }
}

/** A packed text range as TextRange packs it: start in the high 32 bits, end in the low. */
object NumberUtils {
    @JvmStatic
    fun range(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
}

/** The keyboard field's text and its selection (a packed range, [NumberUtils.range]). */
class TextContent(@JvmField val text: String, @JvmField val selection: Long, defaults: Int) {
    fun toValue(): TextFieldValue = TextFieldValue(text, TextRange((selection shr 32).toInt(), selection.toInt()))

    companion object {
        fun of(value: TextFieldValue): TextContent =
            TextContent(value.text, NumberUtils.range(value.selection.start, value.selection.end), 0).also { it.composing = value.composition != null }
    }

    /** True while the keyboard is still composing a word in the field. */
    @JvmField var composing = false
}

/** BasicTextField over a [TextContent]. */
object ComposeTextField {
    @JvmStatic
    fun textField(
        value: TextContent, onValueChange: Function1<Any?, *>, modifier: Modifier?, readOnly: Boolean, textStyle: Any?,
        options: InputOptions?, actions: Any?, maxLines: Int, minLines: Int, visualTransformation: Any?,
        onTextLayout: Any?, interactionSource: Any?, cursorBrush: Any?, composer: Composer, changed: Int,
    ) = emit(composer) {
        BasicTextField(
            value.toValue(), { onValueChange(TextContent.of(it)) }, modifier ?: Modifier, readOnly = readOnly,
            // Not single-line, so the keyboard's Enter arrives as a line break (sent as CR).
            keyboardOptions = options?.options ?: KeyboardOptions.Default,
        )
    }
}

/** The key handler of the keyboard field: the caller's handler decides whether the key is consumed. */
class ComposeEffectLambda(private val onKeyEvent: Function1<Any?, Any?>, private val variant: Byte) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? = onKeyEvent(event) as? Boolean ?: false
}

/**
 * Edits of the keyboard field: each deleted zero-width space is a Backspace ([onKeySym] gets its keysym 0xFF08),
 * committed text goes to [onText]; the field then holds its two zero-width spaces again.
 */
class ProbeCallback(
    private val onText: Function1<Any?, Any?>, private val onKeySym: Function1<Any?, Any?>,
    private val textState: MutableState<Any?>, private val variant: Byte,
) : (Any?) -> Unit {
    override fun invoke(next: Any?) {
        next as TextContent
        if (next.composing) {
            textState.value = next
            return
        }
        val kept = next.text.count { it == '\u200b' }
        repeat(2 - kept) { onKeySym(0xFF08) }
        val typed = next.text.filter { it != '\u200b' }
        if (typed.isNotEmpty()) onText(typed)
        textState.value = TextContent("\u200b\u200b", NumberUtils.range(2, 2), 4)
    }
}

/** Restart blocks of the keys bar and its keyboard field. */
class ExtraKeysRestart(
    private val list: List<*>, private val modifiers: KeyModifiers, private val showUnusualKeysText: Boolean,
    private val onKeySelected: Function1<Any?, Any?>, private val onShowKeyboard: Function0<Any?>, private val onShowTemplates: Function0<Any?>,
    private val onShowKeys: Function0<Any?>, private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        KeyShortcuts.ExtraKeysBar(list, modifiers, showUnusualKeysText, onKeySelected, onShowKeyboard, onShowTemplates, onShowKeys, composer, changed or 1)
        return Unit
    }
}

class RestartLambda(
    private val focusRequester: FocusRequester, private val onKeySym: Function1<Any?, Any?>, private val onText: Function1<Any?, Any?>,
    private val onKeyEvent: Function1<Any?, Any?>, private val changed: Int, private val variant: Byte,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        KeyShortcuts.KeyboardField(focusRequester, onKeySym, onText, onKeyEvent, composer, changed or 1)
        return Unit
    }
}

/**
 * The keys bar: Ctrl and Alt latch for the next key, each key goes to [onKeySelected], then the Keyboard
 * ([onShowKeyboard]), Templates ([onShowTemplates]) and Keys… ([onShowKeys]) buttons. [showUnusualKeysText] is kept for restarts only.
 */
class ExtraKeysContent(
    private val onShowKeyboard: Function0<Any?>, private val onShowTemplates: Function0<Any?>, private val onShowKeys: Function0<Any?>,
    private val modifiers: KeyModifiers, private val showUnusualKeysText: Boolean, private val list: List<*>,
    private val onKeySelected: Function1<Any?, Any?>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                TextButton(onClick = { onShowKeyboard() }, content = asFunction(ExtraKeysLabels.keyboard))
                FilterChip(selected = modifiers.ctrl.value, onClick = { modifiers.ctrl.value = !modifiers.ctrl.value }, label = asFunction(ShortcutComposables.ctrlLabel))
                FilterChip(selected = modifiers.alt.value, onClick = { modifiers.alt.value = !modifiers.alt.value }, label = asFunction(ShortcutComposables.altLabel))
                for (key in list) {
                    TextButton(onClick = { onKeySelected(key) }) { Text((key as KeyComboInfo).label) }
                }
                TextButton(onClick = { onShowTemplates() }, content = asFunction(ExtraKeysLabels.templates))
                TextButton(onClick = { onShowKeys() }, content = asFunction(ExtraKeysLabels.keys))
            }
        }
        return Unit
    }
}

object ExtraKeysLabels {
    @JvmField val keyboard = KeyedComposable(-1960513010, false, ActionLabelContent(2.toByte()))
    @JvmField val templates = KeyedComposable(1707171981, false, ActionLabelContent(3.toByte()))
    @JvmField val keys = KeyedComposable(-1617006338, false, ActionLabelContent(4.toByte()))
}

/** The send-keys sheet's first item (HandlerBlocks kind 0): the custom-combination editor. */
class HeaderContent(private val isTerminal: Boolean, private val onSelect: Function1<Any?, Any?>, private val variant: Byte) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
        ShortcutCatalog.CustomComboEditor(isTerminal, onSelect, composer as Composer, 0)
        return Unit
    }
}

/** Template.copy for the Java callers: a set bit i of [defaults] keeps field i (id, name, group, text, type, pressEnter, updatedAt). */
object TemplateDrafts {
    @JvmStatic
    fun copy(
        template: Template, id: String?, name: String?, group: String?, text: String?, type: TemplateType?,
        pressEnter: Boolean, updatedAt: Long, defaults: Int,
    ): Template = Template(
        if (defaults and 1 != 0) template.id else id!!,
        if (defaults and 2 != 0) template.name else name!!,
        if (defaults and 4 != 0) template.group else group!!,
        if (defaults and 8 != 0) template.text else text!!,
        if (defaults and 16 != 0) template.type else type!!,
        if (defaults and 32 != 0) template.pressEnter else pressEnter,
        if (defaults and 64 != 0) template.updatedAt else updatedAt,
    )
}
