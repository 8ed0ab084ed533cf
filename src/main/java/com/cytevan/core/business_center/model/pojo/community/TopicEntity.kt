/*
 * Builds a topic with its author, media, counters, flags, group, recommended content and tips, and
 * adds no fields or methods of its own. Every constructor argument goes straight to TopicPojo, so
 * TopicEntity is just a concrete way to create a TopicPojo. Because every parameter has a default,
 * TopicEntity() gives an empty topic: nulls, zero counts and times, and false flags.
 */
package com.cytevan.core.business_center.model.pojo.community

import com.cytevan.core.business_center.models.AlbumModel
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.community.GroupModel
import com.cytevan.core.business_center.models.community.ReferenceModel
import com.cytevan.core.business_center.models.community.VideoModel
import com.cytevan.core.business_center.models.education.SchoolModel

/**
 * The super call passes all arguments by position, so this list must stay in the same order as
 * TopicPojo's constructor. If two neighbouring parameters of the same type were swapped there,
 * such as is_top and is_best or praise_count and collect_count, the code would still compile but
 * the values would land in the wrong fields. Every argument is passed explicitly, so the defaults
 * declared here replace any defaults TopicPojo declares.
 */
class TopicEntity(topic_id: String? = null,
                  title: String? = null,
                  create_time: Double = 0.0,
                  author: UserModel? = null,
                  cover: ImageCollectionModel? = null,
                  covers: List<ImageCollectionModel>? = null,
                  summary: String? = null,
                  app_route: String? = null,
                  front_cover: ImageCollectionModel? = null,
                  view_count: Int = 0,
                  comment_count: Int = 0,
                  latest_response_time: Double = 0.0,
                  images: List<ImageCollectionModel>? = null,
                  content_url: String? = null,
                  collected: Boolean = false,
                  is_top: Boolean = false,
                  is_best: Boolean = false,
                  group: GroupModel? = null,
                  sns_share_entity: ShareEntityModel? = null,
                  praised: Boolean = false,
                  praise_users: List<UserModel>? = null,
                  praise_count: Int = 0,
                  collect_count: Int = 0,
                  references: List<ReferenceModel>? = null,
                  recommend_time: Double = 0.0,
                  albums: List<AlbumModel>? = null,
                  type: String? = null,
                  is_hot: Boolean = false,
                  recommend_goods_count: Int = 0,
                  content_item: TopicContentItemPojo? = null,
                  tieSchools: List<SchoolModel>? = null,
                  topTips: TipsPojo? = null,
                  pureContent: String? = null,
                  shortVideo: VideoModel? = null,
                  status: Int = 0
) : TopicPojo(topic_id, title, create_time,
        author, cover, covers, summary, app_route,
        front_cover, view_count, comment_count,
        latest_response_time, images, content_url, collected,
        is_top, is_best, group, sns_share_entity,
        praised, praise_users, praise_count, collect_count,
        references, recommend_time, albums, type, is_hot,
        recommend_goods_count, content_item, tieSchools, topTips, pureContent, shortVideo, status)
