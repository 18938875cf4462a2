package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.SftpProgressMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** A file browser back end that a session offers: [SftpTransfer] over the session's SSH connection. */
interface SftpValue {
    /** The remote home directory, where browsing starts. */
    suspend fun homeDirectory(): Any

    /** Runs [operation] on the SFTP channel, one operation at a time, off the main thread. */
    suspend fun <T> runExclusive(operation: (ChannelSftp) -> T): T
}

/** A running total that the recursive transfers add to. */
class LongCounter(@JvmField var value: Long = 0L)

/** A running count that the recursive transfers add to. */
class IntCounter(@JvmField var value: Int = 0)

/** Where a transfer stands: the current file and the totals so far. */
data class TransferProgress(
    @JvmField val name: String,
    @JvmField val bytesDone: Long,
    @JvmField val bytesTotal: Long,
    @JvmField val filesDone: Int,
    @JvmField val filesTotal: Int,
) {
    /** The done part of the bytes, 0 to 1. */
    fun fraction(): Float = if (bytesTotal > 0) (bytesDone.toFloat() / bytesTotal).coerceIn(0f, 1f) else 0f
}

/** A running transfer's progress as the statistics caption (ComposeLambda) shows it. */
class PlaybackProgress(@JvmField val value: TransferProgress)

fun interface ProgressListener {
    fun onProgress(progress: TransferProgress)
}

/** Safe local file names: path separators and characters that Android's storage refuses become '_'. */
object FileNames {
    @JvmStatic
    fun sanitize(name: String): String {
        val cleaned = name.map { if (it < ' ' || it in "/\\:*?\"<>|") '_' else it }.joinToString("").trim()
        return if (cleaned.isEmpty() || cleaned == "." || cleaned == "..") "file" else cleaned
    }
}

/**
 * A document of the Storage Access Framework: [variant] 0 is a single picked document, 1 a document inside a
 * picked tree (only those can hold new documents).
 */
class SafDocument(@JvmField val context: Context, @JvmField val uri: Uri, @JvmField val variant: Byte = 1) {
    private fun query(column: String): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null }
    }.getOrNull()

    val name: String? get() = query(DocumentsContract.Document.COLUMN_DISPLAY_NAME)

    val isDirectory: Boolean get() = query(DocumentsContract.Document.COLUMN_MIME_TYPE) == DocumentsContract.Document.MIME_TYPE_DIR

    val isFile: Boolean get() = query(DocumentsContract.Document.COLUMN_MIME_TYPE).let { !it.isNullOrEmpty() && it != DocumentsContract.Document.MIME_TYPE_DIR }

    fun listFiles(): List<SafDocument> {
        if (variant.toInt() == 0) return emptyList()
        val children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri))
        val ids = ArrayList<String>()
        runCatching {
            context.contentResolver.query(children, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID), null, null, null)?.use {
                while (it.moveToNext()) ids += it.getString(0)
            }
        }
        return ids.map { SafDocument(context, DocumentsContract.buildDocumentUriUsingTree(uri, it)) }
    }

    companion object {
        /** The folder the user picked with ACTION_OPEN_DOCUMENT_TREE. */
        @JvmStatic
        fun fromTree(context: Context, treeUri: Uri): SafDocument =
            SafDocument(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)))

        /** A document the user picked with ACTION_OPEN_DOCUMENT. */
        @JvmStatic
        fun fromSingle(context: Context, uri: Uri): SafDocument = SafDocument(context, uri, 0)
    }
}

/** The local folder a download writes into. */
class LocalTarget(@JvmField val context: Context, @JvmField val directory: SafDocument)

/** A local document (or folder, with its children) to upload. */
class UploadSource(@JvmField val context: Context, @JvmField val document: SafDocument) {
    fun children(): List<UploadSource> = document.listFiles().map { UploadSource(context, it) }
}

/** JSch's progress callbacks; [onBytes] returns false to cancel the running file. */
class SftpProgress(private val onBytes: (Long) -> Boolean) : SftpProgressMonitor {
    override fun init(op: Int, src: String?, dest: String?, max: Long) {}

    override fun count(count: Long): Boolean = onBytes(count)

    override fun end() {}
}

/** Adds the bytes of a download to the totals, reports them, and stops when [scope] is cancelled. */
class DownloadProgress(
    private val bytesDone: LongCounter, private val listener: ProgressListener, private val name: String,
    private val bytesTotal: LongCounter, private val filesDone: IntCounter, private val filesTotal: IntCounter,
    private val scope: CoroutineScope,
) : (Long) -> Boolean {
    override fun invoke(count: Long): Boolean {
        bytesDone.value += count
        listener.onProgress(TransferProgress(name, bytesDone.value, bytesTotal.value, filesDone.value, filesTotal.value))
        return scope.isActive
    }
}

/** Adds the bytes of an upload to the totals, reports them, and stops when [scope] is cancelled. */
class UploadProgress(
    private val bytesDone: LongCounter, private val listener: ProgressListener, private val source: UploadSource,
    private val bytesTotal: Long, private val filesDone: IntCounter, private val filesTotal: Int,
    private val scope: CoroutineScope,
) : (Long) -> Boolean {
    private val name = source.document.name ?: "file"

    override fun invoke(count: Long): Boolean {
        bytesDone.value += count
        listener.onProgress(TransferProgress(name, bytesDone.value, bytesTotal, filesDone.value, filesTotal))
        return scope.isActive
    }
}
