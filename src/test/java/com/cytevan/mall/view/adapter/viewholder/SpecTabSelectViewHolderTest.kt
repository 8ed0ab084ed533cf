/*
 * Checks that SpecTabSelectViewHolder replaces its tabs when it is bound again, instead of adding
 * to them. It binds a one-tab model and then a two-tab model. llSpecTab must then hold exactly two
 * children whose tvTab texts follow the second model's order.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.app.Application
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.data.pojo.mall.GoodsCategoryOption
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.ColorSpecSelectionAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The category tabs above the colour list of a goods' spec choice.
 */
@RunWith(RobolectricTestRunner::class)
class SpecTabSelectViewHolderTest {

    @Test
    fun aHolderBoundAgainShowsTheNewTabs() {
        AppContextHelper.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The holder is built from the real item layout and a ColorSpecSelectionAdapter on a
        // started activity, so binding runs against the views the app inflates.
        val holder = SpecTabSelectViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.item_unit_spec_tab_select, null, false),
            ColorSpecSelectionAdapter(activity)
        )

        holder.onBindView(SpecTabSelectAdapterModel(listOf(GoodsCategoryOption("全部", "all")), null), 0)
        holder.onBindView(SpecTabSelectAdapterModel(listOf(GoodsCategoryOption("新品", "new"), GoodsCategoryOption("热卖", "hot")), null), 0)

        val tabs = holder.itemView.findViewById<LinearLayout>(R.id.llSpecTab)
        // Every child is read by index, so a leftover 全部 tab from the first bind would make the
        // list three long and fail the check.
        assertEquals(listOf("新品", "热卖"), (0 until tabs.childCount).map { tabs.getChildAt(it).findViewById<TextView>(R.id.tvTab).text.toString() })
    }
}
