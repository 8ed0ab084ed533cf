/*
 * Builds an L3CViewHolder on a bare FrameLayout and binds two ad items that share one title,
 * description and text. It then turns the vp_c pager by one page without animation and reads the
 * title and description views under it. Because the items are identical, the check does not depend
 * on which item the page change picks.
 */
package com.cytevan.mall.adapter.viewholder

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widgets.ViewPagerCompat
import com.cytevan.mall.R
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean
import com.cytevan.mall.model.MallAdGroupModel
import com.cytevan.mall.model.MallAdItemModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The three-picture carousel of the mall: under the pictures it shows the title, description and
 * price of the item next to the current page.
 */
@RunWith(RobolectricTestRunner::class)
class L3CViewHolderTest {

    @Test
    fun aTurnedPageShowsTheItemsTitleUnderTheTitleAndItsDescriptionUnderTheDescription() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The context helper is set up before the holder is created.
        AppContextHelper.init(app)
        val holder = L3CViewHolder.onCreateViewHolder(FrameLayout(app))
        val group = MallAdGroupModel()
        // Two items, so the pager has a next page to turn to.
        group.items = (0..1).map { MallAdItemModel().apply { title = "粉色猫眼"; desc = "三支装"; text = "39" } }

        holder.onBindViewHolder(BaseAdSectionBean(group))
        val pager = holder.itemView.findViewById<ViewPagerCompat>(R.id.vp_c)
        // false turns the page without a smooth scroll, so the change applies at once.
        pager.setCurrentItem(pager.currentItem + 1, false)

        assertEquals("粉色猫眼", holder.itemView.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("三支装", holder.itemView.findViewById<TextView>(R.id.tv_desc).text.toString())
    }
}
