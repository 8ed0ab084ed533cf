package com.cytevan.mall.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.collection.ArrayMap
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.ImageModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.business_center.utils.LuBanImagesManyUploadUtils
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.TakePhotosUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.mall.data.repository.OrderDataSource
import com.cytevan.mall.model.OrderCommentBean
import com.cytevan.mall.model.SaveGoodsReview
import com.cytevan.mall.model.SimpleOrderPackageBean
import com.cytevan.mall.model.pojo.OrderGoodsReviewPojo
import com.cytevan.mall.view.adapter.GoodsCommentBean
import com.cytevan.mall.view.adapter.OrderRatingBean

class OrderReviewsPresenter(view: OrderReviewsProtocol.View) : BasePresenterImpl<OrderReviewsProtocol.View>(view), OrderReviewsProtocol.Presenter {
    companion object {
        /**
         * Marks an image as still local and not yet uploaded; deletedImage, postGoodsReview,
         * uploadImagesThenPut and addSelectedImages all branch on this prefix.
         */
        const val PHOTO_PATH = "file://"
        /**
         * Goods rows sit after two head rows in the adapter, so goods index 0 maps to adapter
         * position 2; the rating row is position 0.
         */
        const val HEAD_ITEM_COUNT = 2
        const val SAVE_DATA = "saveData"
    }

    private var orderDataSource: OrderDataSource = OrderDataSource.Factory.get()
    private var orderCommentBean: OrderCommentBean? = null
    /**
     * Set by setCurrentAddPhotoAdapterItem before the picker opens and cleared once
     * handlePhotoActivityResult has attached the result.
     */
    private var currentAddPhotoItem: GoodsCommentBean? = null
    private var currentPackageBean: SimpleOrderPackageBean? = null
    private var orderId = ""
    /**
     * A single instance reused for every package; getOrderRating overwrites its fields, and a
     * value of 0f means "not rated yet".
     */
    private val orderRating = OrderRatingBean("", "包裹评分", 0f, 0f, 0f)
    /**
     * Backing list handed to the view; convertReviewsToComments appends to it, so it must be
     * cleared before loading another package.
     */
    private val goodsComments = mutableListOf<GoodsCommentBean>()
    private val savedGoodsReviews = mutableListOf<SaveGoodsReview>()
    /**
     * Adapter position of the first goods row still needing a submit, or -1; refreshed only by
     * getUnPostGoodReviewCount.
     */
    private var firstUnPostGoodReviewPosition = -1

    override fun checkOrderRating(): Boolean {
        // True only when all three scores are nonzero, since 0f stands for an unrated score.
        return orderRating.customerService != 0f && orderRating.platformExperience != 0f && orderRating.shippingService != 0f
    }

    override fun deletedImage(data: GoodsCommentBean, adapterPosition: Int, childPosition: Int) {
        if ((!data.images[childPosition].m.url.orEmpty().startsWith(PHOTO_PATH)) and (data.commentId != 0)) {
            val imageId = data.images[childPosition].image_id
            if (!data.deleteImgIds.contains(imageId)) {
                data.deleteImgIds.add(imageId)
            }
        }
        data.images.removeAt(childPosition)
        //删除图片
        view.notifyAdapterItem(adapterPosition)
    }

    override fun exitPostOrderRating() {
        // Any score left at 0 defaults to 5 before posting, so leaving the screen still submits a
        // full rating.
        if (orderRating.shippingService == 0f) orderRating.shippingService = 5f
        if (orderRating.customerService == 0f) orderRating.customerService = 5f
        if (orderRating.platformExperience == 0f) orderRating.platformExperience = 5f
        postOrderRating()
    }

    override fun getFirstUnPostGoodReviewPosition(): Int = firstUnPostGoodReviewPosition

    override fun getNextPackageReview() {
        if (currentPackageBean == null) {
            return
        }
        var index = -1
        // Finds the current package by id; if none matches, index stays -1 and the step below
        // moves to entry 0.
        orderCommentBean?.packageBeanList?.forEachIndexed { i, simpleOrderPackageBean ->
            if ((simpleOrderPackageBean.packageId ?: "") == currentPackageBean?.packageId) {
                index = i
            }
        }
        // Cycles forward with wrap-around: with three packages, index 2 goes back to 0 and index 0
        // goes to 1.
        index = if (index == (orderCommentBean?.packageBeanList ?: emptyList<SimpleOrderPackageBean>()).size - 1) 0 else {
            index + 1
        }
        currentPackageBean = (orderCommentBean?.packageBeanList ?: emptyList<SimpleOrderPackageBean>())[index]
        // Cleared because convertReviewsToComments appends to this list rather than replacing it.
        goodsComments.clear()
        getOrderRating()
        getOrderReviewsGoods()
    }

