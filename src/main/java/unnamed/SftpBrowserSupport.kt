/*
 * Builds the pieces of a Compose SFTP file browser: header icons and labels, folder loading,
 * uploads, downloads, pastes, deletes, renames, new folders and the list rows. Each class is a
 * function object chosen by its constructor or a variant number. All of them share the browser's
 * MutableState holders (loading, errorMessage, entries, currentPath, selectedNames,
 * transferProgress, runningJob) and write results straight into them. Channel work always goes
 * through SftpValue.runExclusive. After a change, the folder is reloaded either through
 * BrowserState.load or through UiHelpers.launchFileOperation with the current path.
 */
package unnamed

import android.content.ClipData
import android.provider.OpenableColumns
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import java.text.DateFormat
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

/** Labels and icons of the SFTP file browser (UiHelpers.RemoteFileBrowser). */
object BrowserComposables {
    /**
     * Each field pairs a fixed integer key with its content; the three icons are one BrowserIcon
     * class told apart only by its variant.
     */
    @JvmField val upIcon = KeyedComposable(-1946322145, false, BrowserIcon(0))
    @JvmField val refreshIcon = KeyedComposable(-1124101248, false, BrowserIcon(1))
    @JvmField val closeIcon = KeyedComposable(-301880351, false, BrowserIcon(2))
    /**
     * Every text label goes through TemplateLabel with the same second argument, so only the text
     * differs between these fields.
     */
    @JvmField val uploadFilesLabel = KeyedComposable(520340546, false, TemplateLabel("Upload files", 9))
    @JvmField val uploadFolderLabel = KeyedComposable(1342561443, false, TemplateLabel("Upload folder", 9))
    @JvmField val pasteLabel = KeyedComposable(-2130184956, false, TemplateLabel("Paste", 9))
    @JvmField val downloadLabel = KeyedComposable(-1307964059, false, TemplateLabel("Download", 9))
    @JvmField val newFolderLabel = KeyedComposable(-485743162, false, TemplateLabel("New folder", 9))
    @JvmField val renameLabel = KeyedComposable(336477735, false, TemplateLabel("Rename", 9))
    @JvmField val deleteLabel = KeyedComposable(1158698632, false, TemplateLabel("Delete", 9))
    @JvmField val cancelLabel = KeyedComposable(1980919529, false, TemplateLabel("Cancel", 9))
    @JvmField val deleteTitle = KeyedComposable(-1491826870, false, TemplateLabel("Delete?", 9))
}

/** The browser's header icons: 0 up one folder, 1 reload, 2 close. */
class BrowserIcon(private val variant: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The changed argument is not read; the Composer is cast from the untyped first argument and
     * the content is handed to emit.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            // Only 0 and 1 are matched explicitly, so any other variant, not just 2, shows the
            // close icon.
            when (variant) {
                0 -> Icon(Icons.Filled.KeyboardArrowUp, "Up")
                1 -> Icon(Icons.Filled.Refresh, "Reload")
                else -> Icon(Icons.Filled.Close, "Close")
            }
        }
        // Returns Unit because the Function2 signature returns Any?.
        return Unit
    }
}

/** The browser's state, as RemoteFileBrowser remembers it. */
private class BrowserState(
    val remoteFiles: SftpValue, val loading: MutableState<Any?>, val errorMessage: MutableState<Any?>,
    val entries: MutableState<Any?>, val currentPath: MutableState<Any?>, val selectedNames: MutableState<Any?>,
) {
    /**
     * The same object as remoteFiles, cast; the cast throws ClassCastException if the SftpValue is
     * not an SftpTransfer.
     */
    val transfer: SftpTransfer get() = remoteFiles as SftpTransfer

    /** Lists [path] (LambdaHandler kind 5) into the entries; a failure shows its message instead of the list. */
    suspend fun load(path: String) {
        // The error is cleared before the call, so a message from an earlier failure does not stay
        // above a freshly loaded list.
        loading.value = true
        errorMessage.value = null
        try {
            // If the result is not a list, the cast throws ClassCastException, which falls into
            // the Exception branch below and shows as an error.
            val items = remoteFiles.runExclusive(LambdaHandler(path, transfer, 5.toByte())) as List<*>
            entries.value = items
            currentPath.value = path
            // The selection holds paths of the old folder, so it is emptied whenever the list
            // changes to another folder.
            selectedNames.value = emptySet<String>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Even on failure the path moves to the requested folder and the list empties, so
            // later reloads that read currentPath retry this folder.
            currentPath.value = path
            entries.value = emptyList<RemoteItem>()
            errorMessage.value = e.message ?: "The folder could not be read."
        } finally {
            // Runs on success, failure and cancellation alike, so the loading flag never stays
            // set.
            loading.value = false
        }
    }
}

