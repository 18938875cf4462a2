package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The Templates tab: the template list and the template editor side by side or one after the
 * other (UiHelpers.TemplatesScreen, ComposeLambdaPair's panes), over [store]; [notifier] shows the snackbars.
 */
@Composable
fun TemplatesTab(store: TemplateStore, notifier: Notifier) {
    UiHelpers.TemplatesScreen(store, notifier, currentComposer, 0)
}

/** Material pieces of the template and file browser screens, under the argument shapes UiHelpers calls them with. */
object TemplateUi {
    /** A small primary-coloured title above a group of form fields. */
    @JvmStatic
    fun sectionHeader(text: String, modifier: Modifier?, composer: Composer, changed: Int) = emit(composer) {
        Text(
            text, (modifier ?: Modifier).padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
            color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge,
        )
    }

    /** An explanatory paragraph under a form field. */
    @JvmStatic
    fun helperText(text: String, composer: Composer, changed: Int) = emit(composer) {
        Text(
            text, Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
        )
    }

    /** A one-line form field with its label, placeholder and error text; the three unused slots keep their defaults. */
    @JvmStatic
    fun textFieldRow(
        label: String, value: String, onValueChange: Function1<Any?, *>, modifier: Modifier?, placeholder: String?,
        error: String?, isError: Boolean, keyboardType: Int, password: Boolean, imeAction: Int, composer: Composer,
        changed: Int, defaults: Int,
    ) = emit(composer) {
        OutlinedTextField(
            value, { onValueChange(it) }, (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            label = { Text(label) }, placeholder = placeholder?.let { { Text(it) } },
            supportingText = error?.let { { Text(it) } }, isError = isError, singleLine = true,
        )
    }

    /** A list row with a title, a description and a switch. */
    @JvmStatic
    fun switchRow(
        title: String, checked: Boolean, onCheckedChange: Function1<Any?, *>, subtitle: String?, enabledDefault: Boolean,
        composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        ListItem(
            headlineContent = { Text(title) }, supportingContent = subtitle?.let { { Text(it) } },
            trailingContent = { Switch(checked, { onCheckedChange(it) }) },
            modifier = Modifier.clickable { onCheckedChange(!checked) },
        )
    }

    /** The multi-line text field of the template body. */
    @JvmStatic
    fun bodyField(
        value: String, onValueChange: Function1<Any?, *>, modifier: Modifier?, readOnly: Boolean, textStyle: TextStyle?,
        label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, supportingText: Any?, isError: Boolean,
        visualTransformation: Any?, options: InputOptions?, actions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int,
        interactionSource: Any?, shape: Any?, composer: Composer, changed: Int, changed1: Int, changed2: Int,
    ) = emit(composer) {
        OutlinedTextField(
            value, { onValueChange(it) }, modifier ?: Modifier, readOnly = readOnly,
            textStyle = textStyle ?: MaterialTheme.typography.bodyLarge, label = optionalFunction(label),
            placeholder = optionalFunction(placeholder), supportingText = optionalFunction(supportingText),
            isError = isError, keyboardOptions = options?.options ?: KeyboardOptions.Default, singleLine = singleLine,
            minLines = minLines.coerceAtLeast(1),
        )
    }

    /** The body's text style: the current text style in a monospace font. */
    @JvmStatic
    fun monospaceStyle(composer: Composer): TextStyle =
        composeValue(composer) { MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Monospace) }

    /** SingleChoiceSegmentedButtonRow(modifier) { content }. */
    @JvmStatic
    fun segmentedRow(modifier: Modifier?, space: Float, content: Any, composer: Composer, changed: Int) = emit(composer) {
        SingleChoiceSegmentedButtonRow(modifier ?: Modifier, content = asFunction(content))
    }

    /** LazyRow(modifier, contentPadding, horizontalArrangement) { content(this) }. */
    @JvmStatic
    fun lazyRow(
        modifier: Modifier?, state: Any?, contentPadding: PaddingValues?, arrangement: Arrangement.Horizontal?, alignment: Any?,
        flingBehavior: Any?, reverseLayout: Boolean, overscroll: Any?, content: Function1<in LazyListScope, *>,
        composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        LazyRow(
            modifier ?: Modifier, contentPadding = contentPadding ?: PaddingValues(0.dp),
            horizontalArrangement = arrangement ?: Arrangement.Start,
        ) { content(this) }
    }

    /** IconButton(onClick, modifier, enabled) { content }; bit 2 of [defaults] means enabled. */
    @JvmStatic
    fun iconButton(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, colors: Any?, interactionSource: Any?, content: Any,
        composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        IconButton({ onClick() }, modifier ?: Modifier, enabled || defaults and 4 != 0, content = asFunction(content))
    }

    /** A toolbar action of the file browser: an assist chip with its label. */
    @JvmStatic
    fun assistChip(
        onClick: Function0<*>, label: Any, modifier: Modifier?, enabled: Boolean, leadingIcon: Any?, trailingIcon: Any?,
        shape: Any?, colors: Any?, elevation: Any?, border: Any?, composer: Composer, changed: Int,
    ) = emit(composer) { AssistChip({ onClick() }, asFunction(label), modifier ?: Modifier, enabled) }

    /** TextButton(onClick, modifier, enabled) { content }; bit 2 of [defaults] means enabled. */
    @JvmStatic
    fun textButton(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, content: Any,
        composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        // Its caller's label takes no row scope.
        TextButton({ onClick() }, modifier ?: Modifier, enabled || defaults and 4 != 0) { asFunction<@Composable () -> Unit>(content)() }
    }

    /** LinearProgressIndicator(progress) over the width. */
    @JvmStatic
    fun progressBar(
        progress: Function0<*>, modifier: Modifier?, color: Long, trackColor: Long, strokeCap: Int, gap: Float, drawStop: Any?,
        composer: Composer, changed: Int,
    ) = emit(composer) { LinearProgressIndicator({ (progress() as Number).toFloat() }, modifier ?: Modifier) }

    /** The indeterminate loading spinner. */
    @JvmStatic
    fun spinner(
        modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gap: Float, composer: Composer,
        changed: Int, defaults: Int,
    ) = emit(composer) { CircularProgressIndicator(modifier ?: Modifier) }

    /** Runs [block] when [key] changes, cancelled when it leaves the composition. */
    @JvmStatic
    fun launchedEffect(block: Function2<in CoroutineScope, in kotlin.coroutines.Continuation<Unit>, *>, composer: Composer, key: Any?) =
        emit(composer) {
            @Suppress("UNCHECKED_CAST")
            LaunchedEffect(key, block as suspend CoroutineScope.() -> Unit)
        }

    @JvmStatic
    fun paddingHV(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    /** padding(horizontal, vertical); a set bit 1 of [defaults] leaves the vertical padding at 0. */
    @JvmStatic
    fun paddingH(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = if (defaults and 2 != 0) 0.dp else vertical.dp)

    @JvmStatic
    fun paddingValuesH(horizontal: Float, defaults: Int): PaddingValues = PaddingValues(horizontal = horizontal.dp)

    @JvmStatic
    fun heightIn(modifier: Modifier, min: Float, max: Float): Modifier =
        modifier.heightIn(min = if (min.isNaN()) androidx.compose.ui.unit.Dp.Unspecified else min.dp,
            max = if (max.isNaN()) androidx.compose.ui.unit.Dp.Unspecified else max.dp)

    /** Keeps the form above the on-screen keyboard. */
    @JvmStatic
    fun imePadding(modifier: Modifier): Modifier = modifier.imePadding()

    /** Centres the content inside its box. */
    @JvmStatic
    fun centered(modifier: Modifier): Modifier = modifier.fillMaxSize().wrapContentSize(Alignment.Center)
}

/** Labels and icons of the template screens (ComposableLambda and ActionLabelContent cases). */
object TemplateComposables {
    @JvmField val cancelLabel = KeyedComposable(-1015417911, false, ActionLabelContent(26.toByte()))
    @JvmField val bodyLabel = KeyedComposable(-1569129720, false, ComposableLambda(25.toByte()))
    @JvmField val bodyPlaceholder = KeyedComposable(1001063479, false, ComposableLambda(11.toByte()))
    @JvmField val copyLabel = KeyedComposable(1412170438, false, ActionLabelContent(24.toByte()))
    @JvmField val deleteTitle = KeyedComposable(-1254112059, false, ComposableLambda(13.toByte()))
    @JvmField val deleteLabel = KeyedComposable(-1254112060, false, ActionLabelContent(25.toByte()))
    @JvmField val closeIcon = KeyedComposable(-1254112061, false, ComposableLambda(23.toByte()))
    @JvmField val deleteIcon = KeyedComposable(-1254112062, false, ComposableLambda(24.toByte()))
    @JvmField val title = KeyedComposable(-1254112063, false, ComposableLambda(10.toByte()))
    @JvmField val moreIcon = KeyedComposable(-1254112064, false, ComposableLambda(12.toByte()))
    @JvmField val restoreLabel = KeyedComposable(-1254112065, false, ComposableLambda(14.toByte()))
    @JvmField val newLabel = KeyedComposable(-1254112066, false, ComposableLambda(15.toByte()))
    @JvmField val searchIcon = KeyedComposable(-1254112067, false, ComposableLambda(16.toByte()))
    @JvmField val searchLabel = KeyedComposable(-1254112068, false, ComposableLambda(17.toByte()))
    @JvmField val clearIcon = KeyedComposable(-1254112069, false, ComposableLambda(20.toByte()))
    @JvmField val emptyText = KeyedComposable(-1254112070, false, ActionLabelContent(27.toByte()))
    @JvmField val createFirstLabel = KeyedComposable(-1254112071, false, ActionLabelContent(28.toByte()))
    /** The type filter's chips: every template, SSH (with those for all sessions), VNC (likewise). */
    @JvmField val filterLabels = listOf(
        null to KeyedComposable(-1254112072, false, ComposableLambda(21.toByte())),
        TemplateType.SSH to KeyedComposable(-1254112073, false, ComposableLambda(18.toByte())),
        TemplateType.VNC to KeyedComposable(-1254112074, false, ComposableLambda(22.toByte())),
    )
}

/** Text slots: 13 the centred label of a session type badge, 9 a plain text (dialog titles, button labels). */
class TemplateLabel(private val text: String, private val variant: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            if (variant == 13) {
                Text(text, Modifier.wrapContentSize(Alignment.Center), style = MaterialTheme.typography.labelLarge, textAlign = TextAlign.Center)
            } else {
                Text(text)
            }
        }
        return Unit
    }
}

