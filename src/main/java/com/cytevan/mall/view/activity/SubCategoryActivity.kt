/*
 * Shows a mall sub-category page: it reads an id and a title from the launching intent, asks the
 * presenter for the first page of data, and lets the presenter's callback choose a multi-tab or
 * single-tab fragment for the container. The cart icon carries a badge with the unread-cart count,
 * set once after layout and again on each resume. Page enter and exit and each icon tap are logged
 * as page hits tagged with the page id. goActivity is the entry point that supplies the extras
 * initView reads.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.BadgePointUtil
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widgets.BadgeView
import com.cytevan.mall.R
import com.cytevan.mall.activity.CartActivity
import com.cytevan.mall.activity.GoodsCategoryActivity
import com.cytevan.mall.activity.SubResourceActivity
import com.cytevan.mall.presenter.SubCategoryPresenter
import com.cytevan.mall.presenter.SubCategoryProtocol
import com.cytevan.mall.util.PointUtil
import com.cytevan.mall.view.fragment.MultiTabSubCategoryFragment
import com.cytevan.mall.view.fragment.SingleTabSubCategoryFragment
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlinx.android.synthetic.main.activity_sub_category.*
import kotlin.jvm.JvmStatic

/**
 * 次分类二级分类
 */
@MJBRoute(value = ["lorroro://sub_category"])
class SubCategoryActivity : NewBaseMvpActivity<SubCategoryProtocol.Presenter>(), SubCategoryProtocol.View {


    override fun initPresenter(): SubCategoryProtocol.Presenter = SubCategoryPresenter(this)

    private lateinit var carBadgeView: BadgeView
    /**
     * Filled after the cart icon is laid out: endX is screen width minus the dp30 dimension, and
     * endY is half of the icon's bottom edge. For example, a 1080px screen with dp30 at 90px gives
     * endX 990.
     */
    private var endX: Int = 0
    private var endY: Int = 0
    private var title: String = ""
    private var pageId: String = ""

    override fun initView() {
        // Missing extras become empty strings rather than null, so pageId and title are always
        // non-null for the presenter, the fragments and tracking.
        title = intent.getStringExtra("title") ?: ""
        pageId = intent.getStringExtra("id") ?: ""
        tvTitle.text = title
        carBadgeView = BadgePointUtil.getCartBadge(mActivity, ivCart)

        // Deferred until ivCart has been measured and laid out, so ivCart.bottom holds a real
        // position and the badge margin applies to a placed view.
        ivCart.post {
            carBadgeView.setBadgeMargin(0, 0, 5, 0)
            endX = XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp30)
            endY = ivCart.bottom / 2
            PointUtil.setPointCount(MessageType.unreadcart, carBadgeView)
        }

        initClickAction()
        // The first-page load starts only after the click listeners are set, and it is skipped
        // when the presenter is null.
        presenter?.loadFirstPageData(pageId)
    }

    override fun handleMultiTabSituation(data: List<ResourceSlotModel>?){
        // Only the first result adds a fragment. A later call, or one after recreation restored a
        // fragment, keeps the fragment already in the container. commitAllowingStateLoss lets the
        // add run even after state was saved.
        val firstFragment = supportFragmentManager.findFragmentById(R.id.fl_container)
        if (firstFragment == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, MultiTabSubCategoryFragment.newInstance(pageId, title, data)).commitAllowingStateLoss()
        }
    }

    override fun handleSingleTabSituation(data: List<ResourceSlotModel>?) {
        val firstFragment = supportFragmentManager.findFragmentById(R.id.fl_container)
        if (firstFragment == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, SingleTabSubCategoryFragment.newInstance(pageId, title, data)).commitAllowingStateLoss()
        }
    }

    override fun buildProgressDialog(msg: String?, callback: XAlertDialogUtil.Callback?): Dialog {
        // The incoming callback is not forwarded; null is passed in its place.
        return XAlertDialogUtil.createTranslucenceDialog(mActivity, msg,false, null)
    }

    override fun onLoadingFirstPageDataSuccess(data: List<TypeViewModel>) {

    }

    override fun onCreateViewLayoutId(): Int = R.layout.activity_sub_category
    override fun onPause() {
        super.onPause()
        // Paired with the "enter" hit in onResume under the same page name and pageId, so each
        // visible stretch is logged as enter then out.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城品类页").pageParam(pageId).action("out").build())
    }

    override fun onResume() {
        super.onResume()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城品类页").pageParam(pageId).action("enter").build())
        // Relies on initView having set the lateinit carBadgeView before the first onResume. It
        // refreshes the count each time the page returns to the foreground.
        PointUtil.setPointCount(MessageType.unreadcart, carBadgeView)
    }

    /**
     * 初始化点击事件
     */
    private fun initClickAction() {
        ivSearch.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城品类页").pageParam(pageId).action("点击搜索").isOutpoint("1").build())
            // Assumes context is an Activity; the cast throws otherwise.
            RouteProxy.goActivity(context as Activity, "lorroro://mall_search")
        }
        ivBack.setOnClickListener{ finish() }
        ivCategory.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城品类页").pageParam(pageId).action("点击全部分类icon").isOutpoint("1").build())
            GoodsCategoryActivity.goActivity(mContext)
        }
        ivCart.setOnClickListener{
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城品类页").pageParam(pageId).action("点击购物车icon").isOutpoint("1").build())
            CartActivity.goActivity(mActivity)
        }
    }

    companion object {
        @JvmStatic
        fun goActivity(activity: Activity, id: String, title: String) {
            Intent(activity, SubCategoryActivity::class.java).apply {
                putExtra("id", id)
                putExtra("title", title)
            }.run {
                BaseActivity.startGoActivity(activity, this)
            }
        }
    }
}