/**
 * Loads a folder into the browser: with a [path] that folder, without one (the browser's first load)
 * the remote home directory.
 */
class DirectoryLoad private constructor(
    private val remoteFiles: SftpValue, private val path: String?, private val loading: MutableState<Any?>,
    private val errorMessage: MutableState<Any?>, private val entries: MutableState<Any?>, private val currentPath: MutableState<Any?>,
    private val selectedNames: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * No path: the first load, which starts from the home directory.
     */
    constructor(
        remoteFiles: SftpValue, scope: CoroutineScope, loading: MutableState<Any?>, errorMessage: MutableState<Any?>,
        entries: MutableState<Any?>, currentPath: MutableState<Any?>, selectedNames: MutableState<Any?>, continuation: Any?,
    ) : this(remoteFiles, null as String?, loading, errorMessage, entries, currentPath, selectedNames)

    /**
     * Loads the given folder instead of the home directory.
     */
    constructor(
        remoteFiles: SftpValue, path: String, loading: MutableState<Any?>, errorMessage: MutableState<Any?>,
        entries: MutableState<Any?>, currentPath: MutableState<Any?>, selectedNames: MutableState<Any?>, continuation: Any?,
    ) : this(remoteFiles, path as String?, loading, errorMessage, entries, currentPath, selectedNames)

    /**
     * A fresh BrowserState each call, wrapping the same MutableState holders, so every write lands
     * in the UI's state.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val state = BrowserState(remoteFiles, loading, errorMessage, entries, currentPath, selectedNames)
        // The try is an expression: with a path set it is skipped, otherwise its value (the home
        // directory) becomes the target.
        val target = path ?: try {
            // Set here because the home lookup runs before load, which sets the flag again itself.
            loading.value = true
            remoteFiles.homeDirectory() as String
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Load, whose finally resets the flag, is never reached on this path, so the reset
            // happens here; entries and currentPath keep their old values.
            loading.value = false
            errorMessage.value = e.message ?: "The remote home folder could not be read."
            return
        }
        state.load(target)
    }
}

/**
 * A transfer, delete or paste started by UiHelpers.runFileOperation: runs [operation], tells [message]
 * (or the failure) through [onMessage], then clears the progress and the job and reloads the folder.
 */
class FileOperationJob(
    private val operation: Function1<*, *>, private val onMessage: Function1<Any?, *>, private val message: String,
    private val currentPath: MutableState<Any?>, private val scope: CoroutineScope, private val remoteFiles: SftpValue,
    private val loading: MutableState<Any?>, private val errorMessage: MutableState<Any?>, private val entries: MutableState<Any?>,
    private val selectedNames: MutableState<Any?>, private val transferProgress: MutableState<Any?>,
    private val runningJob: MutableState<Any?>, continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The operation arrives typed as Function1 (see BrowserOperation.asOperation) and is called
     * back as the suspend function it is.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(jobScope: CoroutineScope) {
        try {
            (operation as suspend () -> Unit)()
            // The success message is sent only once the operation has returned without throwing.
            onMessage(message)
        } catch (e: CancellationException) {
            onMessage("Cancelled.")
        } catch (e: Exception) {
            // Any other failure shows its own message, or the fallback when the message is null,
            // for example from a NullPointerException.
            onMessage(e.message ?: "The operation failed.")
        } finally {
            // Both progress holders are cleared: the browser's own and the transfer's, which
            // BrowserOperation's listener writes too.
            transferProgress.value = null
            (remoteFiles as SftpTransfer).progress.value = null
            // Cleared in finally, so runningJob is emptied after success, failure and cancellation
            // alike.
            runningJob.value = null
            (currentPath.value as String?)?.let {
                // The reload is launched on the browser's scope, not on jobScope; it is skipped
                // when no folder is loaded (a null currentPath).
                UiHelpers.launchFileOperation(scope, remoteFiles, loading, errorMessage, entries, currentPath, selectedNames, it)
            }
        }
    }
}

/**
 * The work of a file operation, run on the SFTP channel one step at a time: 2 uploads [items]
 * ([UploadSource]s) into [path], 1 downloads [items] ([RemoteItem]s) into [target], 3 deletes [items]
 * ([RemoteItem]s, folders with their contents). Progress goes to [transferProgress].
 */
class BrowserOperation(
    private val remoteFiles: SftpValue, private val items: List<*>, private val path: String?,
    private val transferProgress: MutableState<Any?>, continuation: Any?, private val variant: Byte,
) : suspend () -> Unit {
    /** The local folder of a download. */
    var target: LocalTarget? = null

    /** As the Java callers hand a file operation on. */
    @Suppress("UNCHECKED_CAST")
    fun asOperation(): Function1<Any?, Any?> = (this as Any) as Function1<Any?, Any?>

    override suspend fun invoke() {
        // Cast once here; the cast throws if remoteFiles is not an SftpTransfer, and
        // FileOperationJob then reports the failure.
        val transfer = remoteFiles as SftpTransfer
        // A scope over this coroutine's own context, handed to the transfer calls; its isActive
        // follows this job's cancellation.
        val scope = CoroutineScope(currentCoroutineContext())
        // Every progress report goes to both holders, the same two that FileOperationJob clears at
        // the end.
        val listener = ProgressListener {
            transferProgress.value = it
            transfer.progress.value = it
        }
        when (variant.toInt()) {
            // Upload: source documents are walked locally, outside any runExclusive call.
            2 -> {
                val sources = items.map { it as UploadSource }
                // Totals are computed before any byte moves. Example: a folder holding files of
                // 100 and 300 bytes plus a loose 50-byte file gives filesTotal 3 and bytesTotal
                // 450.
                val filesTotal = sources.sumOf { countFiles(it) }
                val bytesTotal = sources.sumOf { sizeOf(it) }
                // The done counters are shared by all sources, so progress adds up across the
                // whole operation, not per item.
                val filesDone = IntCounter()
                val bytesDone = LongCounter()
                for (source in sources) {
                    // Each top-level source gets its own runExclusive call; path!! throws
                    // NullPointerException when no folder was given, which surfaces as a failure.
                    remoteFiles.runExclusive { sftp ->
                        SftpTransfer.uploadRemote(scope, transfer, filesDone, listener, bytesDone, bytesTotal, filesTotal, sftp, source, path!!)
                    }
                }
            }
            // Download: remote items whose sizes must first be read from the server.
            1 -> {
                val remote = items.map { it as RemoteItem }
                // Counters rather than plain values, because sumRemoteSize fills them in while it
                // walks the remote tree.
                val bytesTotal = LongCounter()
                val filesTotal = IntCounter()
                // One exclusive call sizes every item before any download starts, so the totals
                // are complete from the first byte.
                remoteFiles.runExclusive { sftp ->
                    for (item in remote) SftpTransfer.sumRemoteSize(bytesTotal, filesTotal, sftp, transfer, item.path, item.isDir, item.size)
                }
                // Each item is downloaded in its own exclusive call; target must be set before
                // invoke runs, or target!! throws.
                val filesDone = IntCounter()
                val bytesDone = LongCounter()
                for (item in remote) {
                    remoteFiles.runExclusive { sftp ->
                        SftpTransfer.downloadRemote(
                            scope, sftp, filesDone, listener, bytesDone, bytesTotal, filesTotal, transfer, item.path, item.name,
                            item.isDir, target!!,
                        )
                    }
                }
            }
            else -> for (item in items) {
                // Variant 3, and any variant other than 1 or 2, deletes each item in its own
                // exclusive call; no progress is reported for deletes.
                remoteFiles.runExclusive(LambdaHandler(item as RemoteItem, transfer, 3.toByte()))
            }
        }
    }

    /**
     * A folder counts only the files inside it, recursively; an empty folder counts 0 and a file
     * counts 1.
     */
    private fun countFiles(source: UploadSource): Int =
        if (source.document.isDirectory) source.children().sumOf { countFiles(it) } else 1

    /**
     * Same recursion as countFiles; a file's size comes from the OpenableColumns.SIZE column of
     * its URI.
     */
    private fun sizeOf(source: UploadSource): Long = if (source.document.isDirectory) {
        source.children().sumOf { sizeOf(it) }
    } else {
        // A failed query, an empty cursor or a null size all count as 0. Unknown sizes therefore
        // shrink bytesTotal, and fraction() caps the bar at 1 when the done bytes pass it.
        runCatching {
            source.context.contentResolver.query(source.document.uri, arrayOf(OpenableColumns.SIZE), null, null, null)
                ?.use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L } ?: 0L
        }.getOrDefault(0L)
    }
}