/** The editor's texts that depend on whether the template is new: 4 the title, 2 the save button's label. */
class TemplateTitle(private val variant: Byte, private val isNew: Boolean) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            Text(
                when (variant.toInt()) {
                    4 -> if (isNew) "New template" else "Edit template"
                    else -> if (isNew) "Add template" else "Save changes"
                },
            )
        }
        return Unit
    }
}

/** The save button's label (a button's row slot): [TemplateTitle] 2. */
class TemplateSaveLabel(variant: Byte, isNew: Boolean) : Function3<Any?, Any?, Any?, Any?> {
    private val title = TemplateTitle(variant, isNew)

    override fun invoke(row: Any?, composer: Any?, changed: Any?): Any? = title(composer, changed)
}

/** Slots that call [action]: 6 a dialog's Cancel button, 8 the list's add button, 9 the editor's close button. */
class ActionContent(private val action: Function0<*>, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            when (variant.toInt()) {
                6 -> TextButton({ action() }) { Text("Cancel") }
                8 -> ExtendedFloatingActionButton(asFunction(TemplateComposables.newLabel), { Icon(Icons.Filled.Add, null) }, { action() })
                else -> IconButton({ action() }, content = asFunction(TemplateComposables.closeIcon))
            }
        }
        return Unit
    }
}

