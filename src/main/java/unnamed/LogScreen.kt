/*
 * Shows the app log: logEntries collects the list Logger.logSink publishes, LogScreen filters it
 * by level and search text, and LogList renders it through LogRow, scrolling to the newest row
 * while Follow is on. SessionLogSheet reuses LogList in a bottom sheet and keeps only entries
 * whose detail names the session or its profile. Logger owns the log, and this code only reads it,
 * apart from Clear log. The toggles and the query are remembered Compose state.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow

/** The log screens' labels and icons (MenuItemContent 0-4, ShortcutHandler 26-28 and its default, ActionLabelContent 12 and 15). */
object LogComposables {
    /**
     * Each field is built once, when the object is first used, so every recomposition passes the
     * same lambda instance to its slot.
     */
    @JvmField val clearIcon = KeyedComposable(1318306001, false, MenuItemContent(0.toByte()))
    @JvmField val followLabel = KeyedComposable(1318306002, false, MenuItemContent(1.toByte()))
    @JvmField val problemsLabel = KeyedComposable(1318306003, false, MenuItemContent(2.toByte()))
    @JvmField val detailsLabel = KeyedComposable(1318306004, false, MenuItemContent(3.toByte()))
    @JvmField val searchPlaceholder = KeyedComposable(1318306005, false, MenuItemContent(4.toByte()))
    @JvmField val sheetTitle = KeyedComposable(1318306026, false, ShortcutHandler(26.toByte()))
    @JvmField val searchIcon = KeyedComposable(1318306027, false, ShortcutHandler(27.toByte()))
    @JvmField val clearSearchIcon = KeyedComposable(1318306028, false, ShortcutHandler(28.toByte()))
    @JvmField val closeIcon = KeyedComposable(1318306029, false, ShortcutHandler(29.toByte()))
    @JvmField val showLogAccentLabel = KeyedComposable(1318306012, false, ActionLabelContent(12.toByte()))
    @JvmField val showLogLabel = KeyedComposable(1318306015, false, ActionLabelContent(15.toByte()))
}

/** The app log as the Logger keeps it, oldest first. */
@Suppress("UNCHECKED_CAST")
@Composable
fun logEntries(): List<LogEntry> = (Logger.logSink as StateFlow<List<LogEntry>>).collectAsState().value

/** The Log tab: the live log with Clear log, Follow, Problems only, Details and a search. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LogScreen() {
    // Collecting the flow as state recomposes the screen on each list Logger publishes, and the
    // filter below reruns each time.
    val entries = logEntries()
    // These use plain remember, so the toggles and the query reset whenever LogScreen leaves
    // composition, for example when another tab is selected.
    var follow by remember { mutableStateOf(true) }
    var problemsOnly by remember { mutableStateOf(false) }
    var details by remember { mutableStateOf(false) }
    var query by remember { mutableStateOf("") }
    // The level test relies on enum declaration order, so WARN and ERROR pass and DEBUG and INFO
    // are dropped. The query matches the message or the tag, ignoring case, so "ssh" keeps an
    // entry tagged "SSH". A blank query such as two spaces keeps everything, although the clear
    // icon still shows because the text is not empty.
    val shown = entries.filter { entry ->
        (!problemsOnly || entry.level >= LogLevel.WARN) &&
            (query.isBlank() || entry.message.contains(query, true) || entry.tag.contains(query, true))
    }
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = asFunction(ConnectionUiUtils.logLabel),
            actions = { IconButton(onClick = { Logger.clear() }, content = asFunction(LogComposables.clearIcon)) },
        )
        // The trailing icon exists only while the query has text; tapping it sets the query to "",
        // which also removes the icon.
        OutlinedTextField(
            query, { query = it }, Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            placeholder = asFunction(LogComposables.searchPlaceholder), singleLine = true,
            leadingIcon = asFunction(LogComposables.searchIcon),
            trailingIcon = if (query.isEmpty()) null else {
                { IconButton({ query = "" }, content = asFunction(LogComposables.clearSearchIcon)) }
            },
        )
        Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(follow, { follow = !follow }, asFunction(LogComposables.followLabel))
            FilterChip(problemsOnly, { problemsOnly = !problemsOnly }, asFunction(LogComposables.problemsLabel))
            FilterChip(details, { details = !details }, asFunction(LogComposables.detailsLabel))
        }
        // Only the filtered list is passed, so Follow scrolls to the newest entry that matches,
        // not the newest one in the log.
        LogList(shown, follow, details)
    }
}

/** The entries, one row each; with [follow] the newest stays in view as entries arrive. */
@Composable
fun LogList(entries: List<LogEntry>, follow: Boolean, details: Boolean) {
    val listState = rememberLazyListState()
    // The effect restarts when follow changes or a different entry becomes last. With 40 entries
    // and a new last id, it scrolls to index 39. With follow off or an empty list, the scroll
    // position is left alone.
    LaunchedEffect(follow, entries.lastOrNull()?.id) {
        if (follow && entries.isNotEmpty()) listState.scrollToItem(entries.size - 1)
    }
    LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
        // Rows are keyed by id, so ids must be unique within the list, because LazyColumn rejects
        // duplicate keys. Stable keys also keep rows in place as entries arrive.
        items(entries, key = { it.id }) { LogRow(it, details) }
    }
}

/** Time, level and tag over the text; Details shows the whole text (stack traces included) and the entry's context. */
@Composable
fun LogRow(entry: LogEntry, details: Boolean) {
    val levelColor = when (entry.level) {
        LogLevel.ERROR -> MaterialTheme.colorScheme.error
        LogLevel.WARN -> MaterialTheme.colorScheme.tertiary
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(entry.time, style = MaterialTheme.typography.labelSmall, fontFamily = FontFamily.Monospace)
            Text(entry.level.name, style = MaterialTheme.typography.labelSmall, color = levelColor, fontWeight = FontWeight.Bold)
            Text(entry.tag, style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // With details on, the whole message and any detail show. Otherwise only the first line
        // shows, so "Failed\n  at Foo" appears as "Failed", ellipsized if it is too wide.
        if (details) {
            Text(entry.message, style = MaterialTheme.typography.bodySmall)
            entry.detail?.let { Text(it, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
        } else {
            Text(entry.message.substringBefore('\n'), style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** The id a session logs its lines under (their detail), beside its profile's id, which connect logs under. */
fun logContext(session: RemoteSession): String? = when (session) {
    is SshShellSession -> session.id
    is GameConnection -> session.id
    else -> null
}

/** "Log" over a session screen: the lines the session and its connection logged, newest in view; "Close log" leaves. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SessionLogSheet(session: RemoteSession, onDismiss: () -> Unit) {
    // An entry belongs to the sheet when its detail equals either id. When logContext returns
    // null, the set holds null, so entries logged without a detail match too.
    val contexts = setOf(logContext(session), session.settings.id)
    val entries = logEntries().filter { it.detail in contexts }
    // The sheet does not hide itself: a swipe, a scrim tap and the close button all call
    // onDismiss, and removing the sheet is up to the caller.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Row(Modifier.weight(1f)) { asFunction<@Composable () -> Unit>(LogComposables.sheetTitle)() }
            IconButton(onClick = onDismiss, content = asFunction(LogComposables.closeIcon))
        }
        // Follow is on and details are off, so the sheet keeps the newest line in view and shows
        // one line per entry.
        LogList(entries, true, false)
    }
}
