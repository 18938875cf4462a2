/*
 * Adapts calls that follow the Compose compiler's calling convention, an explicit Composer plus
 * changed and defaults bitmasks, to the ordinary Material 3 composables. Each forwarder runs its
 * call inside emit(composer). Slot bodies passed as Any become typed lambdas through asFunction,
 * or through optionalFunction where a slot may be absent. Long colors are unpacked with
 * packedColor, Float sizes are read as dp, and a null modifier becomes the plain Modifier.
 * KeyedComposable and RuntimeSupport wrap body objects in ComposableLambda instances, and
 * ConnectionComposables holds such lambdas for the connection screens.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.PaneScaffoldDirective
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldValue
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** A static composable lambda (composableLambdaInstance) around a body function object. */
fun KeyedComposable(key: Int, tracked: Boolean, body: Any): ComposableLambda = ComposableLambdas.instance(key, tracked, body)

/**
 * Unlike KeyedComposable, this takes the caller's composer, so the lambda is tied to the current
 * composition instead of being created once in a static field.
 */
object RuntimeSupport {
    /** rememberComposableLambda around a body function object. */
    @JvmStatic
    fun rememberComposable(key: Int, body: Any, composer: Composer): ComposableLambda =
        ComposableLambdas.rememberLambda(key, body, composer)
}

/** A packed Color value (Color.value) as a Color. */
fun packedColor(value: Long): Color = Color(value.toULong())

/** Null-safe [asFunction] for optional slots. */
fun <T> optionalFunction(body: Any?): T? = if (body == null) null else asFunction<T>(body)

/**
 * Only bit 2 of defaults is read here. A defaults value of 4 or 5 gives Color.Unspecified, so the
 * color comes from the style or the content color, while a value of 1 uses the packed color as
 * given.
 */
object TextComponents {
    /** Text(text, modifier, color, ..., style); bit 2 of [defaults] leaves the color unspecified. */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?,
        letterSpacing: Long, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = emit(composer) {
        // A null style falls back to LocalTextStyle.current, read at this point in the
        // composition.
        Text(
            text, modifier ?: Modifier, if (defaults and 4 != 0) Color.Unspecified else packedColor(color),
            style = style ?: LocalTextStyle.current,
        )
    }
}

/** [TextComponents.text] under the name ComposeLambda and SettingsTextLambda call, the style as a [TextAppearance]. */
object TextComposables {
    /**
     * A null appearance passes a null style, which becomes LocalTextStyle.current inside
     * TextComponents.text.
     */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?,
        letterSpacing: Long, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: TextAppearance?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = TextComponents.text(
        text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, lineHeight, overflow, softWrap, maxLines, minLines,
        style?.style, composer, changed, changed1, defaults,
    )
}

