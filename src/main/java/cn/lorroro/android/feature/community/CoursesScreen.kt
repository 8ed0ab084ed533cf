/*
 * Runs the courses feature as a small navigator: a back stack of CourseRoute values picks which
 * page is drawn, and home is shown when the stack is empty. The home page reads CoursesViewModel
 * state for the daily collections and their next pages, the categories, the series and the study
 * club, and it asks the model for a category's series when a chip is picked. The detail pages
 * fetch from AppGraph.api themselves and keep their results in remembered state keyed to what they
 * show, so that opening another collection, lesson or token starts them fresh. The internal
 * contract helpers at the end hold the rules for token changes, reusing loaded data, lesson
 * cursors and merging collection pages.
 */
package cn.lorroro.android.feature.community

import android.net.Uri
import android.widget.MediaController
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbEntryTile
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.CourseCategory
import cn.lorroro.android.core.model.CourseCollection
import cn.lorroro.android.core.model.CourseLesson
import cn.lorroro.android.core.model.CourseLessonPlayback
import cn.lorroro.android.core.model.CourseLiveLesson
import cn.lorroro.android.core.model.CourseSeriesPackage
import cn.lorroro.android.core.model.CourseStudyClubPayload
import cn.lorroro.android.core.model.CourseTrainingSchool
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.feature.ainail.AiNailScreen
import kotlinx.coroutines.launch

/**
 * 教程: the courses' home (quick entries, categories, the daily collections with more pages, the
 * series and the study club; another category shows its series) and the pages it opens: the
 * category directory, a collection or series with its lessons, a lesson with its interactions,
 * live lessons, training schools, the CPMA certification with its two lookups, and AI try-on.
 * It opens on initialRoute; back leaves a page for the one that opened it, and the first page for
 * the screen the courses were opened from.
 */
@Composable
fun CoursesScreen(
    initialRoute: CourseInitialRoute,
    onBack: () -> Unit,
    onLogin: () -> Unit,
) {
    val model: CoursesViewModel = viewModel()
    val context = LocalContext.current
    // The session store is remembered per context, but the token is read from it on every
    // recomposition, so a login or logout changes the token passed down.
    val session = remember(context) { SessionStore(context) }
    val token = session.customerToken
    val state = model.state.collectAsState()
    val first = initialRoute.courseRoute()
    // The stack is keyed on initialRoute, so a different initial route starts a new stack seeded
    // with its first page; Home seeds nothing and so shows the home page.
    val routes = remember(initialRoute) { mutableStateListOf<CourseRoute>().apply { first?.let(::add) } }
    // This is the stack depth where back leaves the courses. For example, Live gives [LiveLessons]
    // and firstDepth 1, so back calls onBack; after a lesson is opened the size is 2 and back pops
    // the lesson instead.
    val firstDepth = if (first == null) 0 else 1
    // The chosen chip is held here rather than in CourseHome, so it survives opening and closing
    // pages; "推荐" is the key the home page checks to show the daily feed.
    val selectedCategory = remember { mutableStateOf("推荐") }

    // Keyed on the token, so the home data is loaded on entry and again after each login or
    // logout.
    LaunchedEffect(token) { model.load(token) }

    val open: (CourseRoute) -> Unit = { routes.add(it) }
    val back: () -> Unit = { if (routes.size > firstDepth) routes.removeAt(routes.lastIndex) else onBack() }
    // This pops exactly as back does, but it only intercepts the system back press while a page
    // above firstDepth exists; otherwise the press is left to whatever handles it outside this
    // screen.
    BackHandler(enabled = routes.size > firstDepth) { routes.removeAt(routes.lastIndex) }

    // Only the top of the stack is drawn, and null (an empty stack) means the home page.
    when (val route = routes.lastOrNull()) {
        null -> CourseHome(model, state.value, token, selectedCategory, back, open)
        CourseRoute.CategoryDirectory -> CourseCategoryDirectory(state.value, back) { category ->
            selectedCategory.value = category.title
            // After the clear below, the stack size is 0, which is never above firstDepth, so back
            // from this home leaves the courses even when the directory was the first page.
            model.loadCategorySeries(category.title)
            // The directory was opened from the home, or is the first page: either way the
            // category's courses are on the home.
            routes.clear()
        }
        is CourseRoute.Collection -> CourseCollectionPage(route.value, token, back) { open(CourseRoute.Lesson(it, route.value)) }
        is CourseRoute.Series -> CourseSeriesPage(route.value, back) { open(CourseRoute.Lesson(it, route.value.toCourseCollection())) }
        is CourseRoute.Lesson -> CourseLessonPage(route.value, route.collection, token, back, onLogin) { lesson ->
            // Another lesson of the same collection takes this one's place.
            routes[routes.lastIndex] = CourseRoute.Lesson(lesson, route.collection)
        }
        is CourseRoute.LiveLessons -> CourseLiveLessonsPage(route.initialMode, back) { live ->
            CourseLiveLessonClick({ open(CourseRoute.Lesson(it, live.toCourseCollection())) }, live)()
        }
        CourseRoute.TrainingSchools -> CourseTrainingSchoolsPage(back)
        CourseRoute.Certification -> CourseCertificationPage(session, token, back, onLogin)
        // AI try-on gets the same back, so leaving it pops to the course page that opened it, or
        // leaves the courses when it was the first page.
        CourseRoute.AiNail -> AiNailScreen(onBack = back, onLogin = onLogin)
    }
}

