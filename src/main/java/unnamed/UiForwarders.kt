/*
 * Gives callers that hold a Composer plain static entry points into Compose, Material 3, coroutine
 * and kotlin.text functions. Composable calls run through composeValue, which invokes the lambda
 * with the caller's composer so remembered values land in the caller's slots. Node properties go
 * through NodeUtils.set, which writes a value only on first insertion or when it changed. Setter
 * lambdas, alignments and modifiers are exposed as static fields for reuse, and several forwarders
 * read a defaults bit mask to choose a default in place of the passed argument.
 * CompositionTaskScope ties coroutines started from the UI to the composition's job and cancels
 * them when their remembered slot goes away.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.key
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Runs a real composable that returns a value, with the composer a Java caller holds. */
@Suppress("UNCHECKED_CAST")
fun <T> composeValue(composer: Composer, content: @Composable () -> T): T =
    (content as (Composer, Int) -> T)(composer, 1)

/** A Compose UI node's property setters, run the way Compose's Updater.set runs them. */
object NodeUtils {
    // Java sees the setter only as a two-argument function, so it is cast back to an extension
    // lambda on the node that composer.apply can run.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> set(setter: Function2<*, *, Unit>, composer: Composer, value: T) {
        // On first composition (inserting) the value is always written; on recomposition it is
        // written only if it is not equal to what this slot remembered, e.g. a key hash of 42
        // passed twice in a row is applied once.
        if (composer.inserting || composer.rememberedValue() != value) {
            // Stored before apply so the next recomposition compares against the newest value.
            composer.updateRememberedValue(value)
            // apply queues the setter against the current node; it runs when the composer applies
            // its changes, not at this call.
            composer.apply(value, setter as Any?.(T) -> Unit)
        }
    }

    /** Every property is already set through [set]; nothing is left to finish. */
    @JvmStatic
    fun finishSetup(composer: Composer) {
    }
}

/**
 * Writes a node's composite key hash through NodeUtils.set, so it follows the same
 * first-time-or-changed rule as the other node properties.
 */
object ComposeSupport {
    @JvmStatic
    fun setKeyHash(keyHash: Int, composer: Composer, setter: Function2<*, *, Unit>, applier: Composer) =
        NodeUtils.set(setter, composer, keyHash)
}

/**
 * Static handles on ComposeUiNode's property setters, to be passed as the setter of NodeUtils.set,
 * and on the common alignments.
 */
object UiNodeConstants {
    @JvmField val setMeasurePolicy: Function2<*, *, Unit> = ComposeUiNode.SetMeasurePolicy
    @JvmField val setLocalMap: Function2<*, *, Unit> = ComposeUiNode.SetResolvedCompositionLocals
    @JvmField val setKeyHash: Function2<*, *, Unit> = ComposeUiNode.SetCompositeKeyHash
    @JvmField val setModifier: Function2<*, *, Unit> = ComposeUiNode.SetModifier
    @JvmField val alignStart: Alignment.Horizontal = Alignment.Start
    @JvmField val alignCenterHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val alignTop: Alignment.Vertical = Alignment.Top
    @JvmField val alignCenterVertically: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val alignCenter: Alignment = Alignment.Center
}

object NodeFactories {
    /**
     * Factory that makes a new layout node, for callers that create nodes themselves.
     */
    @JvmField val layoutNode: () -> Any = ComposeUiNode.Constructor
}

/**
 * columnMeasurePolicy is composable, so it runs through composeValue with the caller's composer.
 */