/**
 * The browser's transfer buttons: 0 uploads picked files, 1 uploads a picked folder, 2 pastes the files
 * on the Android clipboard, 3 downloads the selected items into a picked folder.
 */
class BrowserTransfer private constructor(
    private val scope: CoroutineScope, private val bridge: QrScanner, private val currentPath: MutableState<Any?>,
    private val remoteFiles: SftpValue, private val transferProgress: MutableState<Any?>, private val onMessage: Function1<Any?, *>,
    private val loading: MutableState<Any?>, private val errorMessage: MutableState<Any?>, private val entries: MutableState<Any?>,
    private val selectedNames: MutableState<Any?>, private val runningJob: MutableState<Any?>, private val variant: Int,
) : Function0<Unit> {
    /**
     * The variant is given explicitly; this is the constructor for uploading picked files (0) and
     * a picked folder (1).
     */
    constructor(
        scope: CoroutineScope, bridge: QrScanner, currentPath: MutableState<Any?>, remoteFiles: SftpValue,
        transferProgress: MutableState<Any?>, onMessage: Function1<Any?, *>, loading: MutableState<Any?>,
        errorMessage: MutableState<Any?>, entries: MutableState<Any?>, selectedNames: MutableState<Any?>,
        runningJob: MutableState<Any?>, variant: Byte,
    ) : this(scope, bridge, currentPath, remoteFiles, transferProgress, onMessage, loading, errorMessage, entries, selectedNames, runningJob, variant.toInt())

    /**
     * Parameter order is what tells the three constructors apart; this one fixes variant 2, paste.
     */
    constructor(
        bridge: QrScanner, onMessage: Function1<Any?, *>, currentPath: MutableState<Any?>, remoteFiles: SftpValue,
        transferProgress: MutableState<Any?>, scope: CoroutineScope, loading: MutableState<Any?>, errorMessage: MutableState<Any?>,
        entries: MutableState<Any?>, selectedNames: MutableState<Any?>, runningJob: MutableState<Any?>,
    ) : this(scope, bridge, currentPath, remoteFiles, transferProgress, onMessage, loading, errorMessage, entries, selectedNames, runningJob, 2)

    /**
     * Fixes variant 3, download of the selection.
     */
    constructor(
        scope: CoroutineScope, entries: MutableState<Any?>, selectedNames: MutableState<Any?>, bridge: QrScanner, remoteFiles: SftpValue,
        transferProgress: MutableState<Any?>, onMessage: Function1<Any?, *>, currentPath: MutableState<Any?>,
        loading: MutableState<Any?>, errorMessage: MutableState<Any?>, runningJob: MutableState<Any?>,
    ) : this(scope, bridge, currentPath, remoteFiles, transferProgress, onMessage, loading, errorMessage, entries, selectedNames, runningJob, 3)

    override fun invoke() {
        // Picking and starting run in one coroutine on scope, so invoke returns at once.
        scope.launch {
            when (variant) {
                0, 1, 2 -> {
                    val items: List<UploadSource> = when (variant) {
                        0 -> bridge.pickUploadDocuments()
                        // A null pick becomes an empty list.
                        1 -> listOfNotNull(bridge.pickUploadFolder())
                        else -> clipboardItems()
                    }
                    // Only paste reports an empty list; every upload variant then passes its list
                    // on to pasteItemsFrom.
                    if (variant == 2 && items.isEmpty()) {
                        onMessage("The clipboard holds no files.")
                    }
                    UiHelpers.pasteItemsFrom(
                        currentPath, remoteFiles, transferProgress, scope, onMessage, loading, errorMessage, entries,
                        selectedNames, runningJob, items,
                    )
                }
                else -> {
                    // The selection holds paths, so the entries are filtered by path. This keeps
                    // list order and drops selected paths that are no longer listed.
                    val selected = (selectedNames.value as Set<*>)
                    val items = (entries.value as List<*>).filter { (it as RemoteItem).path in selected }
                    // With nothing selected, this returns before the folder picker opens; a null
                    // pick from the picker also ends here.
                    if (items.isEmpty()) return@launch
                    val target = bridge.pickDownloadFolder() ?: return@launch
                    // The message counts the items chosen. The operation is variant 1 with its
                    // target set before it is handed on; path is null because downloads do not
                    // read it.
                    UiHelpers.runFileOperation(
                        scope, onMessage, currentPath, remoteFiles, loading, errorMessage, entries, selectedNames,
                        transferProgress, runningJob, "Downloaded ${items.size} item(s).",
                        BrowserOperation(remoteFiles, items, null, transferProgress, null, 1.toByte()).also { it.target = target }.asOperation(),
                    )
                }
            }
        }
    }

    /** Content URIs on the Android clipboard, as documents to upload. */
    private fun clipboardItems(): List<UploadSource> {
        // A failed clipboard read or an empty clipboard both give an empty list.
        val clip: ClipData = runCatching { bridge.getClipboardManager().primaryClip }.getOrNull() ?: return emptyList()
        // Clip items without a URI, such as plain text, are skipped. Each URI becomes a single
        // document (variant 0), so a folder URI here lists no children.
        return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
            .map { UploadSource(bridge.context, SafDocument.fromSingle(bridge.context, it)) }
    }
}