/**
 * Home maps to null so the stack starts empty; every other entry starts one page deep.
 */
private fun CourseInitialRoute.courseRoute(): CourseRoute? = when (this) {
    CourseInitialRoute.Home -> null
    CourseInitialRoute.Video -> CourseRoute.CategoryDirectory
    CourseInitialRoute.Live -> CourseRoute.LiveLessons()
    CourseInitialRoute.School -> CourseRoute.TrainingSchools
    CourseInitialRoute.Certification -> CourseRoute.Certification
    CourseInitialRoute.AiNail -> CourseRoute.AiNail
}

/**
 * Unlike the initial route there is no Home target here, so a quick entry always pushes a page;
 * the talent entry opens live lessons already switched to the "talent" mode.
 */
private fun CourseQuickTarget.courseRoute(): CourseRoute = when (this) {
    CourseQuickTarget.Video -> CourseRoute.CategoryDirectory
    CourseQuickTarget.Live -> CourseRoute.LiveLessons()
    CourseQuickTarget.TalentLive -> CourseRoute.LiveLessons("talent")
    CourseQuickTarget.School -> CourseRoute.TrainingSchools
    CourseQuickTarget.Certification -> CourseRoute.Certification
    CourseQuickTarget.AiNail -> CourseRoute.AiNail
}

/**
 * The list order is the order of the tiles in the row; each testTag is the handle UI tests use to
 * find a tile.
 */
private val courseQuickEntries = listOf(
    CourseQuickEntry("视频课程", R.drawable.ic_course_entry_video, CourseQuickTarget.Video, "course-entry-video"),
    CourseQuickEntry("直播课堂", R.drawable.ic_course_entry_live, CourseQuickTarget.Live, "course-entry-live"),
    CourseQuickEntry("达人直播", R.drawable.ic_course_entry_talent, CourseQuickTarget.TalentLive, "course-entry-talent-live"),
    CourseQuickEntry("美甲学校", R.drawable.ic_course_entry_school, CourseQuickTarget.School, "course-entry-school"),
    CourseQuickEntry("证书查询", R.drawable.ic_course_entry_cert, CourseQuickTarget.Certification, "course-entry-certification"),
    CourseQuickEntry("AI试甲", R.drawable.ic_entry_ai_nail, CourseQuickTarget.AiNail, "course-entry-ai-nail"),
)

/**
 * Shared chrome for every course page: a white 56dp bar with the back glyph and the title, then a
 * lazy list whose tag names the page; the back glyph carries the same tag on all pages.
 */
@Composable
private fun CoursePage(title: String, onBack: () -> Unit, tag: String, content: LazyListScope.() -> Unit) {
    Column(Modifier.fillMaxSize().background(MjbPage)) {
        Row(Modifier.fillMaxWidth().background(Color.White).height(56.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "‹",
                color = MjbText,
                fontSize = 32.sp,
                modifier = Modifier.clickable(onClick = onBack).padding(horizontal = 18.dp).testTag("courses-back"),
            )
            // The weight makes the title take the rest of the bar's width after the back glyph.
            Text(title, color = MjbText, style = MjbType.subtitle, modifier = Modifier.weight(1f))
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag(tag),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            content = content,
        )
    }
}