object ColumnPolicies {
    @JvmStatic
    fun of(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        composeValue(composer) { columnMeasurePolicy(arrangement, alignment) }
}

/**
 * Same as ColumnPolicies, with the row's horizontal arrangement and vertical alignment.
 */
object RowPolicies {
    @JvmStatic
    fun of(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        composeValue(composer) { rowMeasurePolicy(arrangement, alignment) }
}

/**
 * Called directly with no composer, unlike the row and column policies.
 */
object BoxPolicies {
    @JvmStatic
    fun of(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

object Arrangements {
    /**
     * Children packed from the top with no gaps between them.
     */
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
}

/** Arrangement.spacedBy under the callers' name; the alignment argument is the default one spacedBy uses. */
class SpacedArrangement(space: Float, alignment: Any?) : Arrangement.HorizontalOrVertical by Arrangement.spacedBy(space.dp)

/** Kotlin's exhaustive-when failure, and the arrangement alignment callers pass to [SpacedArrangement]. */
class AlignCaseLambda(@JvmField val variant: Byte) {
    companion object {
        /**
         * Declared to return Nothing, so a caller can place it where any value is expected; it
         * never returns normally.
         */
        @JvmStatic
        fun unreachable(): Nothing = throw NoWhenBranchMatchedException()
    }
}

/**
 * Sizes are taken as dp numbers, e.g. height(m, 48f) gives m.height(48.dp); the two fill modifiers
 * are built once and shared, which works because modifiers are immutable values.
 */
object SizeModifiers {
    @JvmField val fillMaxSize: Modifier = Modifier.fillMaxSize()
    @JvmField val fillMaxWidth: Modifier = Modifier.fillMaxWidth()

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    @JvmStatic
    fun size(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)
}

/** Modifier.then(weight): RowScope.weight's element, built the way the callers build it. */
fun WeightElement(weight: Float, fill: Boolean): Modifier =
    androidx.compose.foundation.layout.LayoutWeightElement(weight, fill)

/**
 * Puts a Spacer with the given modifier into the caller's composition through emit.
 */
object Spacers {
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = emit(composer) { Spacer(modifier) }
}

/**
 * rememberScrollState keeps the ScrollState in the caller's slot, so the scroll position survives
 * recomposition; the modifiers below bind that state to a layout.
 */
object ScrollSupport {
    @JvmStatic
    fun rememberScroll(composer: Composer): ScrollState = composeValue(composer) { rememberScrollState() }

    @JvmStatic
    fun verticalScroll(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = modifier.verticalScroll(state, enabled)

    /**
     * reverse flips the scroll direction so position 0 is at the end, as with Compose's
     * reverseScrolling.
     */
    @JvmStatic
    fun horizontalScroll(modifier: Modifier, state: ScrollState, reverse: Boolean): Modifier =
        modifier.horizontalScroll(state, reverseScrolling = reverse)
}

/** A Compose state under the name ComposeLambda reads. */
interface ObservableValue<T> : State<T>

/** A mutable Compose state under the name ComposeLambda is built with. */
class MutableValue<T>(initial: T) : ObservableValue<T>, MutableState<T> by mutableStateOf(initial)

/**
 * stateOf is not remembered: each call makes a new state, so a caller must keep it in a slot
 * itself to hold a value across recompositions.
 */
object StateFactory {
    @JvmStatic
    fun stateOf(value: Any?): MutableState<Any?> = mutableStateOf(value)

    /** rememberUpdatedState(value) */
    @JvmStatic
    fun <T> rememberUpdated(value: T, composer: Composer): State<T> =
        composeValue(composer) { androidx.compose.runtime.rememberUpdatedState(value) }
}

/**
 * key(flow) gives each flow its own group, so passing a different flow drops the old collection
 * and starts a new one instead of keeping the previous state.
 */
object StateCollectors {
    @JvmStatic
    fun <T> collect(flow: StateFlow<T>, composer: Composer): State<T> = composeValue(composer) { key(flow) { flow.collectAsState() } }

    /**
     * The state holds initial until collection delivers the flow's first value.
     */
    @JvmStatic
    fun <T> collectWithInitial(flow: StateFlow<T>, initial: T, composer: Composer, changed: Int, defaults: Int): State<T> =
        composeValue(composer) { key(flow) { flow.collectAsState(initial) } }
}

/**
 * Throws IllegalArgumentException carrying the message; like unreachable, it never returns.
 */
object Preconditions {
    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}

/**
 * A null context becomes EmptyCoroutineContext, so the coroutine runs in the scope's own context,
 * always with the default start mode; the launched Job is returned.
 */
object CoreUtils {
    /** CoroutineScope.launch(context, start, block); mask bit 0 and 1 mean the default context and start. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int) =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}

/** Modifiers, composable pieces and list helpers that the connection screens call under these names. */
object UiKit {
    /**
     * materialize turns composed modifiers into plain ones using this composer, so composition
     * locals they read resolve at the caller's place in the tree.
     */
    @JvmStatic
    fun materializeModifier(composer: Composer, modifier: Modifier): Modifier =
        composer.materialize(modifier)

    /**
     * A coroutine scope of the composition. The caller remembers it in its own slot; being a
     * RememberObserver, it is cancelled when that slot is forgotten (what rememberCoroutineScope does).
     */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun rememberTaskScope(composer: Composer): CoroutineScope = CompositionTaskScope(composer.applyCoroutineContext)

    /**
     * The same dp padding on all four sides.
     */
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** padding(start, top, end, bottom); a set bit i of [defaults] leaves side i at 0. */
    @JvmStatic
    fun paddingSides(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            if (defaults and 1 != 0) 0.dp else start.dp,
            if (defaults and 2 != 0) 0.dp else top.dp,
            if (defaults and 4 != 0) 0.dp else end.dp,
            if (defaults and 8 != 0) 0.dp else bottom.dp,
        )

    /** clickable(enabled, onClickLabel, role, onClick); bit 0 of [defaults] means enabled. */
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, label: String?, role: Any?, onClick: Function0<*>, defaults: Int): Modifier =
        modifier.clickable(enabled = enabled || defaults and 1 != 0, onClickLabel = label) { onClick() }

    /** Button(onClick, modifier, enabled, ...); bit 1 of [defaults] defaults the modifier, bit 2 enabled. */
    @JvmStatic
    fun filledButton(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        border: Any?, padding: Any?, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        // A null modifier becomes the empty Modifier; e.g. enabled=false with defaults=4 still
        // gives an enabled button, since that bit stands for the default of true.
        Button({ onClick() }, modifier ?: Modifier, enabled || defaults and 4 != 0, content = asFunction(content))
    }

    @JvmStatic
    fun outlinedButton(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        border: Any?, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        // Same rules as filledButton: a null modifier becomes Modifier, and defaults bit 2 (value
        // 4) turns enabled on.
        OutlinedButton({ onClick() }, modifier ?: Modifier, enabled || defaults and 4 != 0, content = asFunction(content))
    }

    @JvmStatic
    fun textButton(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
        border: Any?, content: Any, composer: Composer, changed: Int, defaults: Int,
    ) = emit(composer) {
        // TextButton under the same modifier and enabled rules.
        TextButton({ onClick() }, modifier ?: Modifier, enabled || defaults and 4 != 0, content = asFunction(content))
    }

    /**
     * asList wraps the array without copying, so the list is fixed-size and later writes to the
     * array show through it.
     */
    @JvmStatic
    fun listOf(items: Array<*>): List<*> = items.asList()

    /**
     * toList copies, so later changes to the source list don't reach the result.
     */
    @JvmStatic
    fun readOnlyList(items: List<*>): List<*> = items.toList()
}

object ListOps {
    /**
     * Returns a new sorted list and leaves items unchanged; equal elements keep their order since
     * the sort is stable.
     */
    @JvmStatic
    fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()
}

object NumberParsing {
    /**
     * Gives null instead of throwing for empty text, non-digits or a value past Int range, e.g.
     * "2147483648" yields null.
     */
    @JvmStatic
    fun toIntOrNull(text: String): Int? = text.toIntOrNull()
}

/** The kotlin.text helpers the connection screens call under these names. */
object TextUtils {
    /**
     * True for empty text and for text of only whitespace.
     */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    @JvmStatic
    fun trim(text: String): CharSequence = text.trim()

    /**
     * With ignoreCase true, "Host" contains "HOST".
     */
    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)

    @JvmStatic
    fun containsChar(text: CharSequence, char: Char): Boolean = text.contains(char)

    /** indexOf(char, startIndex, ignoreCase); the mask marks the defaulted arguments. */
    @JvmStatic
    fun indexOf(text: CharSequence, char: Char, startIndex: Int, defaults: Int): Int = text.indexOf(char, startIndex)

    @JvmStatic
    fun removePrefix(text: String, prefix: String): String = text.removePrefix(prefix)

    /**
     * When the delimiter is absent the result is missing, not text: "a:22" with ":" gives "22",
     * while "a" gives missing.
     */
    @JvmStatic
    fun substringAfter(text: String, delimiter: String, missing: String): String = text.substringAfter(delimiter, missing)

    /** The host of "[::1]:22" once its leading "[" is gone: everything before the closing bracket. */
    @JvmStatic
    fun bracketedHost(text: String): String = text.substringBefore(']')
}

/** The scope UiKit.rememberTaskScope makes: a child of the composition's context, cancelled when forgotten. */
class CompositionTaskScope(parent: kotlin.coroutines.CoroutineContext) : CoroutineScope, androidx.compose.runtime.RememberObserver {
    /**
     * Job(parent[Job]) makes a new job that is a child of the composition's job, if there is one,
     * so cancelling the composition also cancels this scope while cancelling this job leaves the
     * parent running; added after parent, it replaces the parent's job in the context.
     */
    override val coroutineContext = parent + kotlinx.coroutines.Job(parent[kotlinx.coroutines.Job])

    /**
     * Nothing to start: coroutines can be launched as soon as the scope exists.
     */
    override fun onRemembered() = Unit

    /**
     * The !! holds because coroutineContext always contains the job added above; cancelling it
     * stops every coroutine launched in this scope.
     */
    override fun onForgotten() = coroutineContext[kotlinx.coroutines.Job]!!.cancel()

    /**
     * Abandoned means remembered but dropped before onRemembered, e.g. when the composition is
     * discarded; the job is cancelled then too.
     */
    override fun onAbandoned() = onForgotten()
}
