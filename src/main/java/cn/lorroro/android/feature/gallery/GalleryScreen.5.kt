package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.model.GalleryAppliedFilter

/**
 * Centred spinner over a message chosen by the current query and filters.
 */
@Composable
fun GalleryLoadingState(
    query: String,
    selectedFilters: List<GalleryAppliedFilter>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag("gallery-loading-state"),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(28.dp)
                    .testTag("gallery-loading-spinner"),
                color = MjbBrandAccent
            )
            Text(
                text = galleryLoadingMessageForContract(query, selectedFilters),
                modifier = Modifier
                    .padding(horizontal = 28.dp)
                    .testTag("gallery-loading-message"),
                color = MjbMuted,
                style = MjbType.label.copy(fontWeight = FontWeight.Normal),
            )
        }
    }
}

/**
 * Shows the empty or error message, and the whole area is the tap target that calls onRefresh. The
 * message and the spoken label come from one function, so they stay the same.
 */
@Composable
fun GalleryEmptyState(
    query: String,
    selectedFilters: List<GalleryAppliedFilter>,
    error: String,
    onRefresh: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(onClick = onRefresh)
            .semantics {
                // The spoken label adds a tap-to-refresh prompt after the visible message. The
                // visible Text has no such hint, so this is how screen reader users learn the area
                // reloads.
                contentDescription = "${galleryEmptyMessageForContract(query, selectedFilters, error)}，点这里刷新"
                // The box is only made clickable, so this role has it announced as a button.
                role = Role.Button
            }
            .testTag("gallery-empty-state"),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = galleryEmptyMessageForContract(query, selectedFilters, error),
            modifier = Modifier
                .padding(horizontal = 28.dp)
                .testTag("gallery-empty-message"),
            color = MjbMuted,
            style = MjbType.label.copy(fontWeight = FontWeight.Normal),
        )
    }
}
