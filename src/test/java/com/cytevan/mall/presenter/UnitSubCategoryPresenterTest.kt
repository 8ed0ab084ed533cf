/*
 * A stub view records the thread of each setListInteractMode call and sets loaded when the slots
 * load. loadResourceSlotByIdFromArgs is given an empty list and waitFor holds until loaded is
 * true. The recorded threads are then compared, twice over, with the main looper's thread.
 */
package com.cytevan.mall.presenter

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mall sub-category's resource slots: the presenter calls its view on the main thread only. */
@RunWith(RobolectricTestRunner::class)
class UnitSubCategoryPresenterTest {

    @Test
    fun slotsWithoutTabsTurnLoadMoreOffOnTheMainThread() {
        // A thread-safe list is used, as the calls may come from whichever thread the presenter
        // uses.
        val threads = CopyOnWriteArrayList<Thread>()
        var loaded = false
        val view = object : UnitSubCategoryProtocol.View {
            override fun setListInteractMode(isRefreshEnable: Boolean, isLoadMoreEnable: Boolean) { threads.add(Thread.currentThread()) }
            override fun onLoadingResourceSlotByIdSuccess() { loaded = true }
            override fun onLoadingResourceSlotByIdFailure() {}
            override fun onLoadingResourceSlotByIdRangeSuccess(positionStart: Int, itemCount: Int) {}
            override fun onLoadResourceSlotByMGoodsIdSuccess() {}
            override fun onLoadResourceSlotByMGoodsIdFailure() {}
            override fun showLoading(loadingText: String?) {}
            override fun dismissLoading() {}
            override fun getContext(): Context = ApplicationProvider.getApplicationContext()
            override fun showToast(toast: String?) {}
        }

        UnitSubCategoryPresenter(view).loadResourceSlotByIdFromArgs(emptyList())
        // This waits until onLoadingResourceSlotByIdSuccess has run; the assertion below is
        // meaningful only after that.
        waitFor { loaded }

        // once on the call, once more (load-more off) when the slots without tabs are built
        assertEquals(List(2) { Looper.getMainLooper().thread }, threads)
    }
}
