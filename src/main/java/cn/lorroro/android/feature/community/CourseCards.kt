/*
 * Small composables and pure helpers for the course screens. The composables are inline loading,
 * retry and empty texts, the category directory, and cards for collections, series, lessons, live
 * lessons and training schools. Each card is a white rounded block with a test tag and merged
 * semantics, whose label comes from CourseAccessibilityLabels or
 * CourseSpecialtyAccessibilityLabels. Cover images pass through normalizeCourseMediaUrl before
 * loading. The helpers turn live lessons and series into collections and lessons, merge lesson
 * pages without duplicates, and route lesson actions by session token through
 * CourseLessonInteractionPolicy.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.CourseCategory
import cn.lorroro.android.core.model.CourseCollection
import cn.lorroro.android.core.model.CourseLesson
import cn.lorroro.android.core.model.CourseLiveLesson
import cn.lorroro.android.core.model.CourseSeriesPackage
import cn.lorroro.android.core.model.CourseTrainingSchool
import coil.compose.AsyncImage

/** A muted one-line state of a course list ("正在加载…"). */
@Composable
internal fun CourseInlineLoading(label: String) {
    // Full width with small padding so it lines up with the course rows it replaces.
    Text(label, color = MjbMuted, style = MjbType.caption, modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp))
}

/** A failure of a course list; tapping it retries. */
@Composable
internal fun CourseInlineRetry(message: String, onRetry: () -> Unit) {
    Text(
        message,
        color = MjbBrandAction,
        style = MjbType.caption,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onRetry).testTag("course-retry").padding(horizontal = 4.dp, vertical = 8.dp),
    )
}

@Composable
internal fun CourseSectionTitle(title: String) {
    Text(title, color = MjbText, style = MjbType.subtitle, modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 4.dp))
}

/** No series in the category, or no category matching the search. */
@Composable
internal fun EmptyCourseResult(selectedCategory: String, normalizedQuery: String) {
    Text(
        if (normalizedQuery.isNotBlank()) "没有找到“$normalizedQuery”相关的${selectedCategory}课程" else "${selectedCategory}课程正在整理中，稍后再来看看",
        color = MjbMuted,
        style = MjbType.body,
        modifier = Modifier.fillMaxWidth().testTag("course-empty-result").padding(vertical = 16.dp),
    )
}

/** A category of the directory with its sub-categories; each opens its courses. */
@Composable
internal fun CategoryDirectoryGroup(category: CourseCategory, onCategory: (CourseCategory) -> Unit) {
    // The padding wraps the background on both sides: the outer 6 dp separates groups and the
    // inner 14 dp pads inside the white card.
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp).background(Color.White, RoundedCornerShape(8.dp)).padding(14.dp)) {
        // The category's spoken label comes from CourseAccessibilityLabels. A tap passes the
        // parent category itself to onCategory.
        Row(
            Modifier.fillMaxWidth()
                .semantics { contentDescription = CourseAccessibilityLabels.category(category.title) }
                .clickable { onCategory(category) }
                .testTag("course-directory-${category.title}"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(category.title, color = MjbText, style = MjbType.bodyStrong, modifier = Modifier.weight(1f))
            // The count is shown only when positive.
            if (category.videoCount > 0) Text("${category.videoCount} 个视频", color = MjbMuted, style = MjbType.caption)
        }
        // Children scroll sideways in one row. Each chip passes its child to the same onCategory
        // as the parent, so the callback must handle both levels.
        if (category.children.isNotEmpty()) {
            Row(Modifier.padding(top = 10.dp).horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                category.children.forEach { child ->
                    Text(
                        child.title,
                        color = MjbBrandAction,
                        style = MjbType.label,
                        modifier = Modifier
                            .background(MjbSoftPink, RoundedCornerShape(14.dp))
                            .semantics { contentDescription = CourseAccessibilityLabels.category(child.title) }
                            .clickable { onCategory(child) }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                    )
                }
            }
        }
    }
}

