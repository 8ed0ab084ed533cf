/*
 * Shows a room's goods list as a full-screen, half-dimmed popup over an activity and turns taps on
 * its rows into callbacks and server requests. The constructor inflates the layout, binds a
 * LiveGoodsAdapter to goodsReferenceModelList and wires the adapter's click listeners. Callers
 * then fill the list with setData or setPopUpData, register an OnLiveGoodsActionListener and call
 * showGoodsPopUpWindow. The adapter holds this same list object, so each change to it here is
 * followed by notifyDataSetChanged. Row taps dismiss the popup before their follow-up work runs.
 */
package com.cytevan.community.view.popupwindows

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.view.adapters.LiveGoodsAdapter
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.sources.LiveDataSource
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XToastUtil

class LiveGoodsPopupWindow(val activity: Activity, private val roomID: String, isHost: Boolean) : PopupWindow(activity) {
    /**
     * When true, a touch that reaches the root view dismisses the popup;
     * touchSpaceDismiss(Boolean) switches it.
     */
    private var touchSpaceDismiss = true
    private val rycView: RecyclerView
    private val rlMain: RelativeLayout
    private val tvLookCart: TextView
    private val tvSpaceClose: TextView
    /**
     * Backing list shared with mAdapter; setData may hold an explaining goods twice as the same
     * object, once at the top and once in its normal place.
     */
    private val goodsReferenceModelList = mutableListOf<GoodsReferenceModel>()
    private val mAdapter: LiveGoodsAdapter
    /**
     * Set by setOnAddToCartCompleteListener; while it is null, row taps do nothing and showGoods
     * only skips its callback.
     */
    private var mListener: OnLiveGoodsActionListener? = null

