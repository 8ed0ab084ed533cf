/*
 * Lists super-VIP exclusive courses. The presenter's loadData result arrives in successLoadData
 * and goes to a lazily created adapter that backs a vertical RecyclerView. Tapping a type-1 item
 * that is a VipCourseBean with a non-empty courseId logs the tap and routes to the course page for
 * that id. An options-menu item opens mall chat, and onDestroy detaches the adapter from the
 * RecyclerView.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.ChatUtil
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.mall.R
import com.cytevan.mall.presenter.VipCourseListPresenter
import com.cytevan.mall.presenter.VipCourseListProtocol
import com.cytevan.mall.view.adapter.VipCourseAdapter
import com.cytevan.mall.view.bean.VipCourseBean
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.NeedLogin
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.activity_vip_course_list.*
import kotlin.jvm.JvmStatic

/**
 * desc   : 超级会员专属教程列表
 */
@MJBRoute("lorroro://super_vip_course")
@NeedLogin
class VipCourseListActivity : NewBaseMvpActivity<VipCourseListProtocol.Presenter>(), VipCourseListProtocol.View {
    /**
     * 超级会员专属教程列表 Adapter
     */
    private val adapter: VipCourseAdapter by unsafeLazy { VipCourseAdapter(this@VipCourseListActivity) }

    override fun initPresenter(): VipCourseListProtocol.Presenter {
        return VipCourseListPresenter(this)
    }

    override fun initLifecycleDelegate(): ActivityLifecycleDelegate {
        // Enter and out page events come from this delegate under the page name, instead of manual
        // onPause/onResume hits.
        return EnterOutEventDelegate("超级会员专属教程")
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_vip_course_list
    }

    override fun initView() {
        supportActionBar?.title = "超级会员专属教程"

        //初始化 adapter
        adapter.setItemClick({ type: Int, position: Int, _: AbstractMultiAdapter<*>, _: View ->
            when(type){
                1 -> {
                    // A null item, a non-VipCourseBean item or an empty courseId each leave the
                    // tap with no effect. Click types other than 1 are ignored.
                    adapter.getItem(position)?.apply {
                        if (this is VipCourseBean) {
                            if (courseId.isNotEmpty()) {
                                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("超级会员专属教程").action("点击查看教程").actionParam("course_id", courseId).build())
                                // courseId is placed into the route query unencoded.
                                RouteProxy.goActivity(this@VipCourseListActivity, "lorroro://course?id=${courseId}")
                            }
                        }
                    }
                }
            }
        })

        //初始化 RecyclerView
        recycler_view?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            // The qualified name is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own adapter property.
            adapter = this@VipCourseListActivity.adapter
        }

        // The load starts after the adapter is attached, so successLoadData always has a target.
        presenter.loadData()
    }


    override fun successLoadData(crousies: List<TypeViewModel>) {
        // The whole list is handed over at once.
        adapter.submitSource(crousies)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.talk -> {
                ChatUtil.startMallChat(mActivity)
                // Returning true consumes the talk item; any other id falls through to the
                // superclass.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_vip_course_list_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers a view that is already gone. Nulling the adapter drops the
        // RecyclerView's link to it once the activity is destroyed.
        recycler_view?.adapter = null
    }

    companion object {
        @JvmStatic
        fun goActivity(activity: Activity) {
            BaseActivity.startGoActivity(activity, Intent(activity, VipCourseListActivity::class.java))
        }
    }
}