/** The editor's top bar actions: delete (asks first; only with [onDelete]) and save. */
class EditorActions(
    private val onDelete: Function0<*>?, private val confirmDelete: MutableState<Any?>, private val attempted: MutableState<Any?>,
    private val nameBlank: Boolean, private val onSave: Function1<Any?, *>, private val draft: MutableState<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            if (onDelete != null) {
                IconButton({ confirmDelete.value = true }, content = asFunction(TemplateComposables.deleteIcon))
            }
            IconButton({ UiHelpers.attemptSave(nameBlank, onSave, attempted, draft) }) { Icon(Icons.Filled.Check, "Save") }
        }
        return Unit
    }
}

/** Edits of the draft template: 16 name, 17 group, 18 press Enter, 19 text, 20 the session type. */
class DraftSetter(private val draft: MutableState<Any?>, private val variant: Byte) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val current = draft.value as Template
        draft.value = when (variant.toInt()) {
            16 -> current.copy(name = value as String)
            17 -> current.copy(group = value as String)
            18 -> current.copy(pressEnter = value as Boolean)
            19 -> current.copy(text = value as String)
            else -> current.copy(type = value as TemplateType)
        }
    }
}

/** The existing group names as chips under the group field; a tap puts the name into the draft. */
class GroupChips(private val groups: List<*>, private val draft: MutableState<Any?>, private val variant: Byte) :
    Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.items(groups) { group ->
            val name = group as String
            FilterChip(
                (draft.value as Template).group.trim() == name, { DraftSetter(draft, 17)(name) }, { Text(name) },
            )
        }
    }
}