@Composable
private fun CourseHome(
    model: CoursesViewModel,
    state: CoursesUiState,
    token: String,
    selectedCategory: MutableState<String>,
    onBack: () -> Unit,
    open: (CourseRoute) -> Unit,
) {
    // Reading the value here makes a chip change recompose the whole list, switching between the
    // feed and a category's series.
    val selected = selectedCategory.value
    val onCollection = { collection: CourseCollection -> open(CourseRoute.Collection(collection)) }
    val onSeries = { series: CourseSeriesPackage -> open(CourseRoute.Series(series)) }
    CoursePage("教程", onBack, "courses-list") {
        item { CourseQuickEntries { open(it.courseRoute()) } }
        item {
            // "推荐" is always the first chip; picking a chip both selects it and asks the model for
            // that title's series.
            CourseCategoryChips(listOf("推荐") + state.categories.map { it.title }, selected) {
                selectedCategory.value = it
                model.loadCategorySeries(it)
            }
        }
        // The loading row appears only while nothing is listed yet, so a reload over shown
        // collections keeps them without a spinner.
        if (state.loading && state.collections.isEmpty()) item { CourseRefreshingItem("正在加载课程") }
        // Retry reloads the whole home with the current token and force set.
        if (state.error.isNotBlank()) item { CourseRetryItem(state.error) { model.load(token, force = true) } }
        item { CourseHomeSectionTitle(selected) }
        if (selected == "推荐") {
            val collections = state.collections
            val collectionItem = CourseCollectionItemContent(collections, onCollection)
            // Keys carry a prefix per section, so a collection, a series and a study club entry
            // with the same id do not clash; a lazy list needs its keys unique.
            items(collections.size, key = { "collection-${collections[it].id}" }) { with(collectionItem) { invoke(it) } }
            // The load-more row exists only while the state has a next cursor, and it gets the
            // whole state to show its own progress.
            if (state.collectionsNextCursor != null) item { CourseLoadMoreItem(state) { model.loadMoreCollections(token) } }
            // With no series the section title is left out too.
            if (state.series.isNotEmpty()) {
                val seriesItem = CourseSeriesItemContent(state.series, onSeries)
                item { CourseSectionTitle("系列课") }
                items(state.series.size, key = { "series-${state.series[it].id}" }) { with(seriesItem) { invoke(it) } }
            }
            item { CourseSectionTitle("研习社") }
            val helpItems = state.studyClub.helpItems
            // The checks run in order, so loading wins over an error and an error wins over an
            // empty list; the empty case reuses the inline loading row for its message.
            when {
                state.studyClubLoading -> item { CourseInlineLoading("正在加载研习社") }
                // The study club has no load of its own here, so its retry reloads the whole home
                // with force.
                state.studyClubError.isNotBlank() -> item { CourseInlineRetry(state.studyClubError) { model.load(token, force = true) } }
                helpItems.isEmpty() -> item { CourseInlineLoading("研习社还没有新的求助") }
                else -> {
                    val helpItem = StudyClubItemContent(helpItems)
                    items(helpItems.size, key = { "study-club-${helpItems[it].id}" }) { helpItem(this, it) }
                }
            }
        } else {
            // A title with no entry yet gives null here; unless it is loading or failed, that case
            // lands in the empty result. For example, "X" in the loading set shows the loading
            // row, a failure shows a retry with "X", and an empty success shows the empty result.
            val series = state.categorySeries[selected]
            val error = state.categorySeriesErrors[selected].orEmpty()
            when {
                state.categorySeriesLoading.contains(selected) -> item { CourseCategoryLoadingItem(selected) }
                // The retry gets the loader and the title separately, so it asks again for the
                // same category.
                error.isNotBlank() -> item { CourseHomeMessageRetry(error, model::loadCategorySeries, selected) }
                series.isNullOrEmpty() -> item { CourseEmptyResultItem(selected, "") }
                else -> {
                    val seriesItem = CourseSeriesItemContent(series, onSeries)
                    items(series.size, key = { "category-series-${series[it].id}" }) { with(seriesItem) { invoke(it) } }
                }
            }
        }
    }
}

@Composable
private fun CourseQuickEntries(onEntry: (CourseQuickTarget) -> Unit) {
    // The row scrolls sideways, so tiles beyond the width stay reachable.
    Row(Modifier.fillMaxWidth().padding(vertical = 12.dp).horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
        courseQuickEntries.forEach { entry ->
            Column(
                Modifier
                    .semantics(mergeDescendants = true) { contentDescription = CourseAccessibilityLabels.quickEntry(entry.title) }
                    .clickable { onEntry(entry.target) }
                    .testTag(entry.testTag),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                MjbEntryTile(entry.drawable)
                Text(entry.title, color = MjbText, style = MjbType.caption, modifier = Modifier.padding(top = 4.dp))
            }
        }
    }
}

