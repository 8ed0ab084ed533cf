/*
 * Builds a new IndexRecommendFragment on each createFragment call, for the first tab of the
 * discover page, which is shown by default.
 */
package com.cytevan.fragments.index

import androidx.fragment.app.Fragment

import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.fragments.index.recommends.IndexRecommendFragment

internal class RecommendFragmentInitializer : XFragmentUtil.InitFragmentListener {
    companion object {
        /**
         * Holds no state, so one shared instance is enough.
         */
        val instance = RecommendFragmentInitializer()
    }

    override fun createFragment(): Fragment = createRecommendFragment()

    fun createRecommendFragment() = IndexRecommendFragment.newInstance()
}
