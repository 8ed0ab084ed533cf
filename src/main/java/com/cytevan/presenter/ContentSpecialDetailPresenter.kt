/*
 * Loads a content special by id from the repository and flattens the response into one list of
 * typed row models for the view's adapter. It also keeps the title as the keyword and the medium
 * cover URL for the header. The list starts with a main title row, then an image gallery row.
 * After that come the courses, topics and goods, each with a section title row followed by its
 * items. Each of these sections is added only when its list is non-empty.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.model.pojo.ContentSpecialPoJo
import com.cytevan.model.repository.ContentSpecialRepository
import com.cytevan.views.adapter.contentCell.CommonTitleViewHolder
import com.cytevan.views.adapter.contentCell.CourseViewHolder
import com.cytevan.views.adapter.contentCell.GoodsViewHolder
import com.cytevan.views.adapter.contentCell.MainTitleViewHolder
import com.cytevan.views.adapter.contentCell.OpusItemViewHolder
import com.cytevan.views.adapter.contentCell.OpusViewHolder
import com.cytevan.views.adapter.contentCell.TopicViewHolder

class ContentSpecialDetailPresenter(view: ContentSpecialDetailProtocol.View) :
    BasePresenterImpl<ContentSpecialDetailProtocol.View>(view), ContentSpecialDetailProtocol.Presenter {

    override fun getKeyword() = keyword
    /**
     * Set only inside buildDataList, so reading it before the first response arrives throws
     * UninitializedPropertyAccessException; a null title becomes an empty string.
     */
    private lateinit var keyword: String
    override fun getCover() = headerCover
    /**
     * Assigned after buildDataList, so both this and keyword are set by the time the view is
     * notified.
     */
    private lateinit var headerCover: String

    private val repository = ContentSpecialRepository.create(context)

    override fun getDataList() = dataList
    private val dataList: MutableList<TypeViewModel> = ArrayList()

    override fun loadContentSpecialDetail(id: String) {
        // The loading dialog opens before the request and closes on completion; each response
        // appends rows, stores the cover, then reports result 1 to the view.
        repository.loadContentSpecialDetail(id).serviceSubscribeBy(onBefore = { view.showLoading("加载中...") }, onComplete = { view.dismissLoading() }, onNext = { pojo ->
            buildDataList(pojo)
            headerCover = pojo.cover?.m?.url ?: ""
            view.onLoadDetailListComplete(1)
        })
    }

    private fun buildDataList(content: ContentSpecialPoJo) {
        dataList.add(MainTitleViewHolder.MainTitleBean(id = "0", title = content.title ?: "", description = content.description ?: ""))
        keyword = content.title ?: ""

        // Gallery items carry only a cover URL; a null opuses list maps to an empty list, so no
        // gallery row is added.
        val opusList = content.opuses?.map { OpusItemViewHolder.OpusItemBean(it.cover?.m?.url ?: "") } ?: emptyList()
        if (!opusList.isNullOrEmpty()) {
            dataList.add(OpusViewHolder.OpusBean(id = "0", title = "图片", summary = "查看全部“${content.title}”图片", list = opusList))
        }

        // Position is the 1-based index within its own section, so the third course gets position
        // 3.
        val courseList = content.courses?.mapIndexed { index, pojo -> CourseViewHolder.CourseBean(id = pojo.course_id ?: "", imageUrl = pojo.front_cover?.m?.url ?: "", description = pojo.title ?: "", appRoute = pojo.app_route ?: "", position = index + 1) } ?: emptyList()
        if (!courseList.isNullOrEmpty()) {
            dataList.add(CommonTitleViewHolder.CommonTitleBean(id = "0", title = "教学"))
            dataList.addAll(courseList)
        }

        // viewCount is built with a string template, so a null count becomes the text "null".
        val topicList = content.topics?.mapIndexed { index, pojo -> TopicViewHolder.TopicBean(id = pojo.topic_id ?: "", title = pojo.title ?: "", summary = pojo.summary ?: "", authorName = pojo.author?.nickname ?: "", avatarUrl = pojo.author?.avatar?.m?.url ?: "",verifiedType = pojo.author?.verified_type ?:"",  imageUrl = pojo.cover?.m?.url ?: "", viewCount = "${pojo.view_count}", route = pojo.app_route
                ?: "", position = index + 1) } ?: emptyList()
        if (!topicList.isNullOrEmpty()) {
            dataList.add(CommonTitleViewHolder.CommonTitleBean(id = "0", title = "相关内容推荐"))
            dataList.addAll(topicList)
        }

        // Price and buyer count are built by string concatenation, so a missing preview yields
        // "￥null" and "null人购买".
        val goodsList = content.goods?.mapIndexed { index, pojo -> GoodsViewHolder.GoodsBean(id = pojo.goods_id ?: "", goodsImage = pojo.preview?.cover ?: "", goodTip = pojo.preview?.name ?: "", goodsPrice = "￥" + pojo.preview?.sale_price, buyerCount = "${pojo.preview?.buyer_count}" + "人购买", route = pojo.app_route ?: "", position = index + 1) } ?: emptyList()
        if (!goodsList.isNullOrEmpty()) {
            dataList.add(CommonTitleViewHolder.CommonTitleBean(id = "0", title = "相关商品推荐"))
            dataList.addAll(goodsList)
        }

    }
}
