/*
 * Shows each fragment page at 80% of the pager width, so a neighbouring page is visible beside the
 * current one; fm exposes the manager.
 */
package com.cytevan.core.business_center.views.solt

import androidx.fragment.app.FragmentManager

import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter

class ETieSeriesPageAdapter(private val fragmentManager: FragmentManager) : MJBFragmentPagerAdapter(fragmentManager) {
    override fun getPageWidth(position: Int): Float = 0.8f

    val fm: FragmentManager
        get() = fragmentManager
}
