/*
 * Lifecycle delegate that starts or stops animated WebP in the item views of the RecyclerView
 * given by IRecyclerViewProvider. Four host callbacks decide whether the fragment is showing and
 * pass that result to updateAnimatedWebP: hidden change, resume, stop and user-visible hint.
 * updateAnimatedWebP walks the layout manager's attached children. A holder implementing
 * ISupportWebpViewHolder is toggled directly. A ResourceSlotBaseViewHolder has its resourceSlot
 * toggled instead, when that slot implements the interface.
 */
package com.cytevan.core.business_center.views.fragment

import androidx.fragment.app.Fragment
import com.cytevan.core.business_center.fragment.base.AbsLifecycleDelegate
import com.cytevan.core.business_center.views.IRecyclerViewProvider
import com.cytevan.core.business_center.views.ISupportWebpViewHolder
import com.cytevan.core.business_center.views.solt.ResourceSlotBaseViewHolder

/**
 * desc   :  1、fragment 生命周期
 *           2、fragment 显示隐藏；fragment viewpaper显示隐藏
 *
 */
class AutoStartAndStopWebPLifecyclerDelegate(
    private val hostFragment: Fragment,
    private val provider: IRecyclerViewProvider
) : AbsLifecycleDelegate() {

    /**
     * Only children attached to the layout manager are visited; detached holders keep their last
     * state. The method returns silently if the RecyclerView or its layout manager is null.
     */
    private fun updateAnimatedWebP(shouldStartAnimatedWebP: Boolean) {
        provider.provideRecyclerView()?.let {
            val layoutManager = it.layoutManager ?: return
            for (index in 0 until layoutManager.childCount) {
                // The when has no else branch, so holders of any other type are left untouched.
                layoutManager.getChildAt(index)?.let { view ->
                    when (val holder = it.findContainingViewHolder(view)) {
                        is ISupportWebpViewHolder -> {
                            if (shouldStartAnimatedWebP) {
                                holder.startAnimatedWebP()
                            } else {
                                holder.stopAnimatedWebP()
                            }
                        }
                        is ResourceSlotBaseViewHolder<*> -> {
                            // A null resourceSlot, or one that does not implement
                            // ISupportWebpViewHolder, is skipped.
                            holder.resourceSlot?.let { resourceSlot ->
                                when (resourceSlot) {
                                    is ISupportWebpViewHolder -> {
                                        if (shouldStartAnimatedWebP) {
                                            resourceSlot.startAnimatedWebP()
                                        } else {
                                            resourceSlot.stopAnimatedWebP()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateAnimatedWebP(shouldStartAnimatedWebP = !hidden)
    }

    override fun onResume() {
        super.onResume()
        // With no parent fragment, the parent counts as visible. Otherwise the parent's
        // userVisibleHint and isVisible must both be true.
        var parentFragmentVisible = true
        hostFragment.parentFragment?.let {
            parentFragmentVisible = it.userVisibleHint && it.isVisible
        }
        // Example: parent visible, host isVisible true but userVisibleHint false gives false, so
        // animations are stopped on resume.
        val shouldStartAnimWebP = parentFragmentVisible && hostFragment.userVisibleHint && hostFragment.isVisible
        updateAnimatedWebP(shouldStartAnimatedWebP = shouldStartAnimWebP)
    }

    override fun onStop() {
        super.onStop()
        // Stops unconditionally, whatever the visibility state.
        updateAnimatedWebP(shouldStartAnimatedWebP = false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Uses the hint alone, without the parent and isVisible checks that onResume applies.
        updateAnimatedWebP(shouldStartAnimatedWebP = isVisibleToUser)
    }
}