    override fun getOrderId(): String = orderId

    override fun getOrderRating() {
        orderRating.name = currentPackageBean?.name ?: ""
        // The view gets the package name at once; scores arrive later in onNext, which refreshes
        // adapter row 0.
        view.onGettingOrderRating(orderRating)
        val subscription = orderDataSource.getOrderRating(orderId, currentPackageBean?.packageId ?: "")
                .serviceSubscribeBy(onNext = {
                    orderRating.shippingService = it.shipping_service_rating.toFloat()
                    orderRating.customerService = it.customer_service_rating.toFloat()
                    orderRating.platformExperience = it.platform_experience_rating.toFloat()
                    view.notifyAdapterItem(0)
                })
        compositeSubscription?.add(subscription)
    }

    override fun getOrderReviewsGoods() {
        val subscription = orderDataSource.getOrderGoodsReviews(orderId, currentPackageBean?.packageId
                ?: "")
                .serviceSubscribeBy(onSubscribe = {
                    view.showLoading("加载中...")
                }, onNext = {
                    view.onGettingOrderReviewsGoods(convertReviewsToComments(it))
                    if ((orderCommentBean?.packageBeanList ?: emptyList<SimpleOrderPackageBean>()).size >= 2) {
                        // The control for moving to the next package is shown only when the order
                        // has at least two packages.
                        view.showToNextView()
                    }
                }, doFinally = {
                    view.dismissLoading()
                })
        compositeSubscription?.add(subscription)
    }

    override fun getUnPostGoodReviewCount(): Int {
        var reviewCount = 0
        firstUnPostGoodReviewPosition = -1
        goodsComments.forEachIndexed { index, goodsCommentBean ->

            val needPost = !(goodsCommentBean.commented) and !(goodsCommentBean.content.isBlank() and (goodsCommentBean.rating == 5f) and goodsCommentBean.images.isEmpty())
            val needPut = (goodsCommentBean.commented) and (goodsCommentBean.editMode)
            if (needPost or needPut) {
                reviewCount++
                if (firstUnPostGoodReviewPosition == -1) {
                    // Only the first pending item is recorded, shifted by the head rows: goods
                    // index 1 becomes adapter position 3.
                    firstUnPostGoodReviewPosition = index + HEAD_ITEM_COUNT
                }
            }
        }
        return reviewCount
    }

    override fun handlePhotoActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val images = TakePhotosUtil.onActivityResult(context as Activity, requestCode, resultCode, data)
        if (images?.isNotEmpty() == true) addSelectedImages(images)

