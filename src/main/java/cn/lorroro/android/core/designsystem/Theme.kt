/*
 * Holds the brand palette as top-level Color constants, many of them aliases of others, and maps
 * part of it into a private Material 3 light color scheme. LorroroTheme wraps content in
 * MaterialTheme with that scheme and default Typography, so the MjbType styles are not applied
 * through it.
 */
package cn.lorroro.android.core.designsystem

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Brand palette centralized here. Prefer these semantic tokens in UI code.
val MjbBrand50 = Color(0xFFFFF0F3)
val MjbBrand100 = Color(0xFFFFE0E7)
val MjbBrand200 = Color(0xFFFFC2CE)
val MjbBrand300 = Color(0xFFFF9EB2)
val MjbBrand400 = Color(0xFFFF728E)
val MjbBrand500 = Color(0xFFFF335C)
val MjbBrand600 = Color(0xFFE1103C)
val MjbBrand700 = Color(0xFFB00A2E)
val MjbBrand800 = Color(0xFF7A0620)
/**
 * Aliases share their source's value, so changing MjbBrand500 also recolors MjbBrandAccent and
 * MjbHotPink.
 */
val MjbBrandAccent = MjbBrand500
val MjbBrandAction = MjbBrand600
val MjbBrandOnSoft = MjbBrand700

val MjbText = Color(0xFF2B2729)
val MjbMuted = Color(0xFF7C6E72)
val MjbMutedOnSoft = Color(0xFF4A3F43)
val MjbHairline = Color(0xFFEBE6E9)
val MjbSurfaceSubtle = Color(0xFFFAFAFA)
val MjbPage = MjbSurfaceSubtle
val MjbSoftPink = MjbBrand50
val MjbDanger = Color(0xFFC62828)
val MjbSuccess = Color(0xFF1E7E34)

val MjbGreen = Color(0xFF57CC38)
val MjbOrange = Color(0xFFFF8533)
/**
 * MjbPink follows MjbBrand600, which also drives mjbPrimary and the scheme's primary color.
 */
val MjbPink = MjbBrandAction

// Roles some screens name on their own; each resolves to the palette above.
val MjbHotPink = MjbBrandAccent
val MjbWhite = Color.White
val mjbPrimary = MjbPink
val mjbPrimarySoft = MjbSoftPink
val mjbAccentSoft = MjbBrand200
val mjbCard = Color.White
val mjbTextSecondary = MjbMuted
val mjbSubtext = MjbMuted

/**
 * Roles not set here keep the lightColorScheme defaults, and the scheme is reachable only through
 * LorroroTheme.
 */
private val MjbColors = lightColorScheme(
    primary = MjbPink,
    onPrimary = Color.White,
    primaryContainer = MjbSoftPink,
    onPrimaryContainer = MjbText,
    background = MjbPage,
    onBackground = MjbText,
    surface = Color.White,
    onSurface = MjbText,
    surfaceVariant = MjbPage,
    onSurfaceVariant = MjbMuted,
    error = MjbDanger,
    onError = Color.White,
    outline = MjbHairline
)

@Composable
fun LorroroTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = MjbColors,
        typography = Typography(),
        content = content
    )
}
