package com.cytevan.activity

import android.app.Activity
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.network.ShareApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.views.adapters.ShareFragmentPagerAdapter
import com.google.gson.JsonElement

/**
 * 晒单详情: one OpusDetailFragment per opus id, paged left and right, opened at the tapped opus.
 * The owner of an opus can delete it here; an admin gets the home-recommend and delete actions.
 */
class SharesDetailActivity : NewBaseActivity() {

    companion object {
        private const val KEY_OPUS_ID = "opus_id"
        private const val KEY_OPUS_IDS = "opus_ids"
        private const val KEY_SOURCE = "source"

        @JvmStatic
        fun goActivity(activity: Activity?, opusId: String?, opusIds: ArrayList<String>?) {
            goActivity(activity, opusId, opusIds, "", -1000)
        }

        /**
         * Without opusIds only the given opus is shown; -1000 starts the page without a result.
         */
        @JvmStatic
        fun goActivity(activity: Activity?, opusId: String?, opusIds: ArrayList<String>?, source: String, requestCode: Int) {
            if (activity == null || opusId.isNullOrEmpty()) return
            val intent = Intent(activity, SharesDetailActivity::class.java)
                    .putExtra(KEY_OPUS_ID, opusId)
                    .putStringArrayListExtra(KEY_OPUS_IDS, opusIds)
                    .putExtra(KEY_SOURCE, source)
            if (requestCode != -1000) activity.startActivityForResult(intent, requestCode) else activity.startActivity(intent)
        }
    }

    private val opusIds = ArrayList<String>()
    private lateinit var viewPager: ViewPager

    override fun onCreateViewLayoutId(): Int = R.layout.activity_shares_detail

    override fun initData() {
        val opusId = intent.getStringExtra(KEY_OPUS_ID) ?: ""
        opusIds.addAll(intent.getStringArrayListExtra(KEY_OPUS_IDS) ?: arrayListOf())
        if (opusId !in opusIds) {
            opusIds.clear()
            opusIds.add(opusId)
        }
    }

    override fun initView() {
        viewPager = findViewById(R.id.vViewPager)
        viewPager.adapter = ShareFragmentPagerAdapter(supportFragmentManager, opusIds)
        viewPager.currentItem = opusIds.indexOf(intent.getStringExtra(KEY_OPUS_ID)).coerceAtLeast(0)
    }

    /**
     * The opus of the page now shown; a page's video is released only while its opus is this one.
     */
    fun getCurrentUserVisibleOpusId(): String = opusIds.getOrNull(viewPager.currentItem) ?: ""

    fun deleteDialog(opusId: String) {
        XAlertDialogUtil.myAlertDialog(mActivity, XResourcesUtil.getString(R.string.deletetopic_title), "取消", null, "确定",
                object : XAlertDialogUtil.Callback {
                    override fun getCallback() {
                        ShareApi.deleteShare(mActivity, opusId, object : SimpleCallbackResponseHandler() {
                            override fun onJsonDataSuccess(data: JsonElement?) {
                                XToastUtil.showToast("删除成功")
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        })
                    }
                })
    }

    fun showAdminActionsDialog(share: ShareModel) {
        val recommended = share.isHome_recommend
        XAlertDialogUtil.createAlertDialog(mActivity)
                .setItems(arrayOf(if (recommended) "取消首页推荐" else "首页推荐", "删除")) { _, which ->
                    when (which) {
                        0 -> RxRetrofit.Builder.newBuilder(mActivity).build()
                                .load(if (recommended) ShareApi.removeFromRecommends(share.share_id) else ShareApi.addToRecommends(share.share_id))
                                .compose(RxHelper.applySchedule())
                                .serviceSubscribeBy(
                                        onComplete = {
                                            share.setIs_home_recommend(!recommended)
                                            XToastUtil.showToast(if (recommended) "已取消推荐" else "已推荐")
                                        },
                                        onError = { _, msg -> XToastUtil.showToast(msg ?: "") })
                        1 -> deleteDialog(share.share_id)
                    }
                }
                .show()
    }
}