/** The "Show in" choice: all sessions, VNC only or SSH only. */
class TypeChoiceContent(private val draft: MutableState<Any?>, private val variant: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            with(scope as SingleChoiceSegmentedButtonRowScope) {
                val types = TemplateType.entries
                types.forEachIndexed { index, type ->
                    SegmentedButton(
                        (draft.value as Template).type == type, { DraftSetter(draft, 20)(type) },
                        SegmentedButtonDefaults.itemShape(index, types.size),
                    ) { Text(if (type == TemplateType.ALL) "All sessions" else type.name) }
                }
            }
        }
        return Unit
    }
}

/**
 * Slots reading one state: 16 the body's character count, 14 and 7 a Cancel button that clears the flag,
 * 15 the delete question naming the draft, 6 the input dialog's text field.
 */
class StateContent(private val state: MutableState<Any?>, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            when (variant.toInt()) {
                16 -> Text("${(state.value as Template).text.length} characters")
                14, 7 -> TextButton({ state.value = false }) { Text("Cancel") }
                15 -> Text("Delete \u201c${(state.value as Template).name}\u201d? This cannot be undone.")
                else -> OutlinedTextField(state.value as String, { state.value = it }, singleLine = true)
            }
        }
        return Unit
    }
}

/** The editor's save button: marks the attempt and saves unless the name is blank. */
class SaveAttempt(
    private val nameBlank: Boolean, private val onSave: Function1<Any?, *>, private val attempted: MutableState<Any?>,
    private val draft: MutableState<Any?>, private val variant: Byte,
) : Function0<Unit> {
    override fun invoke() = UiHelpers.attemptSave(nameBlank, onSave, attempted, draft)
}

/** Hands the current draft to [action] (the editor's "save as a new template"). */
class DraftAction(private val action: Function1<Any?, *>, private val draft: MutableState<Any?>, private val variant: Byte) :
    Function0<Unit> {
    override fun invoke() {
        action(draft.value)
    }
}

/**
 * Sets a dialog flag: 11, 22 and 24 close (false), 18 and 19 open (true), 23 clears the rename target,
 * 20 cancels the running transfer job.
 */
class FlagSetter(private val state: MutableState<Any?>, private val variant: Byte) : Function0<Unit> {
    override fun invoke() {
        when (variant.toInt()) {
            18, 19 -> state.value = true
            23 -> state.value = null
            20 -> (state.value as? kotlinx.coroutines.Job)?.cancel()
            else -> state.value = false
        }
    }
}

