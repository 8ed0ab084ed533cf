/*
 * Draws the design system's button in two variants that share one label: an optional spinner and
 * then the text. The variant decides only the Material container, its colours and its outline, so
 * a change to the label shows in both variants at once.
 */
package cn.lorroro.android.core.designsystem

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Primary is filled with the action colour; Secondary is outlined on white. */
enum class MjbButtonVariant {
    Primary,
    Secondary,
}

/**
 * A labelled button; while isLoading a small spinner stands before the label.
 */
@Composable
fun MjbButton(
    msg: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    variant: MjbButtonVariant = MjbButtonVariant.Primary,
) {
    // The label is built once as a composable lambda and called inside whichever button the when
    // picks. That way both variants put the spinner and the text into the button's row content in
    // the same order.
    val label: @Composable () -> Unit = {
        if (isLoading) {
            // isLoading adds only this 16 dp spinner and an 8 dp gap; it does not change enabled.
            // Clicks still reach onClick while loading unless the caller also passes enabled =
            // false.
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
        }
        Text(msg, style = MjbType.label)
    }
    when (variant) {
        MjbButtonVariant.Primary -> Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = MjbRadius.control,
            colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction, contentColor = Color.White),
        ) { label() }
        // The outline follows enabled: the action colour while clickable, the hairline colour when
        // disabled. Only contentColor is set here, so the other outlined colours keep Material's
        // defaults.
        MjbButtonVariant.Secondary -> OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = MjbRadius.control,
            border = BorderStroke(1.dp, if (enabled) MjbBrandAction else MjbHairline),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = MjbBrandAction),
        ) { label() }
    }
}
