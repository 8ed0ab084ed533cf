/*
 * Builds a new DiscoverPurchaseFragment on each createFragment call, for the second tab of the
 * discover page.
 */
package com.cytevan.fragments.index

import androidx.fragment.app.Fragment

import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.fragments.DiscoverPurchaseFragment

internal class PurchaseFragmentInitializer : XFragmentUtil.InitFragmentListener {
    companion object {
        /**
         * Holds no state, so one shared instance is enough.
         */
        val instance = PurchaseFragmentInitializer()
    }

    override fun createFragment(): Fragment = createPurchaseFragment()

    fun createPurchaseFragment() = DiscoverPurchaseFragment.newInstance()
}
