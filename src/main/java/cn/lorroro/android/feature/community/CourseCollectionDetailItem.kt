/*
 * Draws the header of a course collection detail list: a cropped cover image, title, subtitle,
 * lesson count, optional series price, a syncing caption and a tappable refresh error. Everything
 * shown is read from displayCourse, not from course, so the header updates whenever that shared
 * state changes. The refreshing and refreshError states are written by courseDetailRefresh, which
 * this header calls again when the error text is tapped, passing on the same shared states.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CourseCollection

import coil.compose.AsyncImage

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.CourseCollectionHeader(
    course: CourseCollection,
    token: String,
    loadDetail: suspend (id: String, limit: Int, offset: Int?, token: String) -> CourseCollection,
    scope: CoroutineScope,
    displayCourse: MutableState<CourseCollection>,
    refreshError: MutableState<String>,
    refreshing: MutableState<Boolean>,
    seenLessonCursors: MutableState<Set<String>>,
) {
    // Reading the state value here subscribes this composable, so a successful refresh that
    // replaces displayCourse recomposes the header with the new data.
    val activeCourse = displayCourse.value
    // Prefer the first lesson cover, fall back to the collection hero image.
    val firstLessonArt = activeCourse.lessons.firstNotNullOfOrNull { it.coverUrl.takeIf(String::isNotBlank) }
    // The elvis branch runs only when no lesson has a non-blank cover, because blank covers are
    // skipped rather than used. Example: covers "" and "b.jpg" pick "b.jpg", and all-blank covers
    // fall back to heroImageUrl.
    val heroArt = firstLessonArt ?: activeCourse.heroImageUrl
    // If the hero URL is blank too, no image is placed and the column starts at the top.
    if (heroArt.isNotBlank()) {
        // The URL goes through normalizeCourseMediaUrl first. A 1.8 ratio over the full width with
        // Crop gives a banner of fixed shape whatever the source size.
        AsyncImage(
            model = normalizeCourseMediaUrl(heroArt),
            contentDescription = activeCourse.title,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.8f),
            contentScale = ContentScale.Crop,
        )
    }
    Column(Modifier.padding(16.dp)) {
        Text(
            text = activeCourse.title,
            color = MjbText,
            style = MjbType.display.copy(fontWeight = FontWeight.Normal),
        )
        Text(
            text = activeCourse.subtitle,
            modifier = Modifier.padding(top = 8.dp),
            color = MjbMuted,
            style = MjbType.label.copy(fontWeight = FontWeight.Normal),
        )
        Text(
            text = activeCourse.lessonCountText,
            modifier = Modifier.padding(top = 10.dp),
            color = MjbBrandAction,
            style = MjbType.body,
        )
        // The price line is left out entirely, padding included, when its text is blank.
        activeCourse.seriesPriceText.takeIf { it.isNotBlank() }?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 6.dp),
                color = MjbBrandAction,
                style = MjbType.body,
            )
        }
        // True only while a courseDetailRefresh coroutine is running, and the caption disappears
        // when that coroutine resets the flag.
        if (refreshing.value) {
            Text(
                text = "正在同步最新课程状态",
                modifier = Modifier.padding(top = 8.dp),
                color = MjbMuted,
                style = MjbType.caption,
            )
        }
        // Tapping the error message retries the refresh.
        refreshError.value.takeIf(String::isNotBlank)?.let { message ->
            Text(
                text = message,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .testTag("course-detail-refresh-error")
                    .semantics {
                        // Mirrors the visible message for accessibility. The Button role signals
                        // tap-to-retry, and the polite live region lets a new error be announced
                        // without interrupting speech.
                        contentDescription = refreshError.value
                        role = Role.Button
                        liveRegion = LiveRegionMode.Polite
                    }
                    .clickable(
                        onClick = { courseDetailRefresh(scope, refreshing, refreshError, loadDetail, course, token, displayCourse, seenLessonCursors) }
                    ),
                color = MjbBrandAction,
                style = MjbType.caption,
            )
        }
    }
}