@Composable
private fun CourseCategoryChips(titles: List<String>, selected: String, onSelect: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        titles.forEach { title ->
            Text(
                title,
                color = if (title == selected) Color.White else MjbBrandAction,
                style = MjbType.label,
                modifier = Modifier
                    .background(if (title == selected) MjbBrandAction else MjbSoftPink, RoundedCornerShape(16.dp))
                    .semantics { contentDescription = CourseAccessibilityLabels.category(title) }
                    .clickable { onSelect(title) }
                    .testTag("course-category-$title")
                    .padding(horizontal = 14.dp, vertical = 6.dp),
            )
        }
    }
}

/** The directory of course categories, searched by name; a category opens its courses. */
@Composable
private fun CourseCategoryDirectory(
    state: CoursesUiState,
    onBack: () -> Unit,
    onCategory: (CourseCategory) -> Unit,
) {
    // The query lives only while the directory is shown; reopening the directory starts with an
    // empty search.
    val query = remember { mutableStateOf("") }
    val normalizedQuery = query.value.trim()
    // A category stays when the trimmed query is blank, or is contained in its title or in any
    // child's title. For example, " 法式 " becomes "法式" and keeps a category whose child is "法式美甲".
    val categories = state.categories.filter { category ->
        normalizedQuery.isBlank() || category.title.contains(normalizedQuery) || category.children.any { it.title.contains(normalizedQuery) }
    }
    val categoryItem = CourseCategoryDirectoryItemContent(categories, onCategory)
    CoursePage("视频课程", onBack, "course-directory") {
        item {
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it.take(20) },
                placeholder = { Text("搜索课程分类", color = MjbMuted) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("course-directory-search"),
            )
        }
        item { CourseCategoryTitle(normalizedQuery) }
        when {
            // The loading row shows only when no categories exist yet; otherwise an empty filter
            // result shows the empty item with the query.
            state.categories.isEmpty() && state.loading -> item { CourseInlineLoading("正在加载课程分类") }
            categories.isEmpty() -> item { CourseEmptyResultItem("", normalizedQuery) }
            else -> items(categories.size, key = { "directory-${categories[it].id}" }) { categoryItem(this, it) }
        }
    }
}

/** A collection: its header (refreshed on entry), its lessons and their next pages. */
@Composable
private fun CourseCollectionPage(course: CourseCollection, token: String, onBack: () -> Unit, onLesson: (CourseLesson) -> Unit) {
    val scope = rememberCoroutineScope()
    // Every remembered value here is keyed on the collection id, so opening another collection
    // resets the header, errors, cursors and paging, while recompositions keep them.
    val displayCourse = remember(course.id) { mutableStateOf(course) }
    val refreshError = remember(course.id) { mutableStateOf("") }
    val refreshing = remember(course.id) { mutableStateOf(false) }
    // The cursors already asked are shared by the header refresh and the load-more row, so both
    // see one record for this collection.
    val seenLessonCursors = remember(course.id) { mutableStateOf(emptySet<String>()) }
    val loadingMore = remember(course.id) { mutableStateOf(false) }
    val loadMoreError = remember(course.id) { mutableStateOf("") }
    // A missing limit becomes 25 and a missing offset becomes 0, so a call without them asks for
    // the first window.
    val loadDetail: suspend (String, Int?, Int?, String) -> CourseCollection = { id, limit, offset, accessToken ->
        AppGraph.api.courseCollectionDetail(id, limit ?: 25, offset ?: 0, accessToken)
    }
    // The detail is refreshed once per collection id, with displayCourse replaced by the fresh
    // result.
    LaunchedEffect(course.id) { courseDetailRefresh(scope, refreshing, refreshError, loadDetail, course, token, displayCourse, seenLessonCursors) }

    val current = displayCourse.value
    val lessons = current.lessons
    val nextCursor = current.nextLessonsCursor
    CoursePage("课程详情", onBack, "course-collection") {
        // The header gets the collection as it was opened, together with the shared state it
        // refreshes into.
        item { CourseCollectionHeader(course, token, loadDetail, scope, displayCourse, refreshError, refreshing, seenLessonCursors) }
        // An empty lesson list shows the policy's empty text, which stays until a refresh or page
        // brings lessons.
        if (lessons.isEmpty()) item { CourseInlineLoading(CourseDetailStatusPolicy.emptyLessons) }
        items(lessons.size, key = { "lesson-${lessons[it].id}" }) { CourseLessonItem(lessons, it, onLesson) }
        // The load-more row needs both the more flag and a cursor; its offset comes from the
        // cursor and is null for a cursor that is not a non-negative number.
        if (current.hasMoreLessons && nextCursor != null) {
            item {
                CourseCollectionDetailLoadMoreItem(
                    loadingMore, nextCursor, seenLessonCursors, loadMoreError, scope, loadDetail, displayCourse,
                    courseLessonOffsetForContract(nextCursor), token,
                )
            }
        }
    }
}

