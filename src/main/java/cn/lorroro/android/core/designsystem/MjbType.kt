package cn.lorroro.android.core.designsystem

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Shared text roles for app-facing Compose screens.
 * Keep product UI on these styles instead of ad hoc fontSize/fontWeight pairs.
 */
object MjbType {
    /**
     * Each role pairs a fontSize with a lineHeight 6 to 10sp taller. For example, display is 24sp
     * text on 34sp lines.
     */
    val display = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, lineHeight = 34.sp)
    val headline = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, lineHeight = 30.sp)
    val title = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)
    val subtitle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 26.sp)
    val cardTitle = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold, lineHeight = 24.sp)
    val bodyStrong = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp)
    val body = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, lineHeight = 22.sp)
    val caption = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp)
    /**
     * label is 13sp, larger than caption's 12sp, so the declaration order is not strictly by size.
     */
    val label = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)
    val labelSmall = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)

    // Roles some screens name on their own; each resolves to a style above.
    val pageTitle = headline
    val section = subtitle
    val footnote = caption
}
