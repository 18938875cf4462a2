package app.tether

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric, its host, and prints what the screen shows: the texts, the
 * buttons and which tab is selected; the screen is also saved as target/screen.png. Run it with
 * mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppLauncher {
    @Test fun show() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = Screen(activity)
        println("== Texts on screen")
        screen.texts().forEach { println("  $it") }
        println("== Buttons")
        screen.clickables().forEach { (node, label) -> println("  [$label]" + if (screen.isSelected(node)) " (selected)" else "") }
        screen.clickables().filter { screen.isSelected(it.first) && it.first.config.getOrNull(SemanticsProperties.Role) == Role.Tab }
            .forEach { println("== Selected tab: ${it.second}") }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Screenshot: target/screen.png")
    }
}
