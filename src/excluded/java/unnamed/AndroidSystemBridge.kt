/*
 * Wraps Android clipboard, status-bar appearance, local-network permission and document pickers
 * behind one object. Picker and permission calls all go through launchActivityForResult, which
 * registers a contract with the current activity's result registry, launches it and suspends until
 * the callback resumes the coroutine. Callers then cast the result to a Uri, a list of Uris or a
 * Boolean. The untyped fields host, reference and counter get their meaning from whichever
 * constructor ran, and most methods cast them to the types the context constructor stores.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Build
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class AndroidSystemBridge {
    fun getClipboardManager(): ClipboardManager {
        return (host as android.content.Context)
            .getSystemService("clipboard")
            as ClipboardManager
    }

    suspend fun launchActivityForResult(
        contract: ResultContract,
        task: Serializable?
    ): Any? {

        // With no attached activity nothing is launched and null is returned, the same value
        // callers treat as no selection.
        val activity = getActivity() ?: return null

        return suspendCancellableCoroutine<Any?> { cont ->
            val key = "tether-request-" + (counter as AtomicInteger).incrementAndGet()

            // The holder lets the callback and the cancellation handler reach the launcher, which
            // only exists after register returns.
            val holder = ResultHolder()
            val callback = ReachabilityProbe(holder, cont)

            holder.launcher = activity.resultRegistry.register(
                key,
                contract,
                callback
            )

            // Cancelling unregisters the key so the registry drops the callback, and clears the
            // holder so the launcher is not used again.
            cont.invokeOnCancellation {
                (holder.launcher as LauncherKey?)?.unregister()
                holder.launcher = null
            }

            val launcher = holder.launcher ?: throw NullPointerException()

            (launcher as LauncherKey).launch(task)
        }
    }

    fun getActivity(): ActivityContext? {
        // Returns null until reference holds a live activity; the context constructor starts it
        // empty.
        return (reference as WeakReference<*>).get() as ActivityContext?
    }

    fun getClipboardText(): String? {
        return try {
            val clip = getClipboardManager().primaryClip
            // Only the first clip item is read, and a missing or empty clip gives null.
            if (clip == null || clip.itemCount == 0) {
                null
            } else {
                clip.getItemAt(0).coerceToText(host as android.content.Context)?.toString()
            }
        } catch (_: Throwable) {
            null
        }
    }

    fun setClipboardText(text: String) {
        try {
            val clip = ClipData.newPlainText("Remote clipboard", text)
            getClipboardManager().setPrimaryClip(clip)
        } catch (_: Throwable) {
            // Clipboard failures are ignored.
        }
    }

    fun setLightStatusBars(isLight: Boolean) {
        val activity = getActivity() ?: return
        val window = activity.window ?: return
        val view = window.decorView
        val controller = WindowInsetsHelper(view)

        val sdk = Build.VERSION.SDK_INT
        // The SDK level picks the helper and flag: 35 and up uses LightStatusBarsApi35 with 1, 30
        // to 34 LightStatusBarsApi30 with 1, older LightStatusBarsApi30 with 0. For example, SDK
        // 33 gives LightStatusBarsApi30(window, controller, 1).
        val alt = if (sdk >= 35) {
            LightStatusBarsApi35(window, controller, 1)
        } else if (sdk >= 30) {
            LightStatusBarsApi30(window, controller, 1)
        } else {
            LightStatusBarsApi30(window, controller, 0)
        }
        // Only the enabling branch calls commit.
        if (isLight) {
            alt.enableLightStatusBars()
            alt.commit()
        } else {
            alt.disableLightStatusBars()
        }
    }

    constructor(context: android.content.Context) {
        host = context
        reference = WeakReference<ActivityContext?>(null as ActivityContext?)
        counter = AtomicInteger()
        // The flag is true only on SDK 31 and up.
        enabled = Build.VERSION.SDK_INT >= 31
    }

    constructor() {
        // This constructor stores a plain object and lists, so the casts in the clipboard,
        // activity and picker methods fail on such an instance.
        host = Any()
        reference = ArrayList<Any?>()
        counter = ArrayList<Any?>()
        enabled = true
    }

    var enabled: Boolean
    val host: Any
    var reference: Any
    var counter: Any

    suspend fun checkLocalNetworkPermission(): Boolean {
        // Below SDK 37 the method returns true without checking or asking.
        if (Build.VERSION.SDK_INT < 37) return true
        val activity = getActivity()?.let { it as android.content.Context }
        // The attached activity is preferred as context, with host as the fallback.
        val actualTarget = activity ?: (host as android.content.Context)

        val networkCheck = LocalNetworkCheck(actualTarget, 1)
        if (networkCheck.invoke()) return true

        val contract = ContractFactory(3)
        val granted = launchActivityForResult(contract, "android.permission.ACCESS_LOCAL_NETWORK")
        // Only a result equal to true counts as granted; anything else re-runs the check, so a
        // grant seen by the check still returns true.
        return granted == true || networkCheck.invoke()
    }

    constructor(host: StateOwner, utilityObject: SubcomposeStateHolder, contentType: ContentType) {
        this.host = host
        this.reference = utilityObject
        this.counter = contentType
        this.enabled = true
    }

    suspend fun pickDocument(): DocumentResult? {
        val context = host as android.content.Context
        val contract = ContractFactory(1)
        val result = launchActivityForResult(contract, null)
        val uri = result as Uri? ?: return null
        val document = UriDocument.fromUri(context, uri)
        return DocumentResult(context, document)
    }

    suspend fun pickDocuments(): List<DocumentItem> {
        val context = host as android.content.Context
        val contract = ContractFactory(2)

        val result = launchActivityForResult(contract, arrayOf("*/*"))
        // A null result becomes an empty list. Each Uri is set directly on a new UriDocument
        // rather than passed through fromUri.
        val list = result as List<Uri>? ?: return emptyList()

        return list.map { uri ->
            val document = UriDocument()
            document.context = context
            document.uri = uri
            DocumentItem(context, document)
        }
    }

    suspend fun pickVisualMedia(): DocumentItem? {
        val context = host as android.content.Context
        val contract = ContractFactory(1)
        val result = launchActivityForResult(contract, null)

        val uri = result as Uri? ?: return null
        val document = UriDocument.fromUri(context, uri)
        return DocumentItem(context, document)
    }

    suspend fun readFromUri(framebuffer: Framebuffer, task: String): Boolean {
        val contract = ContractFactory(0)
        val result = launchActivityForResult(contract, task)

        // A null result, including when no activity is attached, returns false without reading.
        val uri = result as Uri? ?: return false
        // Reading the framebuffer runs on the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO) {
            framebuffer.readFrom(this@AndroidSystemBridge, uri)
        }
    }
}