        // Cleared whether or not images came back, so a later result cannot attach to a stale
        // item.
        currentAddPhotoItem = null
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The bundle must carry a serialized OrderCommentBean under this key; the cast has no
        // fallback.
        orderCommentBean = bundle?.getSerializable("KEY_COMMENT_PACKAGES") as OrderCommentBean
        orderId = orderCommentBean?.orderId ?: ""
        orderRating.id = orderCommentBean?.orderId ?: ""
        currentPackageBean = orderCommentBean?.currentPackageBean
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_DATA)) {
            val list = savedInstanceState.getSerializable(SAVE_DATA) as MutableList<SaveGoodsReview>
            if (list.isNotEmpty()) {
                // Kept only until the next convertReviewsToComments, which merges them into
                // matching uncommented items and then clears them.
                savedGoodsReviews.addAll(list)
            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.putSerializable(SAVE_DATA, ArrayList(
                goodsComments.filter { !(it.commented) and !(it.content.isBlank() and it.images.isEmpty()) }
                        .map { SaveGoodsReview(it.goodsId, it.content, it.images) }
        ))
    }


    override fun postGoodsReview(data: GoodsCommentBean) {

        val map = ArrayMap<String, String>()

        if (data.content.isNullOrBlank()) {
            XToastUtil.showToast("请填写评价")
            return
        } else map["content"] = data.content

        if (data.rating == 0f) {
            XToastUtil.showToast("请评分")
            return
        } else map["rating"] = String.format("%.0f", data.rating)

        //选择图片路径
        val localImgUrls = data.images.filter { it.m.url!!.startsWith(PHOTO_PATH) }.map { it.m.url }
        if (localImgUrls.isEmpty()) {//无图片,直接post
            doPostGoodsReview(data, map)
        } else {
            // A fresh uploader per submit; on success its image codes are joined into the "images"
            // parameter, and on failure the review is not posted.
            val uploadUtils = LuBanImagesManyUploadUtils()
            view.showLoading("正在上传图片...(0/${localImgUrls.size})")
            uploadUtils.clearImageCollectList()
            uploadUtils.initImageCodes(context, localImgUrls, "goods_comment", object : LuBanImagesManyUploadUtils.LuBanImagesManyUploadListener {
                override fun imageUploadStatus(status: LuBanImagesManyUploadUtils.UploadStatus?) {
                    when (status) {
                        LuBanImagesManyUploadUtils.UploadStatus.success -> {
                            view.showLoading("正在发表评价...")
                            val imageCodes = uploadUtils.imageCodes
                            if (XUtil.isNotEmpty(imageCodes)) {
                                map["images"] = BaseRetrofitApi.listToStringParams(imageCodes)
                            }
                            doPostGoodsReview(data, map)
                        }
                        LuBanImagesManyUploadUtils.UploadStatus.fail -> {
                            view.dismissLoading()
                            XToastUtil.showToast("操作失败，请稍后再试")
                        }
                        else -> {}
                    }
                }

            }, object : LuBanImagesManyUploadUtils.LuBanImagesManyUploadProgressListener {
                override fun imageUploadProgress(currentCount: Int, totalCount: Int) {
                    // Keeps the loading text in step with upload progress, such as "(2/3)".
                    view.showLoading("正在上传图片...($currentCount/$totalCount)")
                }
            })

        }
    }

    override fun postOrderRating() {
        //0要转成5
        val shipping = String.format("%.0f", orderRating.shippingService).replace("0", "5")
        val customer = String.format("%.0f", orderRating.customerService).replace("0", "5")
        val platform = String.format("%.0f", orderRating.platformExperience).replace("0", "5")

        val subscription = orderDataSource.postOrderRating(orderId, currentPackageBean?.packageId
                ?: "", shipping, customer, platform)
                .serviceSubscribeBy()
        compositeSubscription?.add(subscription)
    }

    override fun putGoodsReview(data: GoodsCommentBean) {

        val map = ArrayMap<String, String>()

        if (data.content.isNullOrBlank()) {
            XToastUtil.showToast("请填写评价")
            return
        } else map["content"] = data.content

        // Added before the rating check; if that check fails the map is simply discarded.
        map["rating"] = String.format("%.0f", data.rating)
        if (data.rating == 0f) {
            XToastUtil.showToast("请评分")
            return
        }

        if (data.deleteImgIds.isNotEmpty()) {
            // Server-side image deletions run first and the list's toString text is sent as the id
            // list; only on success is the list cleared and the edit uploaded and sent, while a
            // failure stops the edit without a message.
            val subscription = orderDataSource.deleteGoodsReviewImage(data.commentId.toString(), data.deleteImgIds.toString())
                    .serviceSubscribeBy(onNextNullable = {
                        data.deleteImgIds.clear()
                        uploadImagesThenPut(data, map)
                    }, onFail = { _, _ ->
                        //ignore error
                    })
            compositeSubscription?.add(subscription)
        } else {
            uploadImagesThenPut(data, map)
        }
    }

    override fun setCurrentAddPhotoAdapterItem(data: GoodsCommentBean) {
        // Must be called before the photo picker result arrives, or addSelectedImages has no
        // target and drops the images.
        currentAddPhotoItem = data
    }

    private fun convertReviewsToComments(list: List<OrderGoodsReviewPojo>): MutableList<GoodsCommentBean> {
        var firstUnCommented = -1
        list.forEachIndexed { index, orderGoodsReviewPojo ->
            val commented = orderGoodsReviewPojo.review != null
            val reviewId = orderGoodsReviewPojo.review?.id ?: 0
            val images = orderGoodsReviewPojo.review?.images?.toMutableList() ?: mutableListOf()
            // Focus goes to row 0 and to the first commented row only: for [uncommented,
            // commented, commented] the flags are true, true, false, because firstUnCommented is
            // set by the first commented item.
            val firstFocus = (index == 0) or (commented and (firstUnCommented == -1))
            if (commented) firstUnCommented = index
            // Items without a review start in edit mode with empty text and a default rating of 5;
            // reviewed items start out of edit mode with their server text, images and rating.
            val goodsComment = GoodsCommentBean(
                    orderGoodsReviewPojo.goods_id.toString(), orderGoodsReviewPojo.goods_id, orderGoodsReviewPojo.goods_name
                    ?: "", orderGoodsReviewPojo.goods_cover ?: "",
                    reviewId, orderGoodsReviewPojo.review?.content
                    ?: "", images, orderGoodsReviewPojo.review?.rating?.toFloat()
                    ?: 5f, commented, !commented, firstFocus
                    , mutableListOf())
            goodsComments.add(goodsComment)
        }

        if (savedGoodsReviews.isNotEmpty()) {
            // A saved draft overwrites the text and images of an uncommented item with the same
            // goodsId; reviewed items are never touched.
            goodsComments.filterNot { it.commented }.forEach { addGoodsCommest ->
                val save = savedGoodsReviews.filter { addGoodsCommest.goodsId == it.goodsId }
                save.map { item ->
                    addGoodsCommest.content = item.content ?: ""
                    addGoodsCommest.images = item.images
                }
            }
        }
        savedGoodsReviews.clear()

        // Returns the shared list itself, so the view and this presenter work on the same
        // GoodsCommentBean objects.
        return goodsComments
    }

    //添加选择图片
    private fun addSelectedImages(list: List<String>?) {
        if (list?.isEmpty() != false) return
        if (currentAddPhotoItem != null) {
            currentAddPhotoItem?.images?.addAll(list.map {
                var url = it
                if (!url.contains(PHOTO_PATH)) url = "$PHOTO_PATH$url"
                ImageCollectionModel(ImageModel(url, ""))
            })
            notifyGoodsItemChanged(currentAddPhotoItem)
        }
    }

    private fun doPostGoodsReview(data: GoodsCommentBean, map: ArrayMap<String, String>) {
        // On success the local images are replaced by the server's, and the item becomes commented
        // with the new comment id, so later changes take the put path; failures are silent apart
        // from hiding the loading view.
        val subscription = orderDataSource.postGoodsReview(orderId, currentPackageBean?.packageId
                ?: "", data.goodsId.toString(), map)
                .serviceSubscribeBy(onNext = {
                    data.images = it.images?.toMutableList() ?: mutableListOf()
                    data.editMode = false
                    data.commented = true
                    data.commentId = it.id
                    notifyGoodsItemChanged(data)
                }, onFail = { _, _ ->
                    //ignore error
                }, doFinally = {
                    view.dismissLoading()
                })
        compositeSubscription?.add(subscription)
    }

    private fun doPutGoodsReview(data: GoodsCommentBean, map: ArrayMap<String, String>) {
        // Keeps commented as it is and leaves edit mode once the server returns the updated
        // review's images.
        val subscription = orderDataSource.putGoodsReview(data.commentId.toString(), map)
                .serviceSubscribeBy(onNext = {
                    data.images = it.images?.toMutableList() ?: mutableListOf()
                    data.editMode = false
                    notifyGoodsItemChanged(data)
                    XToastUtil.showToast("修改评价成功")
                }, onFail = { _, _ ->
                    //ignore error
                }, doFinally = {
                    view.dismissLoading()
                })
        compositeSubscription?.add(subscription)
    }

    private fun uploadImagesThenPut(data: GoodsCommentBean, map: ArrayMap<String, String>) {

        // Same upload-then-send flow as postGoodsReview, except that a null url counts as not
        // local instead of being dereferenced.
        val localImgUrls = data.images.filter { (it.m.url ?: "").startsWith(PHOTO_PATH) }.map { it.m.url }
        if (localImgUrls.isEmpty()) {//无图片,直接put
            doPutGoodsReview(data, map)
        } else {
            val uploadUtils = LuBanImagesManyUploadUtils()
            view.showLoading("正在上传图片...(0/${localImgUrls.size})")
            uploadUtils.clearImageCollectList()
            uploadUtils.initImageCodes(context, localImgUrls, "goods_comment", object : LuBanImagesManyUploadUtils.LuBanImagesManyUploadListener {
                override fun imageUploadStatus(status: LuBanImagesManyUploadUtils.UploadStatus?) {
                    when (status) {
                        LuBanImagesManyUploadUtils.UploadStatus.success -> {
                            view.showLoading("正在修改评价...")
                            val imageCodes = uploadUtils.imageCodes
                            if (XUtil.isNotEmpty(imageCodes)) {
                                map["images"] = BaseRetrofitApi.listToStringParams(imageCodes)
                            }
                            doPutGoodsReview(data, map)
                        }
                        LuBanImagesManyUploadUtils.UploadStatus.fail -> {
                            view.dismissLoading()
                            XToastUtil.showToast("操作失败，请稍后再试")
                        }
                        else -> {}
                    }
                }
            }, object : LuBanImagesManyUploadUtils.LuBanImagesManyUploadProgressListener {
                override fun imageUploadProgress(currentCount: Int, totalCount: Int) {
                    view.showLoading("正在上传图片...($currentCount/$totalCount)")
                }
            })
        }
    }

    private fun notifyGoodsItemChanged(data: GoodsCommentBean?) {
        if (data == null) return
        var index = -1
        // Matches by goodsId and keeps the last match; with no match the view is asked to refresh
        // position -1.
        goodsComments.forEachIndexed { i, goodsCommentBean ->
            if (goodsCommentBean.goodsId == data.goodsId) {
                index = i + HEAD_ITEM_COUNT
            }
        }
        view.notifyAdapterItem(index)
    }
}
