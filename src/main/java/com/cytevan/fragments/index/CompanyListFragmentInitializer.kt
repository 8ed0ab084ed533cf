/*
 * Builds a new CompanyListFragment on each createFragment call, for the fifth and last tab of the
 * discover page.
 */
package com.cytevan.fragments.index

import androidx.fragment.app.Fragment

import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.fragments.CompanyListFragment

internal class CompanyListFragmentInitializer : XFragmentUtil.InitFragmentListener {
    companion object {
        /**
         * Holds no state, so one shared instance is enough.
         */
        val instance = CompanyListFragmentInitializer()
    }

    override fun createFragment(): Fragment = createCompanyListFragment()

    fun createCompanyListFragment() = CompanyListFragment.newInstance()
}
