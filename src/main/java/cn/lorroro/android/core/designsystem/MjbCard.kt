/*
 * Draws a Material 3 Surface as a card whose fill comes from its tone, with shape and shadow
 * defaulting to design tokens. Clicking is opt-in: only a non-null onClick adds a button-role
 * clickable to the caller's modifier.
 */
package cn.lorroro.android.core.designsystem

import androidx.compose.foundation.clickable
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp

@Composable
fun MjbCard(
    modifier: Modifier = Modifier,
    tone: MjbCardTone = MjbCardTone.Plain,
    shape: Shape = MjbRadius.control,
    elevation: Dp = MjbElevation.flat,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Chaining clickable after the caller's modifier puts any outer padding outside the click
    // area; when onClick is null, no ripple or button semantics are added.
    val clickableModifier = if (onClick == null) modifier else modifier.clickable(
        role = Role.Button,
        onClick = onClick,
    )
    Surface(
        modifier = clickableModifier,
        shape = shape,
        color = tone.color(),
        shadowElevation = elevation,
        content = content,
    )
}

/**
 * The when is exhaustive, so a new MjbCardTone entry will not compile until it gets a colour here.
 */
private fun MjbCardTone.color(): Color =
    when (this) {
        MjbCardTone.Plain -> Color.White
        MjbCardTone.Brand -> MjbSoftPink
        MjbCardTone.Sunken -> MjbSurfaceSubtle
    }