/** Opens the rename dialog on the one selected item. */
class RenameSelection(
    private val entries: MutableState<Any?>, private val selectedNames: MutableState<Any?>, private val renameTarget: MutableState<Any?>,
    private val variant: Byte,
) : Function0<Unit> {
    override fun invoke() {
        val selected = selectedNames.value as Set<*>
        // With several items selected, the first in list order is renamed; with none, the target
        // becomes null.
        renameTarget.value = (entries.value as List<*>).firstOrNull { (it as RemoteItem).path in selected }
    }
}

/** The new folder dialog's confirm: makes the folder in the current one and reloads it. */
class CreateFolder(
    private val scope: CoroutineScope, private val showNewFolder: MutableState<Any?>, private val currentPath: MutableState<Any?>,
    private val remoteFiles: SftpValue, private val onMessage: Function1<Any?, *>, private val loading: MutableState<Any?>,
    private val errorMessage: MutableState<Any?>, private val entries: MutableState<Any?>, private val selectedNames: MutableState<Any?>,
) : Function1<Any?, Unit> {
    override fun invoke(name: Any?) {
        // The dialog closes before any work starts.
        showNewFolder.value = false
        // Without a loaded folder, nothing is created.
        val path = currentPath.value as String? ?: return
        scope.launch {
            try {
                // The name is trimmed and then joined to the folder captured at tap time.
                remoteFiles.runExclusive { it.mkdir(SftpTransfer.joinPath(path, (name as String).trim())) }
                onMessage("Folder created.")
            } catch (e: CancellationException) {
                // A cancelled job stops here without reloading.
                throw e
            } catch (e: Exception) {
                onMessage(e.message ?: "The folder could not be created.")
            }
            // Reloads after success and after failure alike, using the folder captured at tap time
            // rather than currentPath now.
            BrowserState(remoteFiles, loading, errorMessage, entries, currentPath, selectedNames).load(path)
        }
    }
}

