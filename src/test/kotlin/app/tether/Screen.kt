package app.tether

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** Reads and drives what a started activity shows, through the semantics tree of its Compose view. */
class Screen(private val activity: Activity) {
    init {
        // Frames follow the clock that idle() advances: with the default, a frame is due at once and
        // an open popup's position polling (one frame after another) never lets idle() return.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
    }

    /**
     * Ends a test: frames go back to Robolectric's default, and the frame that is still due runs, so that
     * no later test finds the choreographer waiting for it.
     */
    fun release() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
        idle()
    }

    /** Runs what is due on the main looper and lets a frame pass, so that layout (and lazy lists' items) follow. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /** Every window's root view: the activity's and those of dialogs and popups. */
    @Suppress("UNCHECKED_CAST")
    private fun windowRoots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return listOf(activity.window.decorView) + views.filter { it !== activity.window.decorView }
    }

    fun nodes(): List<SemanticsNode> {
        idle()
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        windowRoots().mapNotNull(::composeRoot).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    /** What [find] finds once the screen settles (navigation animates), or null after two seconds. */
    private fun <T> await(find: () -> T?): T? {
        repeat(100) {
            find()?.let { return it }
            Thread.sleep(5)
        }
        return null
    }

    /** Idles the main looper until [done] holds (work on other threads finishes), for up to five seconds. */
    fun until(done: () -> Boolean) {
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("timed out; the screen shows ${texts()}")
    }

    fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Every text on screen, in tree order. */
    fun texts(): List<String> = nodes().flatMap(::texts)

    /** The clickable nodes, by the texts they hold themselves or in their subtree. */
    fun clickables(): List<Pair<SemanticsNode, String>> = nodes()
        .filter { SemanticsActions.OnClick in it.config }
        .map { node -> node to subtreeTexts(node).joinToString(" ") }

    fun isSelected(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Selected) == true

    private fun subtreeTexts(node: SemanticsNode): List<String> = texts(node) + node.children.flatMap(::subtreeTexts)

    /** The innermost node with [action] whose own or descendants' texts include [text]. */
    private fun innermost(text: String, action: androidx.compose.ui.semantics.SemanticsPropertyKey<*>): SemanticsNode? {
        val matches = nodes().filter { action in it.config && subtreeTexts(it).any { t -> t == text } }
        return matches.lastOrNull { m -> matches.none { it !== m && isAncestor(m, it) } }
    }

    private fun isAncestor(ancestor: SemanticsNode, node: SemanticsNode): Boolean =
        generateSequence(node.parent) { it.parent }.any { it.id == ancestor.id }

    /** Clicks the innermost clickable node that shows [text]. */
    fun click(text: String) {
        val node = await { innermost(text, SemanticsActions.OnClick) } ?: error("nothing clickable shows \"$text\" in ${texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [value] into the text field labelled [label]. */
    fun type(label: String, value: String) {
        val node = await { innermost(label, SemanticsActions.SetText) } ?: error("no text field \"$label\" in ${texts()}")
        node.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
        idle()
    }

    fun isEnabled(text: String): Boolean =
        innermost(text, SemanticsActions.OnClick)?.let { SemanticsProperties.Disabled !in it.config } ?: false
}
