/*
 * Shows a two-column, pull-to-refresh grid of shares awaiting review and lets the operator approve
 * their users in one batch. initAllData wires the view, adapter and listener, then loads the first
 * page. Pull-down and load-more both go through getUnVerified, whose callback either replaces or
 * extends the shared list and keeps pageNo in step with what was loaded. The submit menu item asks
 * for confirmation, then sends every distinct user id in the loaded list to putUsersVerified and
 * reloads from the first page on success.
 */
package com.cytevan.activity

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.collection.ArrayMap
import androidx.collection.SimpleArrayMap
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.BindView
import com.google.gson.JsonElement
import com.cytevan.community.view.adapters.ShareNewestAdapter
import com.cytevan.core.support.enums.Update
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler
import com.cytevan.core.business_center.utils.Util
import com.cytevan.core.business_center.widgets.dividers.IndexBestDecoration
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener

class AdaminNotauditActivity : BusinessBaseActivity(), IXListViewListener {

    /**
     * Created in initAllData over the same list instance, so changes to list appear after a notify
     * call.
     */
    private var adapter: ShareNewestAdapter? = null

    @BindView(R.id.un_verified_list)
    lateinit var unVerifiedList: PullToRefreshRecyclerView

    /**
     * Backing data shared by the adapter, the click handler, the paging callback and userVerified;
     * it holds every page loaded since the last refresh.
     */
    private val list: ArrayList<ShareModel> = ArrayList()

    /**
     * Index of the last page loaded; -1 until the first Top load succeeds and sets it to 0.
     */
    private var pageNo = -1
    /**
     * Used as the limit and to derive offsets: page n starts at n * 24.
     */
    private val pageSize = 24

    override fun initAllData() {
        adapter = ShareNewestAdapter(mContext, list)
        unVerifiedList.layoutManager = GridLayoutManager(mContext,2)
        unVerifiedList.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH)
        unVerifiedList.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH)
        unVerifiedList.refreshableView.addItemDecoration(IndexBestDecoration())
        unVerifiedList.setOnXListViewListener(this)
        unVerifiedList.setAdapter(adapter)

        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val share_ids = Util.getShareIds(list)
                // Skips a click whose position the list no longer has, for example right after a
                // refresh cleared it.
                if (position < list.size) {
                    val shareModel = list[position]
                    SharesDetailActivity.goActivity(mActivity, shareModel.share_id, share_ids as ArrayList<String>, "", 205)
                }
            }
        })

        // The initial load runs as a Top update, so pageNo is reset to 0 on success.
        getUnVerified(0, pageSize, Update.Top)
    }

    private fun getUnVerified(offset: Int, limit: Int, update: Update) {
        val params: SimpleArrayMap<String, String> = SimpleArrayMap()
        params.put("offset", offset.toString() + "")
        params.put("limit", limit.toString() + "")
        UserApi.getUnverifiedShareList(mActivity, offset, object : CallbackResponseHandler<List<ShareModel>>(ShareModel::class.java) {
            override fun onJsonDataSuccess(`object`: List<ShareModel>) {
                // A Top load replaces everything: clear first, then append, so the list holds only
                // the fresh first page.
                if (update == Update.Top) {
                    list.clear()
                    adapter?.notifyDataSetChanged()
                    pageNo = 0
                }
                list.addAll(`object`)

                // Runs over the whole accumulated list, not just the page that arrived.
                Util.removeDuplicateList(list)
                adapter?.notifyDataSetChanged()
            }

            override fun onHttpComplete() {
                // Ends the pull or load-more indicator whether the request succeeded or failed.
                unVerifiedList.onRefreshComplete()
                super.onHttpComplete()
            }

            override fun onError(statusCode: Int, errorMessage: String?): Boolean {
                // Undoes the increment made in onLoadMore so the same page is asked for next time.
                // For example, if pageNo 1 fails it drops back to 0, and the retry again requests
                // offset 24. Top loads never change pageNo, so there is nothing to undo.
                if (update != Update.Top) {
                    pageNo--
                }
                return super.onError(statusCode, errorMessage)
            }
        })
    }


    override fun initListener() {
        supportActionBar?.title = "未审核区"
    }

    private fun userVerified() {
        val uids: ArrayList<String> = arrayListOf()
        // Collects each user id once, in list order; only shares currently loaded are covered.
        list.forEach { if (!uids.contains((it as ShareModel).user.uid)) uids.add(it.user.uid) }
        val map = ArrayMap<String, String>()
        // With no loaded shares the map stays empty and the request is still sent.
        if (XUtil.isNotEmpty(uids)) {
            map["uids"] = BaseRetrofitApi.listToStringParams(uids)
        }
        showProgressDialog(mContext, "请稍后...", null)
        UserApi.putUsersVerified(mContext, map, object : SimpleCallbackResponseHandler() {
            override fun onJsonDataSuccess(response: JsonElement) {
                // Reloads from the first page so the grid reflects the server state after
                // approval.
                getUnVerified(0, pageSize, Update.Top)
            }

            override fun onHttpComplete() {
                // Closes the dialog opened above on both success and failure.
                dismissProgressDialog()
                super.onHttpComplete()
            }
        })
    }

    override fun onRefresh() {
        getUnVerified(0, pageSize, Update.Top)
    }

    override fun onLoadMore() {
        // Increments before computing the offset: after a refresh pageNo is 0, so the first
        // load-more asks for offset 24.
        pageNo++
        getUnVerified(pageNo * pageSize, pageSize, Update.Bottom)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.adaminnotauditactivity_main
    }

    override fun findViewByIds() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.submit) {
            // Approval runs only from the callback given with the confirm label; the cancel button
            // has no callback.
            XAlertDialogUtil.myAlertDialog(mContext, "首页用户审核通过?", "取消", null, "确定", object : XAlertDialogUtil.Callback {
                override fun getCallback() {
                    userVerified()
                }
            })
        }
        // Every item, submit included, still falls through to the base handler.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Lets Java callers invoke this without going through Companion.
         */
        @JvmStatic
        fun goActivity(activity: Activity) {
            val intent = Intent(activity, AdaminNotauditActivity::class.java)
            BaseActivity.startGoActivity(activity, intent)
        }
    }
}