    init {
        val conentView = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.alert_live_goods_popup, null)
        rycView = conentView.findViewById(R.id.rvLiveGoods)
        rlMain = conentView.findViewById(R.id.rlMain)
        tvLookCart = conentView.findViewById(R.id.tvLookCart)
        tvSpaceClose = conentView.findViewById(R.id.tvSpaceClose)
        rycView.layoutManager = LinearLayoutManager(activity)
        // The adapter is handed this list object itself; the setters below mutate it in place and
        // then notify the adapter.
        mAdapter = LiveGoodsAdapter(activity, goodsReferenceModelList, isHost)
        rycView.adapter = mAdapter
        // 设置弹出窗体的View
        this.contentView = conentView
        // 设置弹出窗体的宽
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置弹出窗体的高
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Not focusable and not outside-touchable; since the popup fills the screen, closing on a
        // tap in the empty space is left to the content view's touch listener below.
        this.isFocusable = false
        this.isOutsideTouchable = false
        // 设置弹出窗体动画效果
        this.animationStyle = R.style.AnimFade
        // 实例化一个ColorDrawable颜色为半透明
        val dw = ColorDrawable(0x7f000000)
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw)
        // 视图的OnTouch监听
        conentView.setOnTouchListener(object : View.OnTouchListener {
            // Returns true so the touch is consumed even when dismissal is off; only touches not
            // taken by child views reach this root listener.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (touchSpaceDismiss) dismiss()
                return true
            }
        })

        setListener()
    }

    private fun postGoodsEvent(appRoute: String) {
        // Reports which goods were opened from this room; it is subscribed with RxHelper.empty(),
        // so nothing here reacts to its outcome.
        CommonDataSource.Factory.get().postEvents("browser_goods_from_live", hashMapOf(Pair("room_id", roomID), Pair("app_route", appRoute)))
                .subscribe(RxHelper.empty())
    }

    private fun setListener() {

        // Opens the cart page without dismissing the popup.
        tvLookCart.setOnClickListener { RouteProxy.goActivity(activity, "lorroro://cart") }

        mAdapter?.setOnItemClickListener { view, postion ->
            if (postion < mAdapter.count) {
                mListener?.let { listener ->
                    val model: GoodsReferenceModel? = mAdapter.getItem(postion)
                    model?.let {
                        // Dismiss first, log the event with an empty route when app_route is null,
                        // then pass goodsId (empty when null) and the raw route to the listener.
                        dismiss()
                        postGoodsEvent(it.app_route ?: "")
                        listener.onClickGoods(it.goodsId ?: "", it.app_route)
                    }
                }
            }
        }
        // Despite the listener's name, this path pops the tapped goods up in the room through
        // showGoods below, and it runs even with no listener set.
        mAdapter?.setOnAddToCartClickListener(object : LiveGoodsAdapter.OnAddToCartClickListener {
            override fun showGoods(postion: Int) {
                if (postion < mAdapter.count) {
                    val model: GoodsReferenceModel? = mAdapter.getItem(postion)
                    model?.let {
                        // The popup closes at once, before the server answers; success is reported
                        // later by showGoods.
                        dismiss()
                        this@LiveGoodsPopupWindow.showGoods(it)
                    }
                }
            }
        })
    }

    private fun showGoods(data: GoodsReferenceModel) {
        // The goods are identified by serial_number as text; on success a toast confirms and the
        // listener gets the same model back. No failure handler is passed here.
        LiveDataSource.Factory.get().showPopup(roomID, data.serial_number.toString())
                .serviceSubscribeBy(onSuccess = {
                    XToastUtil.showToast("已弹出推荐商品~")
                    mListener?.onShowGoodsComplete(data)
                })

    }

    fun clearColorDrawable() {
        // Removes the half-transparent black background set in init, leaving no dim behind the
        // list.
        this.setBackgroundDrawable(null)
    }

    fun getGoodsModel(serialNumber: Int): GoodsReferenceModel? {
        // Returns the first serial_number match, or null; a duplicated explaining entry is the
        // same object, so either copy gives the same result.
        return goodsReferenceModelList.firstOrNull { it.serial_number == serialNumber }
    }

    @JvmOverloads
    fun setData(goodsModelList: List<GoodsReferenceModel>?, hideExplainingGoods: Boolean = false) {
        // A null list leaves the current contents untouched; an empty list clears them.
        if (goodsModelList == null) return
        goodsReferenceModelList.clear()
        if (hideExplainingGoods) {//隐藏正在讲解的商品
            // -1 sets no title position; every incoming model also has isIs_explaining cleared,
            // which changes the caller's objects.
            mAdapter?.setRecommendGoodsPosition(-1)
            for (goodsModel in goodsModelList) goodsModel.isIs_explaining = false
        } else {
            // Explaining goods are copied to the top and added again below: [A, B, C] with A
            // explaining becomes [A, A, B, C] with title position 1; with none explaining the
            // position is 0.
            val explainingDataList = ArrayList<GoodsReferenceModel>()
            for (mModel in goodsModelList)
                if (mModel.isIs_explaining) explainingDataList.add(mModel)

            goodsReferenceModelList.addAll(explainingDataList)
            mAdapter?.setRecommendGoodsPosition(explainingDataList.size)
        }
        goodsReferenceModelList.addAll(goodsModelList)
        mAdapter?.notifyDataSetChanged()
    }

    fun setOnAddToCartCompleteListener(mListener: OnLiveGoodsActionListener?) {
        this.mListener = mListener
    }

    fun setSpaceCloseListener(l: () -> Unit) {
        tvSpaceClose.setOnClickListener { l() }

    }

    fun isEmpty() = goodsReferenceModelList.isEmpty()

    /**
     * The goods popped up in the room (the room's popup goods on entering, a goods tapped in the
     * chat): listed first, above the room's goods, which keep their title row below it.
     */
    fun setPopUpData(model: GoodsReferenceModel) {
        // Explaining goods stand twice in the list as the same object; they are kept once here.
        val roomGoods = goodsReferenceModelList.distinct().filter { it !== model }
        // Example: [A, A, B, C] with new model X gives [X, A, B, C]; with model B it gives [B, A,
        // C], since the identity filter drops B's old place.
        goodsReferenceModelList.clear()
        goodsReferenceModelList.add(model)
        goodsReferenceModelList.addAll(roomGoods)
        // Position 1 matches the single popped-up entry at the top, as setData uses its count of
        // explaining goods.
        mAdapter.setRecommendGoodsPosition(1)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the list over the activity's window; nothing happens while the activity finishes or
     * the list is already showing.
     */
    fun showGoodsPopUpWindow() {
        if (activity.isFinishing || isShowing) return
        showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * 商品操作的回调函数
     */
    interface OnLiveGoodsActionListener {
        /**
         * 弹出商品详情成功的回调
         */
        fun onShowGoodsComplete(data: GoodsReferenceModel)

        fun onClickGoods(goodsId: String, appRoute: String?)
    }

    /**
     * Only affects the root touch listener from init; the button given to setSpaceCloseListener
     * works either way.
     */
    fun touchSpaceDismiss(touchSpaceDismiss: Boolean) {
        this.touchSpaceDismiss = touchSpaceDismiss
    }

}