/** The rename dialog's confirm: renames [item] in its folder (LambdaHandler kind 4) and reloads. */
class RenameEntry(
    private val scope: CoroutineScope, private val renameTarget: MutableState<Any?>, private val remoteFiles: SftpValue,
    private val item: RemoteItem, private val onMessage: Function1<Any?, *>, private val currentPath: MutableState<Any?>,
    private val loading: MutableState<Any?>, private val errorMessage: MutableState<Any?>, private val entries: MutableState<Any?>,
    private val selectedNames: MutableState<Any?>,
) : Function1<Any?, Unit> {
    override fun invoke(name: Any?) {
        // The dialog closes before the rename starts.
        renameTarget.value = null
        scope.launch {
            try {
                // The name is passed as given; only the message shows it trimmed.
                remoteFiles.runExclusive(LambdaHandler(item, remoteFiles as SftpTransfer, name as String))
                onMessage("Renamed to ${name.trim()}.")
            } catch (e: CancellationException) {
                // Cancellation stops the coroutine before the reload below.
                throw e
            } catch (e: Exception) {
                // Failures are only reported; the reload below still runs.
                onMessage(e.message ?: "The item could not be renamed.")
            }
            (currentPath.value as String?)?.let { BrowserState(remoteFiles, loading, errorMessage, entries, currentPath, selectedNames).load(it) }
        }
    }
}