/** A collection on the courses' home: its cover, title, subtitle and lesson count. */
@Composable
internal fun CourseCollectionCard(collection: CourseCollection, onClick: () -> Unit) {
    // The cover is the first non-blank lesson cover, else the hero image. Lessons with covers
    // blank then a.jpg give a.jpg. If both are blank, no cover is drawn and the text column loses
    // its start padding.
    val cover = collection.lessons.firstNotNullOfOrNull { it.coverUrl.takeIf(String::isNotBlank) } ?: collection.heroImageUrl
    Row(
        Modifier.fillMaxWidth().padding(vertical = 5.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .semantics(mergeDescendants = true) { contentDescription = CourseAccessibilityLabels.collection(collection) }
            .clickable(onClick = onClick)
            .testTag("course-collection-${collection.id}")
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (cover.isNotBlank()) CourseCover(cover, collection.title)
        Column(Modifier.weight(1f).padding(start = if (cover.isNotBlank()) 12.dp else 0.dp)) {
            if (collection.eyebrow.isNotBlank()) Text(collection.eyebrow, color = MjbBrandAction, style = MjbType.caption)
            Text(collection.title, color = MjbText, style = MjbType.bodyStrong)
            if (collection.subtitle.isNotBlank()) Text(collection.subtitle, color = MjbMuted, style = MjbType.caption, maxLines = 2)
            // Blank parts are dropped before joining, so a collection with only a lesson count
            // shows it with no separators.
            Text(
                listOf(collection.lessonCountText, collection.progressText, collection.seriesPriceText).filter(String::isNotBlank).joinToString(" · "),
                color = MjbMuted,
                style = MjbType.caption,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
    }
}

@Composable
internal fun CourseSeriesRow(series: CourseSeriesPackage, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(vertical = 5.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .semantics(mergeDescendants = true) { contentDescription = CourseAccessibilityLabels.series(series) }
            .clickable(onClick = onClick)
            .testTag("course-series-${series.id}")
            .padding(14.dp),
    ) {
        Text(series.title, color = MjbText, style = MjbType.bodyStrong)
        if (series.subtitle.isNotBlank()) Text(series.subtitle, color = MjbMuted, style = MjbType.caption, modifier = Modifier.padding(top = 2.dp))
        // Titles from lessonItems are preferred; the plain lessons list is used only when there
        // are no items.
        val lessons = series.lessonItems.map { it.title }.ifEmpty { series.lessons }
        // maxLines 1 with no overflow setting, so a long list is cut at one line.
        if (lessons.isNotEmpty()) Text(lessons.joinToString("、"), color = MjbMuted, style = MjbType.caption, maxLines = 1, modifier = Modifier.padding(top = 4.dp))
        Text(
            listOf(series.meta, series.seriesPriceText).filter(String::isNotBlank).joinToString(" · "),
            color = MjbBrandAction,
            style = MjbType.caption,
            modifier = Modifier.padding(top = 4.dp),
        )
    }
}

/** A lesson of a collection: playable, or what unlocks it. */
@Composable
internal fun CourseLessonRow(lesson: CourseLesson, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 4.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .semantics(mergeDescendants = true) { contentDescription = CourseAccessibilityLabels.lesson(lesson) }
            .clickable(onClick = onClick)
            .testTag("course-lesson-${lesson.id}")
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (lesson.coverUrl.isNotBlank()) CourseCover(lesson.coverUrl, lesson.title)
        Column(Modifier.weight(1f).padding(start = if (lesson.coverUrl.isNotBlank()) 12.dp else 0.dp)) {
            // Episode label and title are joined by a space, and a blank one is left out.
            Text(listOf(lesson.episodeLabel, lesson.title).filter(String::isNotBlank).joinToString(" "), color = MjbText, style = MjbType.label)
            Text(
                listOf(lesson.durationText, lesson.teacherName).filter(String::isNotBlank).joinToString(" · "),
                color = MjbMuted,
                style = MjbType.caption,
            )
        }
        // A playable lesson says play. Otherwise the first non-blank of diamond price and status
        // text is shown, ending with a fixed unlock prompt.
        Text(
            if (lesson.canPlay) "播放" else lesson.diamondPriceText.ifBlank { lesson.statusText }.ifBlank { "需解锁" },
            color = MjbBrandAction,
            style = MjbType.caption,
        )
    }
}

@Composable
internal fun LiveLessonCard(lesson: CourseLiveLesson, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 5.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .semantics(mergeDescendants = true) { contentDescription = CourseSpecialtyAccessibilityLabels.liveLesson(lesson) }
            .clickable(onClick = onClick)
            .testTag("course-live-lesson-${lesson.id}")
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (lesson.coverUrl.isNotBlank()) CourseCover(lesson.coverUrl, lesson.title)
        Column(Modifier.weight(1f).padding(start = if (lesson.coverUrl.isNotBlank()) 12.dp else 0.dp)) {
            Text(lesson.title, color = MjbText, style = MjbType.bodyStrong)
            Text(listOf(lesson.teacherName, lesson.scheduleText).filter(String::isNotBlank).joinToString(" · "), color = MjbMuted, style = MjbType.caption)
            if (lesson.attendanceText.isNotBlank()) Text(lesson.attendanceText, color = MjbMuted, style = MjbType.caption)
        }
        // A live lesson counts as watchable when replayAvailable is set or any catalog entry can
        // play. That is the same test toCourseLesson uses for canPlay.
        Text(
            if (lesson.replayAvailable || lesson.catalog.any { it.canPlay }) "看回放" else lesson.statusText.ifBlank { "暂未开放" },
            color = MjbBrandAction,
            style = MjbType.caption,
        )
    }
}

@Composable
internal fun TrainingSchoolCard(school: CourseTrainingSchool) {
    // Unlike the other cards, this one takes no click.
    Column(
        Modifier.fillMaxWidth().padding(vertical = 5.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .semantics(mergeDescendants = true) { contentDescription = CourseSpecialtyAccessibilityLabels.trainingSchool(school) }
            .testTag("course-training-school-${school.id}")
            .padding(14.dp),
    ) {
        Text(school.name, color = MjbText, style = MjbType.bodyStrong)
        // The location text falls back to the city when blank.
        Text(school.locationText.ifBlank { school.city }, color = MjbMuted, style = MjbType.caption)
        if (school.introduction.isNotBlank()) Text(school.introduction, color = MjbMuted, style = MjbType.body, modifier = Modifier.padding(top = 4.dp))
        // One caption per lesson: its place falls back to the venue, and blank parts are dropped.
        school.lessons.forEach { lesson ->
            Text(
                listOf(lesson.title, lesson.trainingTime, lesson.trainingPlace.ifBlank { lesson.venue }).filter(String::isNotBlank).joinToString(" · "),
                color = MjbBrandAction,
                style = MjbType.caption,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
        if (school.tags.isNotEmpty()) Text(school.tags.joinToString("、"), color = MjbMuted, style = MjbType.caption, modifier = Modifier.padding(top = 4.dp))
    }
}

@Composable
private fun CourseCover(url: String, title: String) {
    // The image is cropped into a fixed 96×64 dp box whatever its shape, after the URL is
    // normalized.
    AsyncImage(
        model = normalizeCourseMediaUrl(url),
        contentDescription = title,
        modifier = Modifier.size(width = 96.dp, height = 64.dp).clip(RoundedCornerShape(6.dp)),
        contentScale = ContentScale.Crop,
    )
}

/** Course art may come without a scheme ("//cdn…"): it is fetched over https. */
internal fun normalizeCourseMediaUrl(url: String): String {
    // Trimming comes first, so a value with leading spaces before "//" still gets the scheme. Any
    // other value is returned trimmed but otherwise as is.
    val trimmed = url.trim()
    return if (trimmed.startsWith("//")) "https:$trimmed" else trimmed
}

/** A collection with the lessons of its next page after the ones already shown (each lesson once). */
internal fun mergeLessons(current: CourseCollection, page: CourseCollection): CourseCollection {
    // Current lessons come first, so distinctBy keeps the copy already shown when an id repeats.
    // Current [1,2,3] merged with page [3,4] gives [1,2,3,4].
    val lessons = (current.lessons + page.lessons).distinctBy { it.id }
    // loadedLessonCount is the distinct total (4 in that example), not the two page sizes added
    // up. Every other field comes from current.
    return current.copy(lessons = lessons, loadedLessonCount = lessons.size)
}

/** A live lesson as a lesson: its first playable replay, else the live itself. */
internal fun CourseLiveLesson.toCourseLesson(): CourseLesson {
    // Only the first playable catalog entry is used.
    val replay = catalog.firstOrNull { it.canPlay }
    // Each field prefers the replay's value and falls back to the live lesson's. Episode label and
    // duration fall back to blank, and a replay with a blank cover keeps the live cover. canPlay
    // holds when there is a replay or replayAvailable is set.
    return CourseLesson(
        id = replay?.id ?: id,
        episodeLabel = replay?.episodeLabel.orEmpty(),
        title = replay?.title ?: title,
        teacherName = teacherName,
        subtitle = subtitle,
        durationText = replay?.durationText.orEmpty(),
        statusText = replay?.statusText ?: statusText,
        coverUrl = replay?.coverUrl?.takeIf(String::isNotBlank) ?: coverUrl,
        playEndpoint = replay?.playEndpoint ?: playEndpoint,
        canPlay = replay != null || replayAvailable,
        tags = tags,
    )
}

/** The collection a live lesson's replays belong to. */
internal fun CourseLiveLesson.toCourseCollection(): CourseCollection = CourseCollection(
    id = sourceCollectionId.ifBlank { id },
    title = title,
    subtitle = subtitle,
    heroImageUrl = coverUrl,
    lessons = catalog.map {
        // Each catalog entry becomes a lesson from its own fields only; teacher, subtitle and tags
        // keep CourseLesson's defaults.
        CourseLesson(
            id = it.id,
            episodeLabel = it.episodeLabel,
            title = it.title,
            durationText = it.durationText,
            statusText = it.statusText,
            coverUrl = it.coverUrl,
            playEndpoint = it.playEndpoint,
            canPlay = it.canPlay,
        )
    },
)

/** The collection a series' lessons belong to. */
internal fun CourseSeriesPackage.toCourseCollection(): CourseCollection = CourseCollection(
    id = sourceCollectionId.ifBlank { id },
    title = title,
    subtitle = subtitle,
    seriesPriceText = seriesPriceText,
    lessons = lessonItems,
)

/**
 * The lesson's actions (collect, homework, comment): signed out, they ask for a login; signed in,
 * they say that the action is still being confirmed (CourseLessonInteractionPolicy).
 */
internal fun requireLoginOrMessage(token: String, onLogin: () -> Unit, message: MutableState<String>, action: String) {
    // A blank token counts as signed out. The message is set before onLogin is called.
    if (token.isBlank()) {
        message.value = CourseLessonInteractionPolicy.loginRequiredMessage(action)
        onLogin()
    } else {
        // Signed in, no action runs; only the pending message is set.
        message.value = CourseLessonInteractionPolicy.pendingContractMessage(action)
    }
}

/**
 * Shared placeholder for the lesson comment field.
 */
internal val commentPlaceholder: @Composable () -> Unit = { Text("写下学习问题或心得", color = MjbMuted) }

/**
 * A RowScope lambda, matching a Button's content slot.
 */
internal val sendButtonContent: @Composable RowScope.() -> Unit = { Text("发表评论") }
