package app.tether

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.EntryConfig
import unnamed.EntryStore
import unnamed.FileBackedStore
import unnamed.LocalBridge
import unnamed.NetworkEnvironment
import unnamed.QrScanner
import unnamed.SessionWindowFlags
import unnamed.TemplateStore
import unnamed.TetherApp
import unnamed.TetherTheme

class MainActivity : ComponentActivity() {
    lateinit var viewModel: NetworkEnvironment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model, with its open sessions, outlives a recreation of the activity (a rotation).
        // The stores keep their files in the app's private directories; the key of the stored
        // secrets stays out of backups.
        viewModel = ViewModelProvider(this, viewModelFactory {
            initializer {
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
                val config = EntryConfig(File(noBackupFilesDir, "device.key"))
                NetworkEnvironment(
                    EntryStore(File(filesDir, "connections.json"), scope, config),
                    FileBackedStore(File(filesDir, "settings.json"), FileBackedStore.WHOLE),
                    scope,
                    applicationContext,
                )
            }
        })[NetworkEnvironment::class.java]
        val bridge = QrScanner(applicationContext).also { it.activityRef = WeakReference(this) }
        val templateStore = TemplateStore(File(filesDir, "templates.json"))
        setContent {
            CompositionLocalProvider(LocalBridge provides bridge) { TetherTheme(viewModel) { TetherApp(viewModel, bridge, templateStore) } }
            SessionWindowFlags(viewModel, window)
        }
    }

    // With "Disconnect when the app is in the background" on, open sessions close once the chosen delay passes;
    // a recreation of the activity is no move to the background.
    override fun onStart() {
        super.onStart()
        viewModel.onForeground()
    }

    override fun onStop() {
        super.onStop()
        if (!isChangingConfigurations) viewModel.onBackground()
    }
}
