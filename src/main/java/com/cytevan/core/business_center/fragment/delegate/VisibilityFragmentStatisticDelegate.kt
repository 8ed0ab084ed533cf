/*
 * Reports page visits from resume, pause and hidden-state changes, but only while the parent
 * fragment is visible.
 */
package com.cytevan.core.business_center.fragment.delegate

/** 基于Fragment可见性进行页面统计 */
class VisibilityFragmentStatisticDelegate(host: FragmentStatisticHost?) : ViewPagerFragmentStatisticDelegate(host) {
    override fun onResume() {
        if (host?.isVisible() == true && isParentFragmentVisible) {
            reportUserVisited(true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Needs only isAdded: hiding reports false, showing reports true.
        if (host?.isAdded() == true && isParentFragmentVisible) {
            reportUserVisited(!hidden)
        }
    }

    override fun onPause() {
        if (host?.isVisible() == true && isParentFragmentVisible) {
            reportUserVisited(false)
        }
    }

    /**
     * Empty and without a super call, so the inherited hint-based reporting never runs.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    }
}
