/*
 * Runs a screen where the user rates an order and writes a review for each of its goods, all shown
 * in one RecyclerView that is built from separate sections. The activity passes taps and lifecycle
 * events to the presenter. The presenter loads data and calls back onGettingOrderRating,
 * onGettingOrderReviewsGoods, showToNextView and notifyAdapterItem to fill or refresh the adapter.
 * Leaving (back key or home) and moving to the next group both first ask the presenter how many
 * goods reviews are unposted and whether the order rating is done. Depending on the answers they
 * show a confirm dialog, finish, or play a slide animation whose end clears the list and requests
 * the next package.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.TakePhotosUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XKeyboardUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.mall.R
import com.cytevan.mall.model.OrderCommentBean
import com.cytevan.mall.presenter.OrderReviewsPresenter
import com.cytevan.mall.presenter.OrderReviewsProtocol
import com.cytevan.mall.view.adapter.GoodsCommentBean
import com.cytevan.mall.view.adapter.OrderRatingBean
import com.cytevan.mall.view.adapter.OrderReviewsAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlinx.android.synthetic.main.activity_order_reviews.*

class OrderReviewsActivity : NewBaseMvpActivity<OrderReviewsProtocol.Presenter>(), OrderReviewsProtocol.View {

    // Created only when the delayed post in initView runs, so it stays null for roughly the first
    // 100 ms; the startAnimation calls pass it as it is.
    private var animation: TranslateAnimation? = null
    private var rvAdapter: OrderReviewsAdapter? = null

    companion object {

        /**
         * order数据参数，OrderCommentBean类型
         */
        @JvmStatic
        fun goActivity(activity: Activity, data: OrderCommentBean) {
            // Puts the bean into the intent extras under KEY_COMMENT_PACKAGES through FillIntent
            // before starting the activity.
            val params = arrayOf<Pair<String, Any>>(
                "KEY_COMMENT_PACKAGES" to data
            )
            val intent = Intent(
                activity,
                OrderReviewsActivity::class.java
            )
            FillIntent.fillIntentArguments(intent, params)
            activity.startActivity(intent)
        }

        /**
         * Each submitSource call is tagged with one of these values so each kind of row forms its
         * own section, and the click callbacks receive the same value to tell the sections apart.
         */
        const val SOURCE_TYPE_ORDER_RATING = 0        // 订单的评价
        const val SOURCE_TYPE_GOODS_HEAD = 1          // 商品的评价 head
        const val SOURCE_TYPE_GOODS_REVIEW = 2        // 商品的评价
        const val SOURCE_TYPE_GOODS_FOOT = 3          // 商品的评价 foot

        const val PAGE_NAME = "评价晒单"

        /**
         * The position in this array becomes the image index passed to deletedImage; for example a
         * tap on ivDelete2 deletes image index 2 of that goods bean.
         */
        private val deleteImgIds = intArrayOf(
            R.id.ivDelete0, R.id.ivDelete1,
            R.id.ivDelete2, R.id.ivDelete3
        )
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_order_reviews
    }

    override fun initPresenter(): OrderReviewsProtocol.Presenter {
        return OrderReviewsPresenter(this)
    }


    override fun initView() {
        supportActionBar?.title = PAGE_NAME

        rvAdapter = OrderReviewsAdapter(mActivity)
        // Pull-to-refresh and load-more are both switched off, so the list only changes through
        // submitSource, submitList and the notify calls.
        refreshLayout.setEnableMode(isRefreshEnable = false, isLoadMoreEnable = false)
        val manager = LinearLayoutManager(mActivity)
        rvList.layoutManager = manager
        rvList.adapter = rvAdapter

        // Both requests start here, and their results arrive later through onGettingOrderRating
        // and onGettingOrderReviewsGoods.
        presenter.getOrderRating()
        presenter.getOrderReviewsGoods()

        rvAdapter?.apply {
            // The literals 0 and 3 equal SOURCE_TYPE_ORDER_RATING and SOURCE_TYPE_GOODS_FOOT: a
            // tap on the rating row posts the rating, and a tap on the footer row starts the
            // next-group check.
            itemClick = { sourceType, _, _, _ ->
                if (sourceType == 0) {
                    presenter.postOrderRating()
                }
                if (sourceType == 3) {
                    toNextCheckData()
                }
            }
            // The returned flag tells the adapter whether the touch was consumed; only rows of the
            // goods review section can set it to true, and every other section returns false.
            itemChildClick = { sourceType, adapterPosition, _, view, _ ->
                var shouldInterceptTouchEvent = false
                when (sourceType) {
                    SOURCE_TYPE_GOODS_REVIEW -> {
                        shouldInterceptTouchEvent = true
                        val viewHolderData = rvAdapter?.getItem(adapterPosition)
                        val goodsBean = viewHolderData as? GoodsCommentBean
                        goodsBean?.let {
                            when (view.id) {
                                R.id.tvPost -> {

                                    // Each tvPost tap is logged. After that, editMode with
                                    // commented false posts a new review, and editMode with
                                    // commented true updates the existing one; outside edit mode
                                    // nothing is sent.
                                    EventStatisticsUtil.onPageHit(
                                        UserTrackerModel.Builder(PAGE_NAME)
                                            .pageParam(presenter.getOrderId())
                                            .action("点击发表按钮")
                                            .actionParam("goods_id", goodsBean.id)
                                            .build()
                                    )

                                    // 发表
                                    if (goodsBean.editMode && !goodsBean.commented) {
                                        this@OrderReviewsActivity.presenter.postGoodsReview(
                                            goodsBean
                                        )
                                    }
                                    // 修改
                                    if (goodsBean.editMode && goodsBean.commented) {
                                        this@OrderReviewsActivity.presenter.putGoodsReview(goodsBean)
                                    }
                                }
                                R.id.tvContent -> {
                                    shouldInterceptTouchEvent = true
                                    //滚动到此位置置顶并且留有适当位置显示全
                                    manager.scrollToPositionWithOffset(adapterPosition, 0)
                                }
                                // In this handler the edit tap is only logged; no review state is
                                // changed.
                                R.id.tvEdit -> {
                                    shouldInterceptTouchEvent = true
                                    // 修改评论
                                    EventStatisticsUtil.onPageHit(
                                        UserTrackerModel.Builder(PAGE_NAME)
                                            .pageParam(presenter.getOrderId())
                                            .action("点击修改评价")
                                            .actionParam("goods_id", goodsBean.id).build()
                                    )

                                }
                                R.id.ivAdd -> {
                                    // 添加照片
                                    presenter.setCurrentAddPhotoAdapterItem(goodsBean)
                                    // The bean is stored in the presenter before the picker opens,
                                    // because the photo comes back later through onActivityResult
                                    // into handlePhotoActivityResult. The count already attached
                                    // is passed on, and a null or empty list counts as 0.
                                    photoDialog(if (goodsBean.images.isNullOrEmpty()) 0 else goodsBean.images.size)
                                }
                                else -> {
                                    //删除照片
                                    deleteImgIds.forEachIndexed { index, id ->
                                        if (view.id == id) {
                                            presenter.deletedImage(
                                                goodsBean,
                                                adapterPosition,
                                                index
                                            )
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

                shouldInterceptTouchEvent
            }
        }

        // rvList.bottom is only known after layout, so the read is delayed. A bottom of 1800 gives
        // toYDelta -1800, which slides the list up out of view.
        rvList.postDelayed({
            initAnimation(-rvList.bottom)
        }, 100)

    }

    override fun onGettingOrderReviewsGoods(data: List<GoodsCommentBean>) {
        rvAdapter?.submitSource(data, SOURCE_TYPE_GOODS_REVIEW)
    }

    override fun onGettingOrderRating(data: OrderRatingBean) {
        // The rating row is submitted first, followed by a placeholder row for the goods header,
        // each under its own section type.
        rvAdapter?.submitSource(mutableListOf(data), SOURCE_TYPE_ORDER_RATING)
        // 内容容器
        rvAdapter?.submitSource(mutableListOf(TypeViewModel(SOURCE_TYPE_GOODS_HEAD)), SOURCE_TYPE_GOODS_HEAD)
    }

    override fun notifyAdapterItem(position: Int) {
        // -1 refreshes every row; any other value refreshes only that adapter position.
        if(position == -1){
            rvAdapter?.notifyDataSetChanged()
        }else{
            rvAdapter?.notifyItemChanged(position)
        }

    }

    override fun showToNextView() {
        // Adds the footer row; a click on it runs toNextCheckData.
        rvAdapter?.submitSource(mutableListOf(TypeViewModel(SOURCE_TYPE_GOODS_FOOT)), SOURCE_TYPE_GOODS_FOOT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handlePhotoActivityResult(requestCode, resultCode, data)
    }

    // The back press is always consumed here, and checkGoodsReviewData decides whether the screen
    // finishes.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            checkGoodsReviewData()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Unposted goods reviews are checked before the order rating, and the screen finishes only
    // when both checks pass. For example, 2 unposted reviews open the dialog with size 2 and
    // isAnimation false.
    private fun checkGoodsReviewData() {
        val size = presenter.getUnPostGoodReviewCount()
        if (size != 0) {
            showGoodsReviewDialog(size, false)
        } else {
            checkOrderRatingData()
        }
    }

    private fun checkOrderRatingData() {
        if (presenter.checkOrderRating()) {
            finish()
        } else {
            showOrderConfirmDialog()
        }
    }

    /**
     * 拍照弹窗
     */
    private fun photoDialog(size: Int) {
        // Both options close the keyboard before they open the camera or the album.
        XAlertDialogUtil.simpleBaseDialog(mActivity, "拍照", {
            XKeyboardUtil.closeKeyboard(mActivity)
            TakePhotosUtil.takeSystemImageCapture(mActivity)
        }, "从相册选择", {
            XKeyboardUtil.closeKeyboard(mActivity)
            TakePhotosUtil.takePhotosByAlbum(mActivity, size, 4)
        })
    }

    // Home runs the same exit check as the back key; both branches return false.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                checkGoodsReviewData()
            }
            else -> {
                return false
            }
        }
        return false
    }

    /**
     * 初始化动画
     *
     * @param toYDelta 距离
     */
    private fun initAnimation(toYDelta: Int) {
        // Only the Y position moves, from 0 to toYDelta, at constant speed over 400 ms.
        animation = TranslateAnimation(0f, 0f, 0f, toYDelta.toFloat())
        animation?.interpolator = LinearInterpolator()
        animation?.duration = 400

        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            // The clear and the next-package request happen only when the animation ends, so the
            // old rows stay visible while they slide away.
            override fun onAnimationEnd(animation: Animation) {
                //清除所有item
                rvAdapter?.submitList(arrayListOf())
                //请求下一组订单商品
                presenter.getNextPackageReview()
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })
    }


    /**
     * 商品评价待提交dialog
     *
     * @param size 商品数量
     */
    private fun showGoodsReviewDialog(size: Int, isAnimation: Boolean) {
        // isAnimation decides what the exit button does. true plays the switch animation; false
        // posts the rating through exitPostOrderRating if it is unfinished and then finishes. The
        // only caller here passes false. The submit button scrolls to the first unposted review
        // and does nothing when the position is -1.
        XAlertDialogUtil.myAlertDialog(mContext, "",
            XResourcesUtil.getString(
                R.string.goods_review, size
            ),
            XResourcesUtil.getString(R.string.order_review_exit), {
                if (isAnimation == true) {
                    rvList?.startAnimation(animation)
                } else {
                    if (!presenter.checkOrderRating()) {
                        //退出 提交orderRating
                        presenter.exitPostOrderRating()
                    }
                    finish()
                }
            }, XResourcesUtil.getString(R.string.goods_review_submit), {
                val firstUnPostGoodReviewPosition: Int = presenter.getFirstUnPostGoodReviewPosition()
                if (firstUnPostGoodReviewPosition != -1)
                rvList.scrollToPosition(firstUnPostGoodReviewPosition)
            })
    }


    /**
     * 订单评价待提交dialog
     */
    private fun showOrderConfirmDialog() {
        // Exit posts the rating through exitPostOrderRating and then finishes; submit scrolls back
        // to the top of the list.
        XAlertDialogUtil.myAlertDialog(mContext, "",
            XResourcesUtil.getString(R.string.order_review),
            XResourcesUtil.getString(R.string.order_review_exit), {
                presenter.exitPostOrderRating()
                finish()
            }, XResourcesUtil.getString(R.string.order_review_submit), {
                rvList.scrollToPosition(0)
            })
    }

    /**
     * 前往下一组评价提交dialog
     */
    private fun showToNextRatingConfirmDialog() {
        // The left button returns to the top of the list, and the right button starts the switch
        // animation anyway.
        XAlertDialogUtil.myAlertDialog(mContext, "",
                XResourcesUtil.getString(R.string.next_rating),
                XResourcesUtil.getString(R.string.next_rating_left), {
            rvList.scrollToPosition(0)
        }, XResourcesUtil.getString(R.string.next_rating_right), {
            //动画 切套一组订单
            rvList?.startAnimation(animation)
        })
    }

    /**
     * 前往下一组夹单路程
     *
     */
    private fun toNextCheckData() {
        // Follows the same steps as checkGoodsReviewData but ends in the switch animation instead
        // of finish. With 0 unposted reviews it goes straight to the rating check.
        val size = presenter.getUnPostGoodReviewCount()
        if (size != 0) {
            XAlertDialogUtil.myAlertDialog(mContext, "",
                XResourcesUtil.getString(
                    R.string.next_goods_review, size
                ),
                XResourcesUtil.getString(R.string.goods_review_next), {
                    if (presenter.checkOrderRating()) {
                        //动画 切套一组订单
                        rvList?.startAnimation(animation)
                    } else {
                        showToNextRatingConfirmDialog()
                    }
                }, XResourcesUtil.getString(R.string.goods_review_submit), {
                    val firstUnPostGoodReviewPosition: Int = presenter.getFirstUnPostGoodReviewPosition()
                    if (firstUnPostGoodReviewPosition != -1)
                    rvList.scrollToPosition(firstUnPostGoodReviewPosition)
                })
        } else {
            if (presenter.checkOrderRating()) {
                //动画 切套一组订单
                rvList?.startAnimation(animation)
            } else {
                showToNextRatingConfirmDialog()
            }
        }
    }


    // The presenter restores its state after the framework has restored the views.
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter.onRestoreInstanceState(savedInstanceState)
    }

    // The presenter adds its own state to the same bundle after the framework has saved the views.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        // Paired with onPause so that each visit records an "enter" hit and an "out" hit with the
        // order id.
        EventStatisticsUtil.onPageHit(
            UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(presenter.getOrderId())
                .action("enter").build()
        )
    }

    override fun onPause() {
        super.onPause()

        EventStatisticsUtil.onPageHit(
            UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(presenter.getOrderId())
                .action("out").build()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is detached from the list when the activity is destroyed.
        rvList?.adapter = null

    }
}