/**
 * 1: the delete dialog's confirm button (closes the dialog, then [action]). 0: the list's top bar; its "More
 * options" menu ([flag] open) holds "Restore example templates" ([action]).
 */
class TemplateBars(private val variant: Byte, private val action: Function0<*>?, private val flag: MutableState<Any?>) :
    Function2<Any?, Any?, Any?> {
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val run = {
            flag.value = false
            action?.invoke()
            Unit
        }
        emit(composer as Composer) {
            if (variant.toInt() == 1) {
                TextButton(run, content = asFunction(TemplateComposables.deleteLabel))
            } else {
                TopAppBar(asFunction(TemplateComposables.title), actions = {
                    Box {
                        IconButton({ flag.value = true }, content = asFunction(TemplateComposables.moreIcon))
                        DropdownMenu(flag.value == true, { flag.value = false }) {
                            DropdownMenuItem(asFunction(TemplateComposables.restoreLabel), run)
                        }
                    }
                })
            }
        }
        return Unit
    }
}

/**
 * The template list under the scaffold's padding: a search field ([query]), the session type filter
 * ([typeFilter]) and the [matches] by group (LambdaHandler kind 7), a tap picks one ([onPick]); with no
 * templates at all, what templates are for and a button that creates the first ([onNew]).
 */
class TemplateListContent(
    private val onNew: Function0<*>, private val onPick: Function1<Any?, *>, private val query: MutableState<Any?>,
    private val typeFilter: MutableState<Any?>, private val route: String?, private val matches: List<*>, private val templates: List<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(padding: Any?, composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            Column(Modifier.fillMaxSize().padding(padding as PaddingValues)) {
                OutlinedTextField(
                    query.value as String, { query.value = it }, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                    placeholder = asFunction(TemplateComposables.searchLabel), leadingIcon = asFunction(TemplateComposables.searchIcon),
                    trailingIcon = if ((query.value as String).isEmpty()) null else {
                        { IconButton({ query.value = "" }, content = asFunction(TemplateComposables.clearIcon)) }
                    },
                    singleLine = true,
                )
                Row(Modifier.padding(horizontal = 16.dp), Arrangement.spacedBy(8.dp)) {
                    for ((type, label) in TemplateComposables.filterLabels) {
                        FilterChip(typeFilter.value == type, { typeFilter.value = type }, asFunction(label))
                    }
                }
                RowsColumn(Modifier.fillMaxSize()) {
                    if (templates.isEmpty()) {
                        item("empty", content = asFunction(TemplateComposables.emptyText))
                        item("create") { TextButton({ onNew() }, Modifier.padding(horizontal = 16.dp), content = asFunction(TemplateComposables.createFirstLabel)) }
                    } else {
                        LambdaHandler(ArrayList(matches), onPick, 7.toByte()).invoke(this)
                    }
                }
            }
        }
        return Unit
    }
}

/** Orders of the grouped template list: 13 groups by name with "Other templates" last, 14 templates by name. */
class TemplateOrder(private val variant: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = if (variant.toInt() == 13) {
        val first = (a as Map.Entry<*, *>).key as String
        val second = (b as Map.Entry<*, *>).key as String
        compareValuesBy(first, second, { it == "Other templates" }, { it.lowercase() })
    } else {
        compareValuesBy(a as Template, b as Template, { it.name.lowercase() }, { it.id })
    }
}

/** Route actions of the Templates tab's panes, over the pane navigator: 8 opens a new template; 9 to 12 go back to the list. */
@OptIn(androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi::class)
class NavigateLambda(
    private val scope: CoroutineScope,
    private val pane: androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator<Any>,
    private val variant: Byte,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            if (variant.toInt() == 8) {
                pane.navigateTo(androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole.Detail, "new")
            } else if (pane.canNavigateBack()) {
                pane.navigateBack()
            }
        }
    }
}