object Dialogs {
    /**
     * The confirm button is a required slot. The dismiss button, title and text may be null, and
     * then the dialog leaves those slots out. onDismiss is wrapped so that any Function0 result is
     * discarded.
     */
    @JvmStatic
    fun alertDialog(
        onDismiss: Function0<*>, confirmButton: Any, modifier: Modifier?, dismissButton: Any?, title: Any?, text: Any?,
        shape: Any?, containerColor: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: Any?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = emit(composer) {
        AlertDialog(
            { onDismiss() }, asFunction(confirmButton), modifier ?: Modifier, optionalFunction(dismissButton),
            title = optionalFunction(title), text = optionalFunction(text),
        )
    }
}

object ListItems {
    /**
     * The headline is required, while supporting, leading and trailing content are optional.
     * tonalElevation is taken as a number of dp.
     */
    @JvmStatic
    fun listItem(
        headline: Any, modifier: Modifier?, supporting: Any?, leading: Any?, trailing: Any?, colors: Any?,
        tonalElevation: Float, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        ListItem(
            asFunction(headline), modifier ?: Modifier, supportingContent = optionalFunction(supporting),
            leadingContent = optionalFunction(leading), trailingContent = optionalFunction(trailing),
            tonalElevation = tonalElevation.dp,
        )
    }
}

object Surfaces {
    /**
     * Here the modifier, shape and content must not be null, and the Long color is unpacked into a
     * Color.
     */
    @JvmStatic
    fun surface(
        modifier: Modifier, shape: Shape, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
        content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) { Surface(modifier, shape, packedColor(color), content = asFunction(content)) }
}

object Shapes {
    /**
     * All four corners get the same radius in dp, so 12f gives RoundedCornerShape(12.dp).
     */
    @JvmStatic
    fun rounded(radius: Float): Shape = RoundedCornerShape(radius.dp)
}

object AppBars {
    /**
     * TopAppBar's navigation icon and actions slots do not accept null, so an absent slot becomes
     * an empty lambda.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    fun topBar(
        title: Any, modifier: Modifier?, navigationIcon: Any?, actions: Any?, expandedHeight: Float, windowInsets: Any?,
        colors: Any?, scrollBehavior: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        TopAppBar(
            asFunction(title), modifier ?: Modifier, optionalFunction(navigationIcon) ?: {},
            optionalFunction(actions) ?: {},
        )
    }
}

object UiRuntime {
    @JvmStatic
    fun scaffold(
        modifier: Modifier?, topBar: Any?, bottomBar: Any?, snackbarHost: Any?, floatingActionButton: Any?,
        fabPosition: Int, containerColor: Long, contentColor: Long, insets: Any?, content: Any, composer: Composer,
        changed: Int, defaults: Int,
    ) = emit(composer) {
        Scaffold(
            modifier ?: Modifier, optionalFunction(topBar) ?: {}, optionalFunction(bottomBar) ?: {},
            optionalFunction(snackbarHost) ?: {}, optionalFunction(floatingActionButton) ?: {},
            content = asFunction<@Composable (PaddingValues) -> Unit>(content),
        )
    }
}

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
object PaneStates {
    /**
     * The navigator comes from rememberListDetailPaneScaffoldNavigator, run through composeValue
     * with the caller's composer, so this must be called from composition.
     */
    @JvmStatic
    fun rememberPaneState(composer: Composer): ThreePaneScaffoldNavigator<Any> =
        composeValue(composer) { rememberListDetailPaneScaffoldNavigator<Any>() }
}

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
object PaneLayouts {
    /**
     * The list pane and the detail pane are required slot bodies; the directive and the value
     * decide which panes show and where.
     */
    @JvmStatic
    fun twoPane(
        directive: PaneScaffoldDirective, value: ThreePaneScaffoldValue, listPane: Any, detailPane: Any,
        modifier: Modifier?, composer: Composer, changed: Int,
    ) = emit(composer) { ListDetailPaneScaffold(directive, value, asFunction(listPane), asFunction(detailPane), modifier ?: Modifier) }
}

/** Composable pieces of the connection screens that have no holder in ConnectionUiUtils. */
object ConnectionComposables {
    /**
     * Each field is built once, when the object is first used, and forms its ComposableLambda from
     * the key, the tracked flag false and a content object.
     */
    @JvmField val deleteDialogTitle = KeyedComposable(-1170553950, false, ContentLambda(20.toByte()))
    @JvmField val quickConnectTitle = KeyedComposable(1540203114, false, ContentLambda(28.toByte()))
    @JvmField val listTitle = KeyedComposable(-1893350112, false, ContentLambda(14.toByte()))
    @JvmField val addressLabel = KeyedComposable(-1040233823, false, ContentLambda(15.toByte()))
    @JvmField val backIcon = KeyedComposable(1725377315, false, ContentLambda(17.toByte()))
    @JvmField val editIcon = KeyedComposable(-327102172, false, ContentLambda(18.toByte()))
    @JvmField val deleteIcon = KeyedComposable(-2089634939, false, ContentLambda(19.toByte()))
    @JvmField val newConnectionLabel = KeyedComposable(2039166472, false, ContentLambda(21.toByte()))
    @JvmField val searchPlaceholder = KeyedComposable(-1157424118, false, ContentLambda(23.toByte()))
    @JvmField val clearSearchIcon = KeyedComposable(1262917006, false, ContentLambda(25.toByte()))
    @JvmField val allChipLabel = KeyedComposable(-470180017, false, ContentLambda(26.toByte()))
    @JvmField val disconnectIcon = KeyedComposable(703436624, false, ContentLambda(27.toByte()))
    @JvmField val openSessionsTitle = KeyedComposable(-1638311887, false, ComposeBlockLambda(19.toByte()))
    @JvmField val noMatchText = KeyedComposable(-1404546734, false, ComposeBlockLambda(20.toByte()))
    @JvmField val recentTitle = KeyedComposable(1127035603, false, ComposeBlockLambda(21.toByte()))
    @JvmField val addFirstLabel = KeyedComposable(-924713676, false, ComposeBlockLambda(23.toByte()))
    @JvmField val quickConnectLabel = KeyedComposable(860420917, false, ComposeBlockLambda(25.toByte()))
    @JvmField val quickConnectCancelLabel = KeyedComposable(-1651330186, false, ComposeBlockLambda(26.toByte()))
    @JvmField val deleteCancelLabel = KeyedComposable(271806839, false, ComposeBlockLambda(27.toByte()))
    @JvmField val deleteConfirmLabel = KeyedComposable(2099911416, false, ComposeBlockLambda(28.toByte()))
    /**
     * These two are ordinary lambdas with a RowScope receiver, the shape a button's content slot
     * takes, and they show fixed English text.
     */
    @JvmField val emptyPaneActionLabel: @Composable RowScope.() -> Unit = { Text("Back to connections") }
    @JvmField val welcomeActionLabel: @Composable RowScope.() -> Unit = { Text("Get started") }

    /**
     * Draws a HorizontalDivider through emit; a null modifier becomes the plain Modifier.
     */
    @JvmStatic
    fun divider(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, defaults: Int) =
        emit(composer) { HorizontalDivider(modifier ?: Modifier) }
}
