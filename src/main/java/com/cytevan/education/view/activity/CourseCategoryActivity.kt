/*
 * Screen that lists course categories, reachable through its route annotation or goActivity.
 * initView sets up the toolbar, the RecyclerView with a lazily built adapter and the search
 * button, then asks the presenter to load. The presenter answers through onLoadingDataSuccess,
 * which hands the list to the adapter, or onLoadingDataFailure, which only logs. onResume and
 * onPause send enter and out page-hit events under one page name, and onDestroy detaches the
 * adapter.
 */
package com.cytevan.education.view.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.listener.DefaultOnScrollListener
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.MJBToolbar
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.education.R
import com.cytevan.education.presenter.CourseCategoryPresenter
import com.cytevan.education.presenter.CourseCategoryProtocol
import com.cytevan.education.view.adapter.CourseCategoryAdapter
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

@MJBRoute("lorroro://course_categories")
class CourseCategoryActivity : NewBaseMvpActivity<CourseCategoryProtocol.Presenter>(),CourseCategoryProtocol.View {

    /**
     * The layout must contain toolbar, rvList and ivToolbarSearch, which initView looks up by id.
     */
    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_course_category
    }

    override fun setWindowSystemBar(): Boolean {
        return true
    }

    /**
     * NONE skips locking; the adapter is first built when initView attaches it, and
     * onLoadingDataSuccess reuses that same instance.
     */
    private  val courseCategoryAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CourseCategoryAdapter(this)
    }

    override fun initView() {
        findViewById<MJBToolbar>(R.id.toolbar).run {
            showLine(true)
            // Same text as TITLE in the companion but written out here, so changing one does not
            // change the other.
            setTitle("视频教程")
        }
        findViewById<RecyclerView>(R.id.rvList).let {
            it.layoutManager = LinearLayoutManager(this)
            it.addOnScrollListener(DefaultOnScrollListener())
            it.adapter = courseCategoryAdapter
        }
        findViewById<ImageView>(R.id.ivToolbarSearch).setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("教程分类页").action("点击搜索按钮").isOutpoint("1").build())
            RouteProxy.goActivity(mActivity,"lorroro://mjl_search?type=course")
        }

        // Called last so the adapter is already attached to the list when results arrive.
        presenter.loadCoursesCategories()
    }

    override fun initPresenter(): CourseCategoryProtocol.Presenter {
        return CourseCategoryPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<RecyclerView>(R.id.rvList)?.let {
            // Clearing the adapter drops the RecyclerView's reference to it; the safe call skips
            // this if the view is not found.
            it.adapter = null
        }
    }

    override fun onLoadingDataFailure() {
        XLogUtil.log().i("[CourseCategories] onLoadingDataFailure")
    }

    override fun onLoadingDataSuccess(list: List<TypeViewModel>) {
        XLogUtil.log().i("[CourseCategories] onLoadingDataSuccess")
        courseCategoryAdapter.submitList(list)
    }

    override fun onPause() {
        super.onPause()
        // Uses the same page name as onResume and the search click handler.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("教程分类页").action("out").build())
    }
    override fun onResume() {
        super.onResume()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("教程分类页").action("enter").build())
    }
    companion object{
        const val TITLE ="视频教程"
        @JvmStatic
        fun goActivity(context: Context){
            val intent = Intent(context, CourseCategoryActivity::class.java)
            FillIntent.fillIntentArguments(intent, emptyArray())
            context.startActivity(intent)
        }
    }
}
