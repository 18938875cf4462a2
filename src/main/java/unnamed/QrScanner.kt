/*
 * Connects a Context and a weakly held host activity to the camera, image pickers, clipboard,
 * system bar controls, a permission prompt and a save-to-document flow, and decodes QR text from
 * captured or picked images. Every suspending request goes through requestActivityResult. It
 * registers a one-shot callback in the activity's result registry under a fresh key, delivers any
 * result already pending for that key, then launches the contract and resumes the coroutine with
 * the parsed result. decodeQrText reads the image size once, then reopens the stream for each
 * downsampled attempt. When no activity is attached, requests return null.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.InvertedLuminanceSource
import com.google.zxing.LuminanceSource
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.random.Random

class QrScanner(
    val context: Context,
) {
    /**
     * Each request key gets the next value of this counter, so keys are unique within this
     * instance.
     */
    val requestCounter = AtomicInteger()
    val isSdkAtLeastS: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    val sources: List<ScanSource> = listOf(ScanSource.CAMERA, ScanSource.IMAGE)
    /**
     * Once the activity is collected or before one is set, getActivity yields null,
     * requestActivityResult returns null at once and setSystemBarsHidden does nothing.
     */
    var activityRef: WeakReference<ComponentActivity?> = WeakReference(null)

    /**
     * A cancelled capture or pick returns null, while an image without a readable code throws
     * ScanException from decodeQrText.
     */
    suspend fun scanQrCode(source: ScanSource): String? =
        when (source) {
            ScanSource.CAMERA -> {
                // The parent directory is created and any earlier photo is deleted, so a stale
                // file cannot be decoded if the camera writes nothing.
                val file = File(File(context.cacheDir, "qr"), "scan.jpg").apply { parentFile?.mkdirs(); delete() }
                try {
                    val uri =
                        FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.qrfiles",
                            file,
                        )
                    val taken = requestActivityResult(ResultContract(5.toByte()), uri)
                    // Decoding runs only when the contract reports true and the file is non-empty,
                    // so a cancelled or empty capture gives null instead of a read error.
                    if (taken == true && file.exists() && file.length() != 0L) {
                        withContext(Dispatchers.Default) {
                            decodeQrText { FileInputStream(file) }
                        }
                    } else {
                        null
                    }
                } catch (e: ActivityNotFoundException) {
                    // ActivityNotFoundException is turned into a ScanException whose message
                    // points the user to the image source.
                    throw ScanException("No camera app was found. Choose an image of the QR code instead.")
                } finally {
                    // The photo is removed on every path, including decode failure and
                    // cancellation.
                    file.delete()
                }
            }

            ScanSource.IMAGE -> {
                val request = PickVisualMediaRequest(ImageOnly)

                (requestActivityResult(ResultContract(3.toByte()), request) as Uri?)?.let { uri ->
                    withContext(Dispatchers.Default) {
                        // A new stream is opened on each call because decodeQrText invokes this
                        // lambda once for the size probe and again for each size it tries.
                        decodeQrText { context.contentResolver.openInputStream(uri) }
                    }
                }
            }

            else -> throw ScanException("This is not available on Android.")
        }

    /** A folder picked as the target of downloads. */
    suspend fun pickDownloadFolder(): LocalTarget? =
        (requestActivityResult(ResultContract(1.toByte()), null) as Uri?)
            ?.let { uri -> LocalTarget(context, SafDocument.fromTree(context, uri)) }

    /**
     * The cast expects this contract to yield a list of Uri, and a null result becomes an empty
     * list rather than null.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun pickUploadDocuments(): List<UploadSource> =
        (requestActivityResult(ResultContract(2.toByte()), arrayOf("*/*")) as List<Uri>?)
            ?.map { uri ->
                val source = SafDocument(context, uri, 0.toByte())
                UploadSource(context, source)
            }
            ?: emptyList()

    /** A folder picked to be uploaded with its contents. */
    suspend fun pickUploadFolder(): UploadSource? =
        (requestActivityResult(ResultContract(1.toByte()), null) as Uri?)?.let { uri ->
            UploadSource(context, SafDocument.fromTree(context, uri))
        }

    fun readClipboardText(): String? =
        runCatching {
            // Only the first clip item is read, coerced to text, and any exception thrown along
            // the way turns into null.
            getClipboardManager()
                .primaryClip
                ?.takeIf { clip -> clip.itemCount > 0 }
                ?.getItemAt(0)
                ?.coerceToText(context)
                ?.toString()
        }.getOrNull()

    fun copyToClipboard(text: String) {
        // Failures are dropped silently, so callers get no sign that the copy did not happen.
        runCatching { getClipboardManager().setPrimaryClip(ClipData.newPlainText("Remote clipboard", text)) }
    }

    fun setSystemBarsHidden(hidden: Boolean) {
        val activity: Activity = getActivity() ?: return
        val window = activity.window ?: return
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        if (hidden) {
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            insetsController.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * Below SDK 37 this returns true without asking. A permission that is already granted also
     * returns true without launching a request.
     */
    suspend fun requestLocalNetworkPermission(): Boolean {
        if (Build.VERSION.SDK_INT < 37) return true

        // The check runs against the activity when one is attached and otherwise against the plain
        // context.
        val permissionContext = getActivity() ?: context
        val isGranted = {
            permissionContext.checkSelfPermission("android.permission.ACCESS_LOCAL_NETWORK") ==
                PackageManager.PERMISSION_GRANTED
        }
        if (isGranted()) return true

        val result =
            requestActivityResult(
                ResultContract(4.toByte()),
                "android.permission.ACCESS_LOCAL_NETWORK",
            )
        // The result is null when no activity is attached or the contract does not report true, so
        // the grant is checked again before returning false.
        return (result == true) || isGranted()
    }

    suspend fun saveUriToFile(
        write: (OutputStream) -> Unit,
        targetPath: String,
    ): Boolean {
        // A cancelled save or a missing activity returns false without writing anything.
        val uri = requestActivityResult(ResultContract(0.toByte()), targetPath) as Uri? ?: return false
        return withContext(Dispatchers.IO) {
            // A null stream gives false. Otherwise use closes the stream even if write throws, and
            // the exception propagates to the caller.
            val stream = context.contentResolver.openOutputStream(uri) ?: return@withContext false
            stream.use(write)
            true
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class, ScanException::class)
        fun decodeQrText(input: () -> InputStream?): String {
            // The bounds-only pass reads just the header and allocates no pixels. The longer side
            // becomes the reference size, and a null stream or unreadable header leaves it
            // non-positive.
            val dimensions =
                BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    .also { options ->
                        input()?.use { stream -> BitmapFactory.decodeStream(stream, null, options) }
                    }
                    .let { options -> maxOf(options.outWidth, options.outHeight) }
            if (dimensions <= 0) throw ScanException("The image could not be read.")

            // Try several target sizes, downsampling the image by powers of two.
            intArrayOf(1_600, 2_600, 1_000).forEach { targetSize ->
                var sampleSize = 1
                // This finds the largest power of two that keeps the longer side at or above the
                // target. For a 5000 px side: at 1600 the sample is 2 (2500 px), at 2600 it is 1
                // (5000 px), and at 1000 it is 4 (1250 px).
                while (dimensions / (sampleSize * 2) >= targetSize) {
                    sampleSize *= 2
                }

                // If the stream is null or the bitmap cannot be decoded, this size is skipped and
                // the next one is tried.
                val bitmap =
                    input()
                        ?.use { stream ->
                            BitmapFactory.decodeStream(
                                stream,
                                null,
                                BitmapFactory.Options().apply { inSampleSize = sampleSize },
                            )
                        } ?: return@forEach

                // The pixels and dimensions are copied out before recycle, because the bitmap
                // cannot be read after it is recycled.
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                val width = bitmap.width
                val height = bitmap.height
                bitmap.recycle()

                val source = RGBLuminanceSource(width, height, pixels)
                // Try the image as is, then inverted; a decode without text ends this size.
                for (reader in listOf<LuminanceSource>(source, InvertedLuminanceSource(source))) {
                    val text: String? =
                        try {
                            // A new decoder and binarizer are built for every attempt. Only the
                            // not-found, checksum and format exceptions move on to the next
                            // reader, and any other exception leaves decodeQrText.
                            QRCodeReader()
                                .decode(BinaryBitmap(HybridBinarizer(reader)), QrDecodeHints.hints)
                                .text
                        } catch (e: NotFoundException) {
                            continue
                        } catch (e: ChecksumException) {
                            continue
                        } catch (e: FormatException) {
                            continue
                        }
                    if (text != null) return text
                    break
                }
            }

            // This is reached only after every size and both polarities fail.
            throw ScanException("No QR code was found. Fill the photo with the QR code, hold the phone steady and try again.")
        }
    }

    fun getActivity(): ComponentActivity? = activityRef.get()

    fun getClipboardManager(): ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    suspend fun requestActivityResult(
        contract: ResultContract,
        input: Any?,
    ): Any? {
        // Without an activity nothing is registered and the caller sees null, just as for a
        // cancelled request.
        val activity = getActivity() ?: return null
        return suspendCancellableCoroutine { continuation ->
            val requestKey = "tether-request-${requestCounter.incrementAndGet()}"
            // The launcher is declared before the callback so the callback can unregister it once
            // it is assigned below.
            var launcher: ResultLauncher? = null
            val registry = activity.activityResultRegistry
            val callback =
                ActivityResultCallback<Any?> { result ->
                    launcher?.unregister()
                    // The isActive check keeps the continuation from resuming twice, for example
                    // after a pending result was already delivered or after cancellation.
                    if (continuation.isActive) continuation.resume(result)
                }

            // Request codes are drawn at random from 0x10000 up until an unused one is found, and
            // the code is stored in both maps so either side can be looked up.
            if (registry.keyToRequestCode[requestKey] == null) {
                // Pick a random request code that is not in use yet.
                val requestCode =
                    generateSequence { Random.nextInt(0x10000, Int.MAX_VALUE) }
                        .first { number -> !registry.requestCodeToKey.containsKey(number) }
                registry.requestCodeToKey[requestCode] = requestKey
                registry.keyToRequestCode[requestKey] = requestCode
            }
            // The callback is stored together with its contract, so results delivered through the
            // registry are parsed by that contract.
            registry.keyedCallbacks[requestKey] = RegisteredCallback(callback, contract)

            // An already parsed result waiting under this key is removed and delivered at once.
            if (registry.parsedPendingResults.containsKey(requestKey)) {
                val parsedResult = registry.parsedPendingResults[requestKey]
                registry.parsedPendingResults.remove(requestKey)
                callback.onActivityResult(parsedResult)
            }

            // A raw result saved in the pending bundle is read with the typed getter on SDK 34 and
            // up, and with the deprecated one below that.
            val pendingResult =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    registry.pendingResults.getParcelable(requestKey, ActivityResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    registry.pendingResults.getParcelable<android.os.Parcelable>(requestKey)
                } as? ActivityResult
            if (pendingResult != null) {
                registry.pendingResults.remove(requestKey)
                // The raw intent data and result code are parsed by this request's contract before
                // being delivered.
                callback.onActivityResult(contract.parseResult(pendingResult.resultCode, pendingResult.data))
            }

            launcher = ResultLauncher(registry, requestKey, contract)
            // Cancelling the coroutine unregisters the launcher, so a later result is not
            // delivered to a dead continuation.
            continuation.invokeOnCancellation { launcher?.unregister() }
            try {
                // If launching throws, the launcher is unregistered and the exception is rethrown,
                // which fails the suspended call.
                launcher!!.launch(input)
            } catch (e: Exception) {
                launcher?.unregister()
                throw e
            }
        }
    }
}
