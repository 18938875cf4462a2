/*
 * Wraps one SFTP channel on an SSH session and holds recursive helpers that delete, measure,
 * download and upload remote trees. runExclusive sends channel use through a Mutex, runs the
 * operation on the IO dispatcher and reuses the channel while it stays connected. Its callers
 * therefore use the channel one at a time. The companion functions take a ChannelSftp already in
 * hand, walk directories depth-first while skipping the "." and ".." listings, and build child
 * paths with joinPath. Downloads write into Storage Access Framework documents through
 * DocumentsContract, and both directions report byte and file counts to a ProgressListener through
 * shared counters.
 */
package unnamed

import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.runtime.mutableStateOf
import com.jcraft.jsch.ChannelSftp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * contextHolder provides the SSH session on which the channel is opened.
 */
class SftpTransfer(@JvmField val contextHolder: SshSession) : SftpValue {
    /**
     * Cached SFTP channel, reused while it reports connected and replaced by openChannel
     * otherwise.
     */
    @JvmField
    var channel: ChannelSftp? = null

    /**
     * runExclusive holds this mutex for the whole operation, so a second call waits until the
     * first one finishes.
     */
    @JvmField
    val mutex = Mutex()

    /** The running transfer's progress, for the session's statistics caption; null when none runs. */
    @JvmField
    val progress = mutableStateOf<TransferProgress?>(null)

    override suspend fun homeDirectory(): Any {
        // Reads the home path through the shared channel while holding the mutex.
        return runExclusive { it.home }
    }

    /** The connected SFTP channel, opened on the SSH session at first use. */
    fun openChannel(): ChannelSftp {
        channel?.takeIf { it.isConnected }?.let { return it }
        val opened = contextHolder.session.openChannel("sftp") as ChannelSftp
        // connect waits up to 15,000 ms. If it throws, channel is never assigned, so the previous
        // value stays.
        opened.connect(15_000)
        channel = opened
        return opened
    }

    override suspend fun <T> runExclusive(operation: (ChannelSftp) -> T): T {
        // The lock is taken before try, so the finally block unlocks only a lock that is held. The
        // mutex is released even when the operation throws or the coroutine is cancelled.
        mutex.lock()
        try {
            // The operation runs on Dispatchers.IO because channel calls block the thread.
            return withContext(Dispatchers.IO) { operation(openChannel()) }
        } finally {
            mutex.unlock()
        }
    }

