/*
 * Makes a web page fragment also run a tab delegate. initLifecycleDelegate adds a
 * TabFragmentDelegate to whatever delegate the parent builds. newInstance stores the page name,
 * title, URL and title-hiding flag in the arguments bundle.
 */
package com.cytevan.mall.view.fragment

import android.os.Bundle
import android.view.View
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.base.LifecycleDelegateProxy
import com.cytevan.core.business_center.fragment.delegate.TabFragmentDelegate

class WebTabFragment : WebFragment() {

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate? {
        val lifecycleDelegate = super.initLifecycleDelegate()
        // If the parent already returns a proxy, the tab delegate is appended to it and that proxy
        // is returned. Otherwise a new proxy holds the tab delegate first and then the parent's
        // delegate.
        if (lifecycleDelegate is LifecycleDelegateProxy) {
            lifecycleDelegate.addDelegate(TabFragmentDelegate(this, false, true))
        } else {
            val lifecycleDelegateProxy = LifecycleDelegateProxy()
            lifecycleDelegateProxy.addDelegate(TabFragmentDelegate(this, false, true))
            lifecycleDelegateProxy.addDelegate(lifecycleDelegate)
            return lifecycleDelegateProxy
        }
        return lifecycleDelegate
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Java callers can call this without Companion, and Kotlin callers may omit hideTitle.
         */
        @JvmStatic
        fun newInstance(pageName: String, title: String, webUrl: String, hideTitle: Boolean = false): WebTabFragment {
            return WebTabFragment().apply {
                arguments = Bundle().apply {
                    putString("params", pageName)
                    putString("title", title)
                    putString("url", webUrl)
                    putBoolean("hideTitle", hideTitle)
                }
            }
        }
    }
}
