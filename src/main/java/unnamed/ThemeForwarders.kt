@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Typography
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.text.TextStyle

/** The Material 3 color scheme under the names the connection screens read; colors are packed Color values. */
class ThemeColors(private val scheme: ColorScheme) {
    val primary: Long get() = scheme.primary.value.toLong()
    val mutedText: Long get() = scheme.onSurfaceVariant.value.toLong()
    val surface: Long get() = scheme.surface.value.toLong()
    val vncAccent: Long get() = scheme.primaryContainer.value.toLong()
    val sshAccent: Long get() = scheme.tertiaryContainer.value.toLong()
    val allAccent: Long get() = scheme.secondaryContainer.value.toLong()
    val error: Long get() = scheme.error.value.toLong()
}

/** The Material 3 type scale under the names the connection screens read. */
class ThemeTypography(private val type: Typography) {
    val headline: TextStyle get() = type.headlineSmall
    val title: TextStyle get() = type.titleMedium
    val body: TextStyle get() = type.bodyMedium
    val value: TextStyle get() = type.bodyLarge
    val caption: TextStyle get() = type.labelMedium
    val sectionHeader: TextStyle get() = type.labelLarge
}

/** The current Material theme as one value. */
class ThemeValues(@JvmField val colors: ThemeColors, @JvmField val typography: ThemeTypography)

object ThemeLocals {
    /** Read with composer.consume; computed from the Material theme in effect. */
    @JvmField
    val theme: CompositionLocal<ThemeValues> = compositionLocalWithComputedDefaultOf {
        ThemeValues(ThemeColors(LocalColorScheme.currentValue), ThemeTypography(LocalTypography.currentValue))
    }

    /** The theme as ComposeLambda's caption reads it. */
    @JvmField
    val LOCAL_THEME: CompositionLocal<AppTheme> = compositionLocalWithComputedDefaultOf {
        AppTheme(AppTypography(TextAppearance(LocalTypography.currentValue.labelMedium)))
    }
}

/** A text style under the name ComposeLambda's caption hands [TextComposables.text]. */
class TextAppearance(@JvmField val style: TextStyle)

/** The type scale under the names ComposeLambda's caption reads. */
class AppTypography(@JvmField val caption: TextAppearance)

/** The theme under the name ComposeLambda's caption reads. */
class AppTheme(@JvmField val typography: AppTypography)

/** The app's Material theme as the settings choose it: System, Light or Dark, with the wallpaper's colours on API 31+ when on. */
@Composable
fun TetherTheme(viewModel: NetworkEnvironment, content: @Composable () -> Unit) {
    val settings = viewModel.settings.collectAsState().value
    val dark = when (settings.themeMode) {
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
        else -> isSystemInDarkTheme()
    }
    val context = LocalContext.current
    val scheme = when {
        settings.dynamicColor && Build.VERSION.SDK_INT >= 31 -> if (dark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        dark -> darkColorScheme()
        else -> lightColorScheme()
    }
    MaterialTheme(colorScheme = scheme, content = content)
}

/** Material 3 color roles, as the component token fields name them. */
enum class ColorToken {
    Primary, Secondary, SecondaryContainer, OnSecondaryContainer, Surface, SurfaceContainerHigh, OnSurface,
    OnSurfaceVariant, Outline, Error,
}

/** Material 3 type scale roles, as the component token fields name them. */
enum class TypeToken { HeadlineSmall, BodyLarge, BodyMedium, LabelLarge, LabelSmall }

/** Material 3 shape roles, as the component token fields name them. */
enum class ShapeToken { CornerNone, CornerExtraSmall, CornerMedium, CornerExtraLarge, CornerFull }
