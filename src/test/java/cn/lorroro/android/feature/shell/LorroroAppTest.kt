/*
 * Checks the shell's routing helpers without launching anything. openFeature and openDeepLink
 * write into two shared Compose states, the destination and the selected tab, and backTarget is
 * read off AppDestination values. The states start as no destination and the Home tab. Each test
 * mutates them in sequence, so an assertion sees the effect of every earlier call in the same
 * test.
 */
package cn.lorroro.android.feature.shell

import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.MainTab
import cn.lorroro.android.core.model.StoreSummary
import cn.lorroro.android.core.navigation.parseLorroroDeepLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shell's rules: feature names, deep links and back through returnTo. */
@RunWith(RobolectricTestRunner::class)
class LorroroAppTest {
    /**
     * A fresh state for each test, since JUnit creates a new instance for each test method.
     */
    private val destination = mutableStateOf<AppDestination?>(null)
    private val tab = mutableStateOf(MainTab.Home)

    @Test
    fun openFeatureMapsFeatureNames() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        openFeature(destination, tab, context, "我的取号")
        assertEquals(AppDestination.QueueRecords, destination.value)
        openFeature(destination, tab, context, "私聊")
        assertEquals(AppDestination.Messages(returnTo = null), destination.value)
        // a tab feature leaves the destination; an unknown name changes nothing
        destination.value = null
        openFeature(destination, tab, context, "首页搜索")
        assertEquals(MainTab.Gallery, tab.value)
        openFeature(destination, tab, context, "求职更多")
        assertNull(destination.value)
        assertEquals(MainTab.Gallery, tab.value)
    }

    @Test
    fun deepLinksOpenTheirTabOrDestination() {
        // The !! is there because parseLorroroDeepLink may return null. All three links here have
        // to parse.
        openDeepLink(parseLorroroDeepLink("lorroro://jobs")!!, destination, tab)
        assertEquals(MainTab.Jobs, tab.value)
        assertNull(destination.value)
        // An https link maps to the same store route. The path id 12 and the miniAppId query
        // become the StoreSummary, with an empty name because the link carries none.
        openDeepLink(parseLorroroDeepLink("https://m.salon-app.example/app/stores/12?miniAppId=m1")!!, destination, tab)
        assertEquals(AppDestination.StoreDetail(StoreSummary(id = 12, miniAppId = "m1", name = "")), destination.value)
        openDeepLink(parseLorroroDeepLink("lorroro://account/messages/notifications")!!, destination, tab)
        // The notifications path selects the messages tab at index 1.
        assertEquals(AppDestination.Messages(returnTo = null, initialTab = 1), destination.value)
    }

    @Test
    fun backFollowsReturnTo() {
        val item = GalleryItem(id = "7", title = "猫眼", imageUrl = "")
        val detail = AppDestination.GalleryDetail(item)
        val search = AppDestination.GallerySearch("猫眼", returnTo = detail)
        assertEquals(detail, search.backTarget())
        assertNull(detail.backTarget())
        val store = StoreSummary(id = 3, name = "店")
        // QueueAction is given no returnTo, yet it goes back to the detail of its own store.
        assertEquals(AppDestination.StoreDetail(store), AppDestination.QueueAction(store).backTarget())
        // a login asked for by a screen goes back to it
        assertEquals(detail, AppDestination.Account(returnTo = detail).backTarget())
        // the courses go back to the account that opened them, or to the tabs
        assertEquals(AppDestination.Account(), AppDestination.Courses(returnTo = AppDestination.Account()).backTarget())
        assertNull(AppDestination.Courses().backTarget())
    }
}
