/*
 * Shows a full-screen dialog listing recommended experts that the user can select and follow, and
 * hands all loading and following to RecommendExpertPresenter. The init block inflates the layout,
 * wires the list and buttons, then asks the presenter for the first batch. The presenter pushes
 * results back through setData and drives the loading mask through showLoading and dismissLoading.
 * Item taps go to the presenter as a selection toggle, which calls setData again, so the list
 * contents and the submit button state are updated together. Clicks on refresh, submit and close
 * each log a tracking event under pageName before acting.
 */
package com.cytevan.community.view.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.view.viewholder.RecommendExpertDialogViewHolder
import com.cytevan.core.business_center.mvp.BaseMvpDialog
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.recyclerview.adapter.SimplifyAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.addItemDecoration

class RecommendExpertDialog(
        private val pageName: String, activityHost: Activity)
    :
            BaseMvpDialog<RecommendExpertPresenter>(activityHost
            ,R.style.SimpleDialog,), View.OnClickListener {

    /**
     * Each of these stays null if the layout has no matching id, and every later use is a
     * null-safe call, so that part is skipped.
     */
    private val rvList: RecyclerView?
    private val layoutLoading: SpeechRecognizerMaskingLoading?
    private val tvSubmit: TextView?
    private val rvListAdapter: SimpleTypeAdapter?

    init {
        setContentView(R.layout.dialog_recommend_expert)
        initFullscreen()
        rvList = findViewById(R.id.rvList)
        layoutLoading = findViewById(R.id.layoutLoading)
        tvSubmit = findViewById(R.id.tvSubmit)
        val tvRefresh = findViewById<View>(R.id.tvRefresh)
        val vDialogClose = findViewById<View>(R.id.vDialogClose)
        // The adapter is built only when rvList exists; otherwise rvListAdapter stays null and
        // setData shows nothing.
        rvListAdapter = rvList?.let {
            it.layoutManager = LinearLayoutManager(activityHost)
            // The Triple ties RecommendExpertDialogViewHolder's layout and constructor to the
            // single item type this adapter renders.
            SimpleTypeAdapter(activityHost, SimplifyAdapter.Options(false), Triple(RecommendExpertDialogViewHolder.LAYOUT_ID, 0, ::RecommendExpertDialogViewHolder)).apply {
                // A tapped item that is not a Model is ignored; a Model is passed to the
                // presenter, which flips its selection and resubmits the whole list.
                setItemClick { v, position, adapter, holder ->  (adapter.getItem(position) as? RecommendExpertDialogViewHolder.Model)?.let { presenter.toggleExpertItemSelected(it) } }
            }.also { adapter ->
                it.itemAnimator = null
                // top spacing for every item except the first one
                it.addItemDecoration { outRect, view, parent, _ ->
                    if (parent.getChildAdapterPosition(view) != 0){
                        // This gives a 15 dp gap above the second and later items only. With five
                        // items that makes four gaps, and the first item sits flush with the top
                        // of the list.
                        outRect.top = XDensityUtil.dp2px(15f)
                    }
                }
                it.adapter = adapter
            }
        }
        tvSubmit?.setOnClickListener(this)
        vDialogClose.setOnClickListener(this)
        tvRefresh.setOnClickListener(this)
        // The first batch is requested as soon as the dialog is built, before it is shown, so the
        // loading mask may already be visible on open.
        presenter.refreshMainList()
    }

    override fun initPresenter(): RecommendExpertPresenter {
        return RecommendExpertPresenter(this)
    }

    /**
     * A null message keeps whatever text the mask already shows; the presenter always passes null.
     */
    override fun showLoading(loadingMsg: String?) {
        layoutLoading?.run {
            visibility = View.VISIBLE
            loadingMsg?.let {
                setLoadingMsg(it)
            }
            startLoadingAnim()
        }
    }

    override fun dismissLoading() {
        layoutLoading?.let {
            it.visibility = View.GONE
            it.stopLoadingAnim()
        }
    }

    /**
     * Each branch logs its own action label under pageName before calling the presenter or
     * closing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvRefresh -> {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).action("推荐弹窗中点击换一批").build())
                presenter.refreshMainList()
            }
            R.id.tvSubmit -> {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).action("推荐弹窗中点击关注").build())
               presenter.followExperts()
            }
            R.id.vDialogClose -> {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName).action("推荐弹窗中点击关闭").build())
                dismiss()
            }
        }
    }

    /**
     * Submit is enabled only while at least one model is selected. If all five items in a batch
     * are deselected, it turns disabled.
     */
    fun setData(data: MutableList<RecommendExpertDialogViewHolder.Model>) {
        rvListAdapter?.submitSource(data)
        tvSubmit?.isEnabled = data.find { it.isSelected } != null
    }



}