/** The delete dialog's confirm button: deletes [selectedEntries] as a file operation. */
class DeleteConfirm(
    private val scope: CoroutineScope, private val remoteFiles: SftpValue, private val onMessage: Function1<Any?, *>,
    private val confirmDelete: MutableState<Any?>, private val currentPath: MutableState<Any?>, private val loading: MutableState<Any?>,
    private val errorMessage: MutableState<Any?>, private val entries: MutableState<Any?>, private val selectedNames: MutableState<Any?>,
    private val transferProgress: MutableState<Any?>, private val runningJob: MutableState<Any?>, private val selectedEntries: List<*>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The delete runs on the entries captured when the dialog was built, not on the selection
        // as it stands when the button is pressed.
        emit(composer as Composer) {
            TextButton({
                // The dialog closes first; runFileOperation then carries the delete, its progress
                // and the reload.
                confirmDelete.value = false
                UiHelpers.runFileOperation(
                    scope, onMessage, currentPath, remoteFiles, loading, errorMessage, entries, selectedNames, transferProgress,
                    runningJob, "Deleted ${selectedEntries.size} item(s).",
                    BrowserOperation(remoteFiles, selectedEntries, null, transferProgress, null, 3.toByte()).asOperation(),
                )
            }) { Text("Delete") }
        }
        // Returns Unit to fit the untyped Function2 signature.
        return Unit
    }
}

/** The delete dialog's text: what is deleted. */
class DeleteQuestion(private val selectedEntries: List<*>, private val variant: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            // Names are joined with ", ". Example: items a.txt and logs give "Delete a.txt, logs?
            // ...".
            val names = selectedEntries.joinToString(", ") { (it as RemoteItem).name }
            Text("Delete $names? Folders are deleted with everything in them. This cannot be undone.")
        }
        // Returns Unit to fit the untyped Function2 signature.
        return Unit
    }
}

/** The input dialog's confirm button: hands the trimmed text to [onConfirm]; disabled while blank. */
class InputConfirm(
    private val onConfirm: Function1<Any?, *>, private val text: MutableState<Any?>, private val label: String, private val variant: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        emit(composer as Composer) {
            // Read during composition, so the button's enabled state follows each edit of the
            // text.
            val value = text.value as String
            // Blank text disables the button. Example: "  " gives a disabled button, while " x "
            // is enabled and hands "x" to onConfirm.
            TextButton({ onConfirm(value.trim()) }, enabled = value.isNotBlank()) { Text(label) }
        }
        return Unit
    }
}

/** The transfer's done part, 0 to 1. */
class ProgressFraction(private val progress: TransferProgress, private val variant: Byte) : Function0<Float> {
    /**
     * Example: 50 bytes of 200 done gives 0.25; a zero total gives 0.
     */
    override fun invoke(): Float = progress.fraction()
}

/**
 * The folder's rows: a folder opens on tap, a file toggles its selection; the check box selects
 * either (selection holds paths).
 */
class RemoteListContent(
    private val entries: MutableState<Any?>, private val scope: CoroutineScope, private val remoteFiles: SftpValue,
    private val selectedNames: MutableState<Any?>, private val loading: MutableState<Any?>, private val errorMessage: MutableState<Any?>,
    private val currentPath: MutableState<Any?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(list: LazyListScope) {
        // Rows are keyed by path, so a row keeps its identity across reloads and selection
        // changes.
        list.items((entries.value as List<*>).map { it as RemoteItem }, key = { it.path }) { item ->
            val selected = item.path in (selectedNames.value as Set<*>)
            // Captures selected as it was at composition; a tap removes the path if it was
            // selected and adds it otherwise.
            val toggle = {
                @Suppress("UNCHECKED_CAST")
                val names = selectedNames.value as Set<String>
                selectedNames.value = if (selected) names - item.path else names + item.path
            }
            // Folders show a trailing "/" and no size. The date comes from modified, read as epoch
            // milliseconds, in the device's short date-time format.
            ListItem(
                headlineContent = { Text(if (item.isDir) item.name + "/" else item.name) },
                supportingContent = {
                    val date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(item.modified))
                    Text(if (item.isDir) "${item.permissions} \u00b7 $date" else "${UiHelpers.formatBytes(item.size)} \u00b7 ${item.permissions} \u00b7 $date")
                },
                leadingContent = { Checkbox(selected, { toggle() }) },
                modifier = Modifier.clickable {
                    // A folder tap loads that folder with the same call FileOperationJob uses for
                    // its reload.
                    if (item.isDir) {
                        UiHelpers.launchFileOperation(scope, remoteFiles, loading, errorMessage, entries, currentPath, selectedNames, item.path)
                    } else {
                        // A file tap only toggles its selection; the check box toggles files and
                        // folders alike.
                        toggle()
                    }
                },
            )
        }
    }
}