    companion object {

        @JvmStatic
        fun deleteRecursively(sftp: ChannelSftp, transfer: SftpTransfer, path: String, isDirectory: Boolean) {
            // A directory is emptied depth-first and then removed with rmdir; a plain file is
            // removed with rm.
            if (isDirectory) {
                // "." and ".." are dropped so the walk never recurses into the directory itself or
                // its parent.
                val entries = sftp.ls(path).filter {
                    val entry = it
                    entry.filename != "." && entry.filename != ".."
                }
                for (item in entries) {
                    val entry = item
                    val filename = entry.filename
                    // Links count as files here, so a link to a directory is removed with rm
                    // rather than followed.
                    deleteRecursively(sftp, transfer, joinPath(path, filename), entry.attrs.isDir && !entry.attrs.isLink)
                }
                sftp.rmdir(path)
                return
            }
            sftp.rm(path)
        }

        @JvmStatic
        fun sumRemoteSize(
            totalBytes: LongCounter,
            fileCount: IntCounter,
            sftp: ChannelSftp,
            transfer: SftpTransfer,
            path: String,
            isDirectory: Boolean,
            size: Long
        ) {
            // A file adds its size and one file to the counters, while a directory adds nothing
            // itself. Example: a directory holding files of 100 and 250 bytes adds 350 to
            // totalBytes and 2 to fileCount. The counters are not reset, so totals build up across
            // calls.
            if (!isDirectory) {
                totalBytes.value += size
                fileCount.value++
                return
            }
            val entries = sftp.ls(path).filter {
                val entry = it
                entry.filename != "." && entry.filename != ".."
            }
            for (item in entries) {
                val entry = item
                val filename = entry.filename
                sumRemoteSize(totalBytes, fileCount, sftp, transfer, joinPath(path, filename), entry.attrs.isDir, entry.attrs.size)
            }
        }

        @JvmStatic
        fun downloadRemote(
            scope: CoroutineScope,
            sftp: ChannelSftp,
            filesDone: IntCounter,
            listener: ProgressListener,
            bytesDone: LongCounter,
            bytesTotal: LongCounter,
            filesTotal: IntCounter,
            transfer: SftpTransfer,
            remotePath: String,
            name: String,
            isDirectory: Boolean,
            target: LocalTarget
        ) {
            val context = target.context
            val destTree = target.directory
            // Checked at every file and directory, so cancelling the scope stops the walk with a
            // CancellationException before the next item.
            scope.ensureActive()
            if (isDirectory) {
                // Names pass through sanitize before they are matched against or used to create
                // local entries.
                val dirName = FileNames.sanitize(name)
                // An existing entry with the same name is reused only if it is a directory; a file
                // with that name causes a new directory to be created.
                var localDir = destTree.listFiles().firstOrNull { dirName == it.name }
                if (localDir != null && !localDir.isDirectory) {
                    localDir = null
                }
                if (localDir == null) {
                    // Only a destination whose variant is non-zero can create children; variant 0
                    // throws UnsupportedOperationException.
                    when (destTree.variant.toInt()) {
                        0 -> throw UnsupportedOperationException()
                        else -> {
                            val root = destTree.context
                            val rootUri = destTree.uri
                            var uri: Uri? = null
                            // Any exception from createDocument is swallowed, and the null uri
                            // that results becomes the IllegalStateException below.
                            try {
                                uri = DocumentsContract.createDocument(
                                    root.contentResolver, rootUri, DocumentsContract.Document.MIME_TYPE_DIR, dirName
                                )
                            } catch (e: Exception) {
                            }
                            var created: SafDocument? = null
                            if (uri != null) {
                                created = SafDocument(root, uri)
                            }
                            if (created == null) {
                                throw IllegalStateException("Cannot create $dirName")
                            }
                            localDir = created
                        }
                    }
                }
                // Children are downloaded into the resolved local directory under the same
                // context.
                val childTarget = LocalTarget(context, localDir)
                val entries = sftp.ls(remotePath).filter {
                    val entry = it
                    entry.filename != "." && entry.filename != ".."
                }
                for (item in entries) {
                    val entry = item
                    val filename = entry.filename
                    val childPath = joinPath(remotePath, filename)
                    downloadRemote(
                        scope, sftp, filesDone, listener, bytesDone, bytesTotal, filesTotal, transfer,
                        childPath, entry.filename, entry.attrs.isDir, childTarget
                    )
                }
                return
            }
            // For a file, a same-named local file is deleted first so that a fresh document is
            // created; a failed delete is ignored.
            val fileName = FileNames.sanitize(name)
            var localFile = destTree.listFiles().firstOrNull { fileName == it.name }
            if (localFile != null && !localFile.isFile) {
                localFile = null
            }
            if (localFile != null) {
                try {
                    when (localFile.variant.toInt()) {
                        0 -> DocumentsContract.deleteDocument(localFile.context.contentResolver, localFile.uri)
                        else -> DocumentsContract.deleteDocument(localFile.context.contentResolver, localFile.uri)
                    }
                } catch (e: Exception) {
                }
            }
            when (destTree.variant.toInt()) {
                0 -> throw UnsupportedOperationException()
                else -> {
                    val root = destTree.context
                    val rootUri = destTree.uri
                    var uri: Uri? = null
                    try {
                        uri = DocumentsContract.createDocument(
                            root.contentResolver, rootUri, "application/octet-stream", fileName
                        )
                    } catch (e: Exception) {
                    }
                    var created: SafDocument? = null
                    if (uri != null) {
                        created = SafDocument(root, uri)
                    }
                    if (created == null) {
                        throw IllegalStateException("Cannot create $fileName")
                    }
                    // openOutputStream may return null, and that becomes an IllegalStateException.
                    val out = context.contentResolver.openOutputStream(created.uri)
                        ?: throw IllegalStateException("Cannot write $fileName")
                    // use closes the stream after get, even when get throws. SftpProgress, built
                    // around the shared counters and scope, is passed as get's progress monitor.
                    out.use { os ->
                        sftp.get(
                            remotePath, os,
                            SftpProgress(DownloadProgress(bytesDone, listener, name, bytesTotal, filesDone, filesTotal, scope))
                        )
                    }
                    // The file count rises only after the whole file is written, and then the
                    // listener gets the totals so far. Example: with 3 files in total, the second
                    // finished file reports 2 of 3.
                    val done = ++filesDone.value
                    listener.onProgress(TransferProgress(name, bytesDone.value, bytesTotal.value, done, filesTotal.value))
                }
            }
        }

        @JvmStatic
        fun joinPath(dir: String, name: String): String {
            // Example: joinPath("/home/u", "a.txt") gives "/home/u/a.txt" and joinPath("/",
            // "a.txt") gives "/a.txt", so no double slash appears.
            return if (dir.endsWith("/")) dir + name else "$dir/$name"
        }

        @JvmStatic
        fun uploadRemote(
            scope: CoroutineScope,
            transfer: SftpTransfer,
            filesDone: IntCounter,
            listener: ProgressListener,
            bytesDone: LongCounter,
            bytesTotal: Long,
            filesTotal: Int,
            sftp: ChannelSftp,
            source: UploadSource,
            remoteDir: String
        ) {
            // Checked before each entry, so cancellation stops the upload between items.
            scope.ensureActive()
            val document = source.document
            val entryName = document.name
            // A document without a name is sent under the sanitized name "file".
            val remoteFile = FileNames.sanitize(entryName ?: "file")
            val remotePath = joinPath(remoteDir, remoteFile)
            if (document.isDirectory) {
                // Any mkdir failure is ignored, and the children are still uploaded into
                // remotePath.
                runCatching { sftp.mkdir(remotePath) }
                val children = source.children()
                for (child in children) {
                    uploadRemote(
                        scope, transfer, filesDone, listener, bytesDone, bytesTotal, filesTotal, sftp,
                        child, remotePath
                    )
                }
                return
            }
            // A null stream from the resolver becomes an IllegalStateException that names the
            // document.
            val inStream = source.context.contentResolver.openInputStream(document.uri)
                ?: throw IllegalStateException("Cannot open ${document.name}")
            inStream.use {
                // ChannelSftp.OVERWRITE replaces an existing remote file.
                sftp.put(
                    it, remotePath,
                    SftpProgress(UploadProgress(bytesDone, listener, source, bytesTotal, filesDone, filesTotal, scope)), ChannelSftp.OVERWRITE
                )
            }
            // The file count rises only after put finishes. bytesTotal and filesTotal are fixed
            // values here, not the counters that the download uses.
            filesDone.value++
            listener.onProgress(TransferProgress(document.name ?: "file", bytesDone.value, bytesTotal, filesDone.value, filesTotal))
        }
    }
}
