package com.cytevan.core.business_center.model.pojo.community

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.AlbumModel
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.community.GroupModel
import com.cytevan.core.business_center.models.community.ReferenceModel
import com.cytevan.core.business_center.models.community.VideoModel
import com.cytevan.core.business_center.models.education.SchoolModel

/**
 * 主题类
 */
open class TopicPojo(

    /**
     * 主题的ID
     */
    @SerializedName(value = "topic_id", alternate = ["topicId", "id"])
    val topic_id: String? = null,
    /**
     * 标题
     */
    val title: String? = null,
    /**
     * 发布时间(秒)
     */
    @SerializedName(value = "createTime", alternate = ["create_time"])
    val create_time: Double = 0.toDouble(),
    /**
     * 作者
     */
    val author: UserModel? = null,
    /**
     * 主题的首张图片
     */
    val cover: ImageCollectionModel? = null,
    /**
     * 多张图片
     */
    val covers: List<ImageCollectionModel>? = null,
    /**
     * 摘要文字
     */
    val summary: String? = null,
    /**
     * 对应主题ID，或者其他话题等值
     */
    @SerializedName(value = "appRoute", alternate = ["app_route"])
    val app_route: String? = null,
    /**
     *专辑 前三贴
     */
    @SerializedName(value = "frontCover", alternate = ["front_cover"])
    val front_cover: ImageCollectionModel? = null,
    /**
     * 浏览数量
     */
    @SerializedName(value = "viewCount", alternate = ["view_count"])
    val view_count: Int = 0,
    /**
     * 评论数量
     */
    @SerializedName(value = "commentCount", alternate = ["comment_count"])
    val comment_count: Int = 0,
    /**
     * 最后一次评论(秒)
     */
    @SerializedName(value = "latestResponseTime", alternate = ["latest_response_time"])
    val latest_response_time: Double = 0.toDouble(),
    /**
     * 文章配图
     */
    val images: List<ImageCollectionModel>? = null,
    /**
     * 文章内容连接
     */
    @SerializedName(value = "contentUrl", alternate = ["content_url"])
    val content_url: String? = null,
    /**
     * 是否已经收藏
     */
    val collected: Boolean = false,
    /**
     * 是否已经置顶
     */
    @SerializedName(value = "isTop", alternate = ["is_top"])
    val is_top: Boolean = false,
    /**
     * 是否精选
     */
    @SerializedName(value = "isBest", alternate = ["is_best"])
    val is_best: Boolean = false,
    /**
     * 所在的小组
     */
    val group: GroupModel? = null,
    /**
     * 主题分享时使用的实体
     */
    @SerializedName(value = "snsShareEntity", alternate = ["sns_share_entity"])
    val sns_share_entity: ShareEntityModel? = null,
    // 判断是否点过赞的
    val praised: Boolean = false,
    // 点赞用户数组
    @SerializedName(value = "praiseUsers", alternate = ["praise_users"])
    val praise_users: List<UserModel>? = null,
    // 主题点赞数
    @SerializedName(value = "praiseCount", alternate = ["praise_count"])
    val praise_count: Int = 0,
    // 收藏的数量
    @SerializedName(value = "collectCount", alternate = ["collect_count"])
    val collect_count: Int = 0,
    // （课程栏目下带引导的非官方文章）对查看文章来源的引导
    val references: List<ReferenceModel>? = null,
    // 推荐时间（秒）
    @SerializedName(value = "recommendTime", alternate = ["recommend_time"])
    val recommend_time: Double = 0.toDouble(),
    // 专辑的数组
    val albums: List<AlbumModel>? = null,
    /**
     * 话题的类型
     */
    val type: String? = null,
    /**
     * 是否爆款
     */
    @SerializedName(value = "isHot", alternate = ["is_hot"])
    val is_hot: Boolean = false,
    /**
     * 推荐商品数量
     */
    @SerializedName(value = "recommendGoodsCount", alternate = ["recommend_goods_count"])
    val recommend_goods_count: Int = 0,

    @SerializedName(value = "contentItem", alternate = ["content_item"])
    val content_item: TopicContentItemPojo? = null,

    @SerializedName(value = "tieSchools", alternate = ["tie_schools"])
    val tieSchools: List<SchoolModel>? = null,//关联的同院校列表
    /**
     * 话题TOP展示信息
     */
    @SerializedName(value = "topTips", alternate = ["top_tips"])
    val topTips: TipsPojo? = null,
    /**
     * 不带样式的文本
     */
    @SerializedName(value = "pureContent", alternate = ["pure_content"])
    val pureContent: String? = null,
    /**
     * 绑定的短视频
     */
    @SerializedName(value = "shortVideo", alternate = ["short_video"])
    val shortVideo: VideoModel? = null,
    /**
     * 状态码
     */
    val status: Int = 0
) : BasePojo()
