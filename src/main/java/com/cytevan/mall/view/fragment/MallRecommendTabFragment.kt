/*
 * Loads the home resource data and, depending on the result, shows either a web page or a native
 * tab screen as the single child in flContainer. loadHomeAds starts a cached request in onCreate
 * and maps the response to a ResourceSlotBean. A non-empty forceUrl routes the result to
 * showWebFragment; any other result goes to showTabFragment. Each of these removes the other child
 * in the same transaction, so at most one of webFragment and tabFragment stays set. The request is
 * kept in a CompositeSubscription that onDestroy unsubscribes, and hidden state, visibility hints
 * and top clicks are passed on to the tab child.
 */
package com.cytevan.mall.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cytevan.core.business_center.fragment.base.BaseFragment
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.models.slot.ResourceSlotBean
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.doOnNextNotNull
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.mall.R
import com.cytevan.mall.fragment.ChoiceTabFragment
import com.cytevan.mall.network.MallApi
import com.cytevan.mall.util.ResourceTransFormerUtil
import rx.subscriptions.CompositeSubscription

class MallRecommendTabFragment : BaseFragment(), OnTopClickCallback {
    private var webFragment: WebFragment? = null
    private var tabFragment: ChoiceTabFragment? = null
    private var subscriptions: CompositeSubscription? = null


    /**
     * 请求广告接口
     * 有强制跳转这加载H5
     * 没有就加载原生
     */
    private fun loadHomeAds() {
        // Every result passes through the branch below. If the matching child already exists, it
        // is refreshed with the new data instead of being created again.
        RxRetrofit.Builder.newBuilder(context)
                .setWriteCacheOption(994)
                .setReadCacheOption(993)
                .build()
                .load(MallApi.getHomeResource())
                .compose(RxHelper.applySchedule())
                .flatMap(ResourceTransFormerUtil().resourceSlotToAdTransformer)
                .doOnNextNotNull { ad ->
                    ad.forceUrl?.let {
                        // An empty forceUrl counts as no URL and falls through to the native tab.
                        if (it.isNotEmpty()) {
                            showWebFragment(it)
                            // Returning from the lambda stops the tab fragment from also being
                            // shown for this result.
                            return@doOnNextNotNull
                        }
                    }
                    //tab 原生
                    showTabFragment(ad)
                }
                .let { subscriptions?.add(it) }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder must exist before loadHomeAds runs, because subscriptions?.add silently drops
        // the request when the field is null.
        if (subscriptions == null) subscriptions = CompositeSubscription()
        loadHomeAds()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view kept from an earlier creation is returned instead of inflating a new one. The
        // holder is recreated in case onDestroy cleared it.
        if (mView != null) {
            if (subscriptions == null) subscriptions = CompositeSubscription()
            return mView
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_recommend_tab
    }

    override fun findIdByView(root: View?) {
    }

    override fun initAllData() {
        XLogUtil.log().d("initAllData")
    }

    override fun setOnListener() {
    }


    /**
     * The field is reset to null only when the composite held subscriptions.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscriptions?.let {
            if (it.hasSubscriptions()) {
                it.unsubscribe()
                subscriptions = null
            }
        }
    }

    override fun onDestroyView() {
        mView?.let {
            // The kept view is detached from its old parent so that onCreateView can hand it to a
            // new container.
            if (it.parent != null) {
                (mView.getParent() as ViewGroup).removeView((mView))
            }
        }
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the tab child is told about the change; the web child is not.
        tabFragment?.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        tabFragment?.userVisibleHint = isVisibleToUser
    }

    companion object {
        @JvmStatic
        fun newInstance(): MallRecommendTabFragment {
            return MallRecommendTabFragment()
        }
    }

    override fun topClick() {
        tabFragment?.topClick()
    }


    /**
     * The first call creates the web child, clears and removes any tab child, and swaps it in
     * within one transaction. commitAllowingStateLoss is used because this runs from an
     * asynchronous result that may arrive after the state is saved.
     */
    private fun showWebFragment(url: String) {
        if (webFragment == null) {
            webFragment = WebFragment.newInstance("", "", url, true)
            webFragment!!.userVisibleHint = userVisibleHint
            val fragmentTransaction = childFragmentManager.beginTransaction()
            tabFragment?.let {
                it.clearData()
                fragmentTransaction.remove(tabFragment!!)
                tabFragment = null
            }

            fragmentTransaction.replace(R.id.flContainer, webFragment!!).commitAllowingStateLoss()
        } else {
            // Later calls reuse the existing web child and pass it the new URL.
            val result = webFragment!!.outsideRefreshData(url)
            XLogUtil.log().d("刷新是否成功：" + result)
        }
    }


    private fun showTabFragment(ad: ResourceSlotBean) {
        if (tabFragment == null) {
            tabFragment = ChoiceTabFragment.newInstance()
            // The new child starts with this fragment's current visibility hint, because later
            // hint changes reach it only through setUserVisibleHint here.
            tabFragment!!.userVisibleHint = userVisibleHint
            val mTransaction = childFragmentManager.beginTransaction()
            webFragment?.let {
                it.reset()
                mTransaction.remove(webFragment!!)
                webFragment = null
            }
            mTransaction.replace(R.id.flContainer, tabFragment!!).commitAllowingStateLoss()
        }
        // This runs on every result, including when the tab child already existed. The 500 ms
        // delay gives the asynchronous commit time to attach the child before it receives data. If
        // mView is null, no refresh is posted.
        mView?.postDelayed({
            val result = tabFragment?.outsideRefreshCacheData(ad)
            XLogUtil.log().d("刷新是否成功：" + result)
        }, 500)

    }
}
