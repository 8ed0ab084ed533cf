/*
 * Builds a new DiscoverCommunityFragment on each createFragment call, for the fourth tab of the
 * discover page.
 */
package com.cytevan.fragments.index

import androidx.fragment.app.Fragment

import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.fragments.DiscoverCommunityFragment

internal class CommunityFragmentInitializer : XFragmentUtil.InitFragmentListener {
    companion object {
        /**
         * Holds no state, so one shared instance is enough.
         */
        val instance = CommunityFragmentInitializer()
    }

    override fun createFragment(): Fragment = createCommunityFragment()

    fun createCommunityFragment() = DiscoverCommunityFragment.newInstance()
}