@Composable
private fun CourseSeriesPage(series: CourseSeriesPackage, onBack: () -> Unit, onLesson: (CourseLesson) -> Unit) {
    // The lesson objects come from lessonItems; the plain lesson names are only used for the text
    // shown when there are none.
    val lessons = series.lessonItems
    CoursePage("系列课", onBack, "course-series") {
        item {
            Column(Modifier.padding(vertical = 12.dp)) {
                Text(series.title, color = MjbText, style = MjbType.display)
                if (series.subtitle.isNotBlank()) Text(series.subtitle, color = MjbMuted, style = MjbType.label, modifier = Modifier.padding(top = 8.dp))
                // Blank parts are dropped before joining. For example, meta "12节", an empty price
                // and rights "永久" give "12节 · 永久".
                val meta = listOf(series.meta, series.seriesPriceText, series.rightsText).filter(String::isNotBlank).joinToString(" · ")
                if (meta.isNotBlank()) Text(meta, color = MjbBrandAction, style = MjbType.body, modifier = Modifier.padding(top = 8.dp))
            }
        }
        if (lessons.isEmpty()) {
            // Without lesson objects, the names are joined with "、" as one line, or the policy's
            // empty text when that is blank.
            item { CourseInlineLoading(series.lessons.joinToString("、").ifBlank { CourseDetailStatusPolicy.emptyLessons }) }
        }
        items(lessons.size, key = { "series-lesson-${lessons[it].id}" }) { CourseLessonItem(lessons, it, onLesson) }
    }
}

/** A lesson: its video (or what unlocks it), collect and homework, the comment form, and the collection's other lessons. */
@Composable
private fun CourseLessonPage(
    lesson: CourseLesson,
    collection: CourseCollection,
    token: String,
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onLesson: (CourseLesson) -> Unit,
) {
    // The message and draft are keyed on the lesson id, so switching to a sibling lesson clears
    // both; the message is shared by the two interaction items below.
    val message = remember(lesson.id) { mutableStateOf("") }
    val commentDraft = remember(lesson.id) { mutableStateOf("") }
    // Siblings are matched by id, so the open lesson is left out of the directory.
    val others = collection.lessons.filter { it.id != lesson.id }
    CoursePage(collection.title, onBack, "course-lesson") {
        item { CourseLessonVideo(lesson, token) }
        // The interaction item is built as content and then run with this item's scope.
        item { LessonInteractionItem(lesson, token, message, onLogin)(this) }
        item { CourseLessonInteractionItem(commentDraft, message, token, onLogin) }
        if (others.isNotEmpty()) {
            item { CourseSectionTitle("课程目录") }
            items(others.size, key = { "other-lesson-${others[it].id}" }) { CourseLessonItem(others, it, onLesson) }
        }
    }
}

/**
 * The lesson's video from its signed playback address: checked for freshness before each start,
 * and read once more after a playback error.
 */