/** 1: opens the picked template in the editor. */
@OptIn(androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi::class)
class TemplateRouteAction(
    private val scope: CoroutineScope,
    private val pane: androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator<Any>,
    private val variant: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(template: Any?): Any? {
        UiHelpers.launchPanel(scope, pane, "edit:" + (template as Template).id)
        return Unit
    }
}

/** Saves the editor's template, back to the list, and tells it in a snackbar: 0 a new one, 1 an edited one. */
@OptIn(androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi::class)
class SaveLambda(
    private val scope: CoroutineScope, private val store: TemplateStore,
    private val pane: androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator<Any>,
    private val notifier: Notifier, private val variant: Byte,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        scope.launch {
            store.save(value as Template)
            pane.navigateBack()
            notifier.notify(if (variant.toInt() == 0) "Template added." else "Template saved.")
        }
    }
}

/** 5: deletes the edited template (back to the list first, so the editor never shows a template that is gone). */
@OptIn(androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi::class)
class EditLambda(
    private val scope: CoroutineScope, private val store: TemplateStore, private val selected: Template,
    private val pane: androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator<Any>,
    private val notifier: Notifier, private val variant: Byte,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            pane.navigateBack()
            store.delete(selected.id)
            notifier.notify("Template \u201c${selected.name}\u201d deleted.")
        }
    }
}

/** 2: saves the editor's draft as a new template (a copy under a new id) and opens it. */
@OptIn(androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi::class)
class AddLambda(
    private val scope: CoroutineScope, private val store: TemplateStore,
    private val pane: androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator<Any>, private val variant: Byte,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val copy = (value as Template).copy(id = java.util.UUID.randomUUID().toString())
        scope.launch {
            store.save(copy)
            pane.navigateTo(androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole.Detail, "edit:" + copy.id)
        }
    }
}

/** 19: the list's "Restore example templates": puts the examples shipped with the app back and says so. */
class GroupLambda(
    private val scope: CoroutineScope, private val store: TemplateStore, private val notifier: Notifier, private val variant: Byte,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            store.restoreExamples()
            notifier.notify("Example templates restored.")
        }
    }
}

/** Runs [action] once when it enters the composition (the editor pane with nothing to edit goes back). */
object TemplateEffects {
    @JvmStatic
    fun closeEffect(action: Function0<*>, composer: Composer, changed: Int) = emit(composer) {
        LaunchedEffect(Unit) { action() }
    }
}

/** Restarts of UiHelpers' composables with their arguments: [variant] names the composable. */
class UiHelpersRestart(private val args: Array<Any?>, private val changed: Int, private val variant: Byte) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: Composer, ignored: Int) {
        val flags = changed or 1
        when (variant.toInt()) {
            0 -> UiHelpers.ConnectionTypeIcon(args[0] as TemplateType, c, flags)
            1 -> UiHelpers.TemplateEditor(
                args[0] as Template, args[1] as Boolean, args[2] as List<*>, args[3] as Function1<*, *>, args[4] as Function0<*>?,
                args[5] as Function1<*, *>?, args[6] as Function0<*>, c, flags,
            )
            2 -> UiHelpers.TemplateListScreen(
                args[0] as List<*>, args[1] as String?, args[2] as Notifier, args[3] as Function1<*, *>, args[4] as Function0<*>,
                args[5] as Function0<*>, c, flags,
            )
            3 -> UiHelpers.TemplatesScreen(args[0] as TemplateStore, args[1] as Notifier, c, flags)
            4 -> UiHelpers.TemplateSelectionPrompt(args[0] as Function0<*>, c, flags)
            5 -> UiHelpers.InputDialog(
                args[0] as String, args[1] as String, args[2] as String, args[3] as Function0<*>, args[4] as Function1<*, *>, c, flags,
            )
            else -> UiHelpers.RemoteFileBrowser(
                args[0] as SftpValue, args[1] as QrScanner, args[2] as Function0<*>, args[3] as Function1<*, *>, c, flags,
            )
        }
        return Unit
    }
}
