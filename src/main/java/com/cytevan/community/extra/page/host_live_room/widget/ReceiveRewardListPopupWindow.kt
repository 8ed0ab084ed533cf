/*
 * Shows a popup that lists the rewards received in a live room, fetched page by page from a
 * repository by room id. The popup inflates its layout and connects a refresh layout whose refresh
 * and load-more callbacks go to a nested Presenter. The Presenter requests data at an offset, then
 * calls back into the popup to update the shared rewardList and reset the refresh layout's modes.
 * The Adapter reads that same list, so each change to it is followed by a notify call. Attaching
 * the content view starts a refresh, and dismiss cancels requests still pending.
 */
package com.cytevan.community.extra.page.host_live_room.widget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.extra.page.host_live_room.modal.IDataSource
import com.cytevan.community.extra.page.host_live_room.modal.ReceivedRewardBean
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.widgets.DefaultDividerItemDecoration
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import com.cytevan.core.support.widget.show
import core.support.unsafeLazy
import rx.subscriptions.CompositeSubscription

/**
 * The constructor is private, so callers use create, which also sets the window's size, background
 * and animation.
 */
class ReceiveRewardListPopupWindow private constructor(activity: Activity,
                                                       val roomId: String) : PopupWindow(activity) {

    private val vRefreshLayout by unsafeLazy { contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout) }
    private val rvReward by unsafeLazy { contentView.findViewById<RecyclerView>(R.id.rvReward) }

    /**
     * The Adapter holds this same list, so it must only be changed together with a matching notify
     * call.
     */
    private val rewardList = mutableListOf<ReceivedRewardBean>()

    private val presenter by unsafeLazy { Presenter(this)}

    init {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = inflater.inflate(R.layout.popup_receive_reward_list, null, false)
        // Each time the popup is shown, the content view attaches and the list reloads from offset
        // 0.
        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                presenter.refreshReward()
            }

            override fun onViewDetachedFromWindow(v: View?) {
            }
        })
        vRefreshLayout.setDisableContentWhenRefresh(true)
        // Refresh is enabled and load-more is disabled until a refresh succeeds.
        vRefreshLayout.setEnableMode(true, false)
        vRefreshLayout.lifecycleDelegate = object : BaseLifeCycleDelegate() {
            override fun onLoadMore(refreshLayout: BaseRefreshLayout) {
                super.onLoadMore(refreshLayout)
                presenter.loadMoreReward();
            }

            override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                super.onRefresh(refreshLayout)
                presenter.refreshReward()
            }
        }
        rvReward.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rvReward.adapter = Adapter(rewardList)
        val decoration = DefaultDividerItemDecoration()
        decoration.setDividerHeight(activity.resources.getDimensionPixelOffset(R.dimen.dp4))
        rvReward.addItemDecoration(decoration)
    }

    /**
     * Cancelling subscriptions here stops late responses from updating a popup that is no longer
     * shown.
     */
    override fun dismiss() {
        super.dismiss()
        presenter.clear()
    }

    /**
     * Every call in Presenter passes false for isRefreshEnable, so the pull-to-refresh gesture
     * turns off after the first response.
     */
    fun finishRefreshOrLoadMore(isRefreshEnable: Boolean, isLoadMoreEnable: Boolean, noMoreData: Boolean) {
        vRefreshLayout.setEnableMode(isRefreshEnable, isLoadMoreEnable)
        vRefreshLayout.finishRefreshOrLoadMore()
        vRefreshLayout.setNoMoreData(noMoreData)
    }

    /**
     * An empty page changes nothing. Otherwise rows are appended after the current end: with 20
     * rows and 10 new ones, positions 20 to 29 are inserted.
     */
    fun loadMoreRewardSuccess(data: List<ReceivedRewardBean>){
        if(data.isNotEmpty()){
            val start = rewardList.size
            rewardList.addAll(data)
            rvReward.adapter?.notifyItemRangeInserted(start, data.size)
        }
    }

    /**
     * An empty result keeps the old rows. Otherwise all rows are replaced: with 5 old and 3 new,
     * positions 0 to 4 are removed and then 0 to 2 are inserted.
     */
    fun refreshRewardSuccess(data: List<ReceivedRewardBean>){
        if(data.isNotEmpty()){
            if(rewardList.isNotEmpty()){
                val start = rewardList.size
                rewardList.clear()
                rvReward.adapter?.notifyItemRangeRemoved(0, start)
            }
            rewardList.addAll(data)
            rvReward.adapter?.notifyItemRangeInserted(0, rewardList.size)
        }
    }

    class Presenter(val view: ReceiveRewardListPopupWindow) {

        private val repository by unsafeLazy { IDataSource.get() }

        /**
         * Holds the number of rewards loaded so far, which is used as the offset for the next
         * page.
         */
        private var rewardCount: Int = 0;

        private var subscriptions: CompositeSubscription? = null

        /**
         * A CompositeSubscription that has been unsubscribed also unsubscribes anything added to
         * it later, so a new one is made before reuse.
         */
        private fun getActiveSubscriptions(): CompositeSubscription? {
            if (subscriptions == null || subscriptions!!.isUnsubscribed) {
                subscriptions = CompositeSubscription()
            }
            return subscriptions
        }

        /**
         * After this call, the next request gets a fresh composite, which lets the popup be shown
         * again and still load data.
         */
        fun clear() {
            getActiveSubscriptions()?.unsubscribe()
        }

        fun loadMoreReward(){
            // Requests from the current count. A null success counts as zero items, and both
            // not-found and error mark the list as having no more data.
            val s = repository.getReceivedReward(view.roomId, rewardCount).serviceSubscribeBy(
                    onNullableSuccess = {
                        rewardCount += it?.size ?: 0
                        view.loadMoreRewardSuccess(it ?: emptyList())
                        view.finishRefreshOrLoadMore(false, true, false)
                    },
                    onDataNotFound = {
                        view.loadMoreRewardSuccess(emptyList())
                        view.finishRefreshOrLoadMore(false, true, true)
                    },
                    onError = { _,_->
                        view.finishRefreshOrLoadMore(false, true, true)
                    })
            getActiveSubscriptions()?.add(s)
        }
        fun refreshReward(){
            // Resets the offset to the size of the first page. On not-found or error, load-more is
            // disabled and the appended empty list leaves the rows unchanged.
            val s = repository.getReceivedReward(view.roomId, 0).serviceSubscribeBy(
                    onNullableSuccess = {
                        rewardCount = it?.size ?: 0
                        view.refreshRewardSuccess(it ?: emptyList())
                        view.finishRefreshOrLoadMore(false, true, false)
                    },
                    onDataNotFound = {
                        view.loadMoreRewardSuccess(emptyList())
                        view.finishRefreshOrLoadMore(false, false, false)
                    },
                    onError = { _,_->
                        view.finishRefreshOrLoadMore(false, false, false)
                    })
            getActiveSubscriptions()?.add(s)
        }
    }

    /**
     * Keeps a reference to the popup's list rather than a copy, so the popup's notify calls
     * describe the changes made to it.
     */
    class Adapter(val data: List<ReceivedRewardBean>) : RecyclerView.Adapter<ViewHolder>(){
        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.tvNickname.text = data[position].nickname
            holder.ivReward.show(data[position].cover, Options.centerCrop)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_receive_reward_item, parent, false))
        }
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val tvNickname by unsafeLazy { itemView.findViewById<TextView>(R.id.tvNickname) }
        val ivReward by unsafeLazy { itemView.findViewById<ImageView>(R.id.ivReward) }
    }

    companion object {

        /**
         * With a background drawable set and outside touch enabled, a tap outside the popup
         * dismisses it, and its height comes from a fixed dimension.
         */
        fun create(activity: Activity, roomId: String): ReceiveRewardListPopupWindow {
            val popupWindow = ReceiveRewardListPopupWindow(activity, roomId)
            popupWindow.setBackgroundDrawable(
                    ResourcesCompat.getDrawable(activity.resources, R.drawable.corners_r12_top_solid_d8000000, activity.theme))
            popupWindow.isOutsideTouchable = true
            popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow.height = activity.resources.getDimensionPixelOffset(R.dimen.dp240)
            popupWindow.animationStyle = R.style.popup_anim_style
            return popupWindow
        }
    }
}