@Composable
private fun CourseLessonVideo(lesson: CourseLesson, token: String) {
    val scope = rememberCoroutineScope()
    // The session is keyed on both the lesson and the token, and the state below is keyed on the
    // session, so either change drops the old address, position and status.
    val session = remember(lesson.id, token) { CoursePlaybackSession({ courseLessonPlaybackSession(lesson, token) }) }
    val playback = remember(session) { mutableStateOf<CourseLessonPlayback?>(null) }
    // It is bumped each time an address is shown; the view only reloads when this differs from the
    // version it last loaded.
    val sourceVersion = remember(session) { mutableIntStateOf(0) }
    val runtime = remember(session) { CourseVideoRuntimeState() }
    // A playable lesson starts with the loading text; otherwise the diamond price is shown, then
    // the status text, then "需解锁" when both are blank.
    val status = remember(session) { mutableStateOf(if (lesson.canPlay) "正在读取课程视频" else lesson.diamondPriceText.ifBlank { lesson.statusText }.ifBlank { "需解锁" }) }
    // Setting the playback and bumping the version together is what makes the update block load
    // the new address.
    val show = { next: CourseLessonPlayback ->
        playback.value = next
        sourceVersion.intValue += 1
    }
    // Only a playable lesson asks for an address on entry; a locked one keeps its status text.
    if (lesson.canPlay) {
        LaunchedEffect(session) {
            runCatching { session.loadForEntry() }
                .onSuccess(show)
                .onFailure { status.value = "课程视频暂时无法播放：${it.message.orEmpty()}" }
        }
    }
    Box(
        Modifier.fillMaxWidth().padding(top = 12.dp).aspectRatio(16f / 9f).background(Color.Black, RoundedCornerShape(8.dp)).testTag("course-lesson-video"),
        contentAlignment = Alignment.Center,
    ) {
        val current = playback.value
        if (current == null) {
            Text(status.value, color = Color.White, style = MjbType.body, textAlign = TextAlign.Center, modifier = Modifier.padding(16.dp))
        } else {
            AndroidView(
                factory = { viewContext ->
                    RefreshingCourseVideoView(viewContext).apply {
                        setMediaController(MediaController(viewContext))
                        // Each start asks the session whether the address must be refreshed first;
                        // the in-flight flag drops extra taps while one check runs.
                        onStartRequested = {
                            if (!runtime.refreshInFlight) {
                                runtime.refreshInFlight = true
                                scope.launch {
                                    runCatching { session.ensureFreshBeforePlayback() }
                                        .onSuccess { refresh ->
                                            if (refresh.refreshed) {
                                                // The position is saved before the new address is
                                                // shown, so the update block can seek back to it
                                                // after reloading.
                                                runtime.positionMs = currentPosition
                                                show(refresh.playback)
                                            } else {
                                                // The address is still fresh, so playback starts at
                                                // once without reloading.
                                                startAfterFreshnessCheck()
                                            }
                                        }
                                        .onFailure {
                                            status.value = "课程视频暂时无法播放：${it.message.orEmpty()}"
                                            // Clearing the playback replaces the view with the
                                            // status text.
                                            playback.value = null
                                        }
                                    // The flag is cleared after both success and failure, so a
                                    // later start can check again.
                                    runtime.refreshInFlight = false
                                }
                            }
                        }
                        // The position is kept so a recovered address resumes where playback
                        // stopped; returning true tells the view the error is handled, so the view
                        // does not show its own error dialog.
                        setOnErrorListener { _, _, _ ->
                            runtime.positionMs = currentPosition
                            scope.launch {
                                // getOrNull turns both a failed recovery and a null result into
                                // the failure branch.
                                val recovered = runCatching { session.recoverOnceAfterPlaybackError() }.getOrNull()
                                if (recovered != null) show(recovered) else {
                                    status.value = "课程视频播放失败，请稍后重试"
                                    playback.value = null
                                }
                            }
                            true
                        }
                    }
                },
                update = { view ->
                    // A new address (on entry or after a refresh) is loaded once, from where the
                    // old one stopped.
                    if (runtime.loadedSourceVersion != sourceVersion.intValue) {
                        runtime.loadedSourceVersion = sourceVersion.intValue
                        // The address is normalized before parsing.
                        view.setVideoURI(Uri.parse(normalizeCourseMediaUrl(current.videoUrl)))
                        // A saved position greater than 0 is resumed; a first load starts from the
                        // beginning.
                        if (runtime.positionMs > 0) view.seekTo(runtime.positionMs)
                        // Version 1 is the first address on entry, which waits for the user's
                        // start; from version 2 on (after a refresh or a recovery) playback starts
                        // again by itself when shouldPlay is set.
                        if (runtime.shouldPlay && sourceVersion.intValue > 1) view.startAfterFreshnessCheck()
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/** Live lessons by mode (classroom or talent); a lesson with a replay opens it. */
@Composable
private fun CourseLiveLessonsPage(initialMode: String, onBack: () -> Unit, onLive: (CourseLiveLesson) -> Unit) {
    // The mode starts from initialMode and is reset when that changes; the tabs below change it.
    val mode = remember(initialMode) { mutableStateOf(initialMode) }
    val lessons = remember { mutableStateOf<List<CourseLiveLesson>>(emptyList()) }
    val refreshing = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    // The retry item bumps this counter, which reruns the load effect.
    val refreshVersion = remember { mutableStateOf(0) }
    // The load reruns when the mode or the retry counter changes; a change of key cancels the
    // earlier run.
    LaunchedEffect(mode.value, refreshVersion.value) {
        refreshing.value = true
        error.value = ""
        // On failure the last list is kept, so the earlier lessons stay under the error.
        runCatching { AppGraph.api.courseLiveLessons(mode.value) }
            .onSuccess { lessons.value = it }
            .onFailure { error.value = "直播课程暂时没有加载出来，点这里重试" }
        refreshing.value = false
    }
    val items = lessons.value
    CoursePage("直播课堂", onBack, "course-live-lessons") {
        item {
            Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("classroom" to "直播课堂", "talent" to "达人直播").forEach { (value, label) ->
                    Text(
                        label,
                        color = if (mode.value == value) Color.White else MjbBrandAction,
                        style = MjbType.label,
                        modifier = Modifier
                            .background(if (mode.value == value) MjbBrandAction else MjbSoftPink, RoundedCornerShape(16.dp))
                            .semantics { contentDescription = CourseSpecialtyAccessibilityLabels.liveMode(label) }
                            .clickable { mode.value = value }
                            .testTag("course-live-mode-$value")
                            .padding(horizontal = 14.dp, vertical = 6.dp),
                    )
                }
            }
        }
        if (refreshing.value) item { CourseLiveRefreshingItem("正在刷新直播课程")(this) }
        if (error.value.isNotBlank()) item { CourseLiveRetryItem(error.value, refreshVersion)(this) }
        // The empty text shows only when the load ended without error and with no lessons.
        if (!refreshing.value && error.value.isBlank() && items.isEmpty()) item { CourseInlineLoading("暂时还没有直播课程") }
        // The lessons stay listed during a refresh, under the refreshing row.
        items(items.size, key = { "live-${items[it].id}" }) { CourseLiveLessonsItem(items, onLive, it) }
    }
}

@Composable
private fun CourseTrainingSchoolsPage(onBack: () -> Unit) {
    val schools = remember { mutableStateOf<List<CourseTrainingSchool>>(emptyList()) }
    val refreshing = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    val refreshVersion = remember { mutableStateOf(0) }
    // As with live lessons, the retry counter reruns the load, and a failure keeps the last
    // schools listed.
    LaunchedEffect(refreshVersion.value) {
        refreshing.value = true
        error.value = ""
        runCatching { AppGraph.api.courseTrainingSchools() }
            .onSuccess { schools.value = it }
            .onFailure { error.value = "美甲学校暂时没有加载出来，点这里重试" }
        refreshing.value = false
    }
    val items = schools.value
    CoursePage("美甲学校", onBack, "course-training-schools") {
        if (refreshing.value) item { CourseTrainingSchoolsRefreshingItem("正在刷新美甲学校") }
        if (error.value.isNotBlank()) item { CourseTrainingSchoolsRefreshErrorItem(error.value, refreshVersion) }
        // The empty text shows only when the load ended without error and with no schools.
        if (!refreshing.value && error.value.isBlank() && items.isEmpty()) item { CourseInlineLoading("暂时还没有开课的美甲学校") }
        items(items.size, key = { "school-${items[it].id}" }) { CourseTrainingSchoolItem(items, it) }
    }
}

/**
 * CPMA certification: the public certificate lookup (name or number, with a captcha), and the
 * customer's own records, read for the login or found by an SMS code to the sign-up phone.
 */
@Composable
private fun CourseCertificationPage(session: SessionStore, token: String, onBack: () -> Unit, onLogin: () -> Unit) {
    // The self state starts as Loading until the first run of the effect below settles it.
    val selfState = remember { mutableStateOf(CpmaSelfUiState(CpmaSelfStatus.Loading)) }
    val refreshVersion = remember { mutableStateOf(0) }
    val showPublicLookup = remember { mutableStateOf(false) }
    val showSmsLookup = remember { mutableStateOf(false) }
    // Reruns on a token change or a refresh; a blank token makes no call and shows the signed-out
    // state with the other lookup offered.
    LaunchedEffect(token, refreshVersion.value) {
        if (token.isBlank()) {
            selfState.value = CpmaSelfUiState(CpmaSelfStatus.SignedOut, alternateLookupAvailable = true)
            return@LaunchedEffect
        }
        selfState.value = CpmaSelfUiState(CpmaSelfStatus.Loading)
        // Success and failure each go through a contract mapper, so any exception becomes a
        // failure state rather than escaping the effect.
        selfState.value = runCatching { AppGraph.api.cpmaAuthenticatedSelf(token) }
            .fold(::cpmaSelfUiStateForContract, ::cpmaSelfFailureStateForContract)
    }
    CoursePage("证书查询", onBack, "course-certification") {
        item { CourseCertificationPublicLookupItem(showPublicLookup)(this) }
        item { CourseCertificationItemContent(onLogin, selfState, refreshVersion, showSmsLookup)(this) }
    }
    // The sheets are drawn after the page, over it, for as long as their flags are set; dismissing
    // clears the flag.
    if (showPublicLookup.value) {
        CpmaPublicCertificateLookupSheet(onDismiss = { showPublicLookup.value = false })
    }
    if (showSmsLookup.value) {
        // The SMS form starts with the stored customer phone; a verified result replaces the self
        // state until the token or the refresh counter next changes.
        CpmaSmsLookupSheet(
            defaultPhone = session.customerPhone,
            onDismiss = { showSmsLookup.value = false },
            onVerified = { verified -> selfState.value = CpmaSelfUiState(CpmaSelfStatus.SmsVerified, verified.records, alternateLookupAvailable = true) },
        )
    }
}

/**
 * After a token change the customer's collections, their page cursor and etag, and the study
 * club are the old account's: they go, and the next load reads them for the new token. The
 * public catalog (categories, series) stays.
 */
internal fun courseStateAfterTokenTransitionForContract(state: CoursesUiState, previousToken: String, token: String): CoursesUiState =
    if (previousToken == token) state else state.copy(
        collections = emptyList(),
        collectionsNextCursor = null,
        collectionsEtag = "",
        studyClub = CourseStudyClubPayload(),
        studyClubLoading = true,
        studyClubError = "",
        loading = true,
        loadingMore = false,
        error = "",
    )

/**
 * A load for the same token reuses what is shown (the last known good) unless forced, a load is
 * running, or a part is missing or failed.
 */
internal fun courseLoadCanReuseLocalLkgForContract(
    forceRefresh: Boolean,
    sameToken: Boolean,
    loading: Boolean,
    hasCollections: Boolean,
    hasCategories: Boolean,
    hasSeries: Boolean,
    studyClubLoading: Boolean,
    studyClubError: String,
): Boolean = !forceRefresh && sameToken && !loading && hasCollections && hasCategories && hasSeries &&
    !studyClubLoading && studyClubError.isBlank()

/**
 * The cursor to ask next: the server's, unless it is blank, the one just asked, or one already
 * asked in this run (a repeat would loop); "" ends paging.
 */
internal fun courseNextLessonsCursorForContract(requestedCursor: String, serverCursor: String, seenCursors: Set<String>): String {
    // Surrounding whitespace is trimmed from the server cursor before it is compared.
    val next = serverCursor.trim()
    // For example, with "25" asked: " 50 " gives "50"; "25" gives "" because it is the cursor just
    // asked; "50" also gives "" when "50" is already in the seen set; a blank cursor gives "".
    return if (next.isBlank() || next == requestedCursor || next in seenCursors) "" else next
}

/** A lessons cursor is the offset of the next lesson window; anything else (or blank) is none. */
internal fun courseLessonOffsetForContract(cursor: String): Int? = cursor.trim().toIntOrNull()?.takeIf { it >= 0 }

/** A next page of collections: a collection already shown gets the page's further lessons, a new one is added. */
internal fun mergeCourseCollectionPages(current: List<CourseCollection>, page: List<CourseCollection>): List<CourseCollection> {
    // Page entries are looked up by id; a shown collection's place in the list never changes.
    val pageById = page.associateBy { it.id }
    // A shown collection that is also on the page gets its lessons merged, and then the page's
    // more flag and cursor, so its paging follows the newest page.
    val merged = current.map { shown ->
        pageById[shown.id]?.let { next ->
            mergeLessons(shown, next).copy(hasMoreLessons = next.hasMoreLessons, nextLessonsCursor = next.nextLessonsCursor)
        } ?: shown
    }
    val shownIds = current.map { it.id }.toSet()
    // New collections go after the shown ones in page order. For example, shown [A, B] and page
    // [B', C] give [A, B merged with B', C].
    return merged + page.filter { it.id !in shownIds }
}
