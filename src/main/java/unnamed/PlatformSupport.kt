@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType

// The platform pieces QrScanner (the app's platform bridge) calls under these names.

/** Where a QR code is read from; SCREEN (a screen capture) exists on desktop systems only. */
enum class ScanSource { CAMERA, IMAGE, SCREEN }

/** A QR code could not be read; the message is for the user. */
class ScanException(message: String) : Exception(message)

/**
 * The system pages the bridge opens for a result: 0 create a document (input: its name), 1 pick a
 * folder, 2 open documents (input: MIME types), 3 pick an image, 4 ask a permission, 5 take a photo
 * into the given Uri.
 */
@Suppress("UNCHECKED_CAST")
class ResultContract(@JvmField val variant: Byte) : ActivityResultContract<Any?, Any?>() {
    private val real: ActivityResultContract<Any?, Any?> = when (variant.toInt()) {
        0 -> ActivityResultContracts.CreateDocument("application/octet-stream")
        1 -> ActivityResultContracts.OpenDocumentTree()
        2 -> ActivityResultContracts.OpenMultipleDocuments()
        3 -> ActivityResultContracts.PickVisualMedia()
        4 -> ActivityResultContracts.RequestPermission()
        else -> ActivityResultContracts.TakePicture()
    } as ActivityResultContract<Any?, Any?>

    override fun createIntent(context: Context, input: Any?): Intent =
        real.createIntent(context, input)

    override fun getSynchronousResult(context: Context, input: Any?): SynchronousResult<Any?>? =
        real.getSynchronousResult(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = real.parseResult(resultCode, intent)
}

/** The hints the QR reader decodes with: QR codes only, trying harder. */
object QrDecodeHints {
    @JvmField
    val hints: Map<DecodeHintType, Any> = mapOf(
        DecodeHintType.TRY_HARDER to true,
        DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
    )
}

// The bridge registers its one-shot requests in the activity's result registry itself; these give
// it the registry's own tables, so results reach it the way they reach a registered launcher.

@Suppress("UNCHECKED_CAST")
private fun <T> ActivityResultRegistry.table(name: String): T =
    ActivityResultRegistry::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

val ActivityResultRegistry.keyToRequestCode: MutableMap<String, Int> get() = table("keyToRc")
val ActivityResultRegistry.requestCodeToKey: MutableMap<Int, String> get() = table("rcToKey")
val ActivityResultRegistry.keyedCallbacks: MutableMap<String, Any> get() = table("keyToCallback")
val ActivityResultRegistry.parsedPendingResults: MutableMap<String, Any?> get() = table("parsedPendingResults")
val ActivityResultRegistry.pendingResults: Bundle get() = table("pendingResults")
private val ActivityResultRegistry.launchedKeys: MutableList<String> get() = table("launchedKeys")

/** The registry's entry for a key: the callback with the contract that parses its result. */
fun RegisteredCallback(callback: ActivityResultCallback<Any?>, contract: ResultContract): Any =
    Class.forName("androidx.activity.result.ActivityResultRegistry\$CallbackAndContract").declaredConstructors.first()
        .apply { isAccessible = true }.newInstance(callback, contract)

/** Launches a request registered under [key], and removes it again. */
class ResultLauncher(private val registry: ActivityResultRegistry, private val key: String, private val contract: ResultContract) {
    fun launch(input: Any?) {
        val requestCode = registry.keyToRequestCode[key] ?: throw IllegalStateException("The request $key is not registered.")
        registry.launchedKeys.add(key)
        try {
            registry.onLaunch(requestCode, contract, input, null)
        } catch (e: Exception) {
            registry.launchedKeys.remove(key)
            throw e
        }
    }

    fun unregister() = registry.unregister(key)
}

/** Opens the app's page in the system settings (background data and battery use are restricted there). */
fun QrScanner.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** While a session screen shows, the window blocks screenshots and keeps the screen on as the settings say. */
@Composable
fun SessionWindowFlags(viewModel: NetworkEnvironment, window: Window) {
    val settings = viewModel.settings.collectAsState().value
    val shown = viewModel.shownSession.collectAsState().value != null
    val flags = (if (shown && settings.blockScreenshots) FLAG_SECURE else 0) or (if (shown && settings.keepScreenOn) FLAG_KEEP_SCREEN_ON else 0)
    DisposableEffect(flags) {
        window.addFlags(flags)
        onDispose { window.clearFlags(flags) }
    }
}
