/*
 * Checks that RecommendGoodsSuitHelper rebinds a block it already built in a container instead of
 * keeping the first call's content. After a second call on the same LinearLayout, the first
 * child's tvTitle must show the second title.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The suit block under a goods shows a title row (at most four characters) and one row per goods.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendGoodsSuitHelperTest {

    @Test
    fun aRecycledBlockShowsTheNewShortTitle() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        val container = LinearLayout(app)
        RecommendGoodsSuitHelper.initRecommendGoodsSuitView(container, "搭配推荐", emptyList(), null)
        // The container is the same one, so the assertion fails if the helper keeps the title from
        // the first call.
        RecommendGoodsSuitHelper.initRecommendGoodsSuitView(container, "新品", emptyList(), null)
        assertEquals("新品", container.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
