/*
 * Wraps the TopicApi endpoints for groups, topics, albums, comments, praise, collect, hot lists
 * and short videos behind TopicDataSource, and returns each result as an RxJava Observable. Each
 * method builds its request arguments, adds a field-selection string from the nested Field object,
 * and hands the API call to loadSchedulable or loadV1ListSchedulable from BaseRepository. Calls
 * that return a list wrapped in list[] go through loadV1ListSchedulable, while calls whose field
 * strings use the braced form go through loadSchedulable even when they return a list. A single
 * shared instance is created lazily from the application context and reached through get().
 */
package com.cytevan.core.business_center.data.repository.community

import android.content.Context
import androidx.collection.ArrayMap
import com.cytevan.core.business_center.data.net.community.TopicApi
import com.cytevan.core.business_center.model.pojo.community.DailyTopicPojo
import com.cytevan.core.business_center.model.pojo.community.GroupPojo
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.models.AlbumModel
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.models.community.GroupModel
import com.cytevan.core.business_center.models.community.TopicModel
import com.cytevan.core.business_center.models.community.VideoModel
import com.cytevan.core.business_center.models.education.SchoolModel
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.base.BaseRetrofitApi
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

/**
 * The service parameter defaults to the TopicApi factory instance, but a caller may pass another
 * TopicApi; every request in this class goes through whichever one was supplied.
 */
class TopicRepository(context: Context,
		service: TopicApi = TopicApi.Factory.get()) : BaseRepository(context), TopicDataSource {

	/**
	 * Only assigned from the constructor in this class, so the instance keeps the same API object
	 * for its whole lifetime.
	 */
	private var topicApi: TopicApi = service

	companion object {
		/**
		 * Kotlin's default lazy is synchronized, so concurrent first calls to get() still build
		 * only one repository. It is built with the context returned by AppContextHelper, not with
		 * any caller's context.
		 */
		private val singleton: TopicRepository by lazy {
			TopicRepository(AppContextHelper.getContext())
		}

		@JvmStatic
		fun get(): TopicRepository = singleton
	}

	/**
	 * None of the calls that return Observable<Void> pass a Field string, because they carry no
	 * response body to select fields from.
	 */
	override fun reportTopic(topicsId: String): Observable<Void> {
		return loadSchedulable(topicApi.postComplaint(topicsId))
	}

	override fun approvalTopic(id: String, isApproved: String): Observable<Void> {
		return loadSchedulable(topicApi.approvalTopic(id, isApproved))
	}

	/**
	 * The caller's map is copied first and "type" is put afterwards, so a caller-supplied "type"
	 * is always replaced by "custom". For example, {type=hot, page=2} is sent as {type=custom,
	 * page=2}. A null map sends only the type entry.
	 */
	override fun getGroups(map: Map<String, String>?, isRandom: Boolean, needGroupCache: Boolean): Observable<List<GroupPojo>> {
		val params = ArrayMap<String, String>()
				.apply {
					map?.let { putAll(map) }
					put("type", "custom")
				}
		// needGroupCache is passed through unchanged as the first flag, and the second flag is
		// always true here. What either flag does is decided in BaseRepository.
		return loadV1ListSchedulable(topicApi.getGroups(params, Field.GET_GROUP_LIST), needGroupCache, true)
	}

	override fun getDailyTopic(dailyTopicId: String): Observable<DailyTopicPojo> {
		return loadSchedulable(topicApi.getDailyTopic(dailyTopicId, Field.GET_DAILY_TOPIC))
	}

	override fun getDailyTopics(dateRange: String): Observable<List<DailyTopicPojo>> {
		return loadV1ListSchedulable(topicApi.getDailyTopics(dateRange, Field.GET_DAILY_TOPIC_LIST))
	}

	override fun getGroup(groupId: String): Observable<GroupPojo> {
		return loadSchedulable(topicApi.getGroup(groupId, Field.GET_GROUP))
	}

	override fun getGroupsBanner(groupsID: String): Observable<BannerModel> {
		// This is the only single-object call here that passes two extra true flags to
		// loadSchedulable. Their meaning is defined in BaseRepository.
		return loadSchedulable(topicApi.getGroupsBanner(groupsID, Field.GET_BANNER), true, true)
	}

	override fun getGroupsTopics(groupsID: String, map: Map<String, String>?): Observable<List<TopicPojo>> {
		// Copies the optional map into a fresh ArrayMap, so the API never receives the caller's
		// own map object, and a null map becomes an empty one. The same pattern is used by the
		// other methods that take Map<String, String>?.
		val params = ArrayMap<String, String>()
				.apply { map?.let { putAll(map) } }
		return loadV1ListSchedulable(topicApi.getGroupsTopics(groupsID, params, Field.GET_GROUP_TOPICS))
	}

	override fun postTopics(groupsID: String, map: Map<String, String>?): Observable<TopicModel> {
		val params = ArrayMap<String, String>()
				.apply { map?.let { putAll(map) } }
		return loadSchedulable(topicApi.postTopics(groupsID, params, Field.POST_TOPIC))
	}

	override fun getAlbum(albumsID: String): Observable<AlbumModel> {
		return loadSchedulable(topicApi.getAlbum(albumsID, Field.GET_ALBUM))
	}

	override fun getAlbumsTopics(albumsID: String, offset: Int, map: Map<String, String>?): Observable<List<TopicModel>> {
		val params = ArrayMap<String, String>()
				.apply { map?.let { putAll(map) } }
		// The page size is fixed at 24 and offset is passed on unchanged. To get the third page, a
		// caller passes offset 48.
		return loadV1ListSchedulable(topicApi.getAlbumsTopics(albumsID, offset, 24, params, Field.GET_TOPIC_LIST))
	}

	/**
	 * The fixed keys are put after the caller's map, so search_type, limit, search_keyword and
	 * offset always override same-named caller entries. A null keyword is sent as an empty
	 * search_keyword. Offset 24 with keyword "cat" produces limit=24, offset=24,
	 * search_keyword=cat.
	 */
	override fun searchTopics(offset: Int, keyword: String?, map: Map<String, String>?): Observable<List<TopicModel>> {
		val params = ArrayMap<String, String>()
				.apply {
					map?.let { putAll(map) }
					put("search_type", "custom")
					put("limit", "24")
					put("search_keyword", keyword ?: "")
					put("offset", "${offset}")
				}
		// Goes to the same getTopics endpoint and field string as getTopics below. The only
		// difference is the fixed search parameters added above.
		return loadV1ListSchedulable(topicApi.getTopics(params, Field.GET_TOPIC_LIST))
	}

	override fun getTopics(map: Map<String, String>?): Observable<List<TopicModel>> {
		val params = ArrayMap<String, String>()
				.apply { map?.let { putAll(map) } }
		return loadV1ListSchedulable(topicApi.getTopics(params, Field.GET_TOPIC_LIST))
	}

	override fun getTopicsNewest(map: Map<String, String>?): Observable<List<TopicPojo>> {
		val params = ArrayMap<String, String>()
				.apply { map?.let { putAll(map) } }
		return loadV1ListSchedulable(topicApi.getTopicsNewest(params, Field.GET_NEWEST_TOPICS))
	}

	override fun getComments(topicsId: String, map: Map<String, String>?): Observable<List<CommentModel>> {
		val params = ArrayMap<String, String>()
				.apply { map?.let { putAll(map) } }
		return loadV1ListSchedulable(topicApi.getComments(topicsId, params, Field.GET_COMMENT_LIST))
	}

	/**
	 * Returns a list through loadSchedulable rather than loadV1ListSchedulable, because
	 * GET_SHORT_VIDEO selects fields with the braced syntax and has no list[] wrapper.
	 */
	override fun getShortVideos(displayedIds: String): Observable<List<TopicPojo>> {
		return loadSchedulable(topicApi.getShortVideos(displayedIds, Field.GET_SHORT_VIDEO))
	}

	/**
	 * Calls the same getShortVideos endpoint as getShortVideos. The only change is that it
	 * requests the larger GET_SVIDEO_TOPIC field set, which adds status, counts, share entity and
	 * video items.
	 */
	override fun getShortVideosWithDetail(displayedIds: String): Observable<List<TopicPojo>> {
		return loadSchedulable(topicApi.getShortVideos(displayedIds, Field.GET_SVIDEO_TOPIC))
	}

	override fun getSvideoTopic(topicsId: String): Observable<TopicPojo> {
		return loadSchedulable(topicApi.getSvideoTopic(topicsId, Field.GET_SVIDEO_TOPIC))
	}

	override fun getTopic(topicsId: String): Observable<TopicPojo> {
		return loadSchedulable(topicApi.getTopic(topicsId, Field.GET_TOPIC))
	}

	/**
	 * Unlike most methods here, the non-null map is handed to the API as is, without being copied
	 * into a new ArrayMap.
	 */
	override fun getTopicsNearby(map: Map<String, String>): Observable<List<TopicPojo>> {
		return loadSchedulable(topicApi.getTopicsNearby(map, Field.GET_TOPIC_NEARBY))
	}

	override fun getComment(commentsID: String, map: Map<String, String>?): Observable<CommentModel> {
		val params = ArrayMap<String, String>()
				.apply { map?.let { putAll(map) } }
		return loadSchedulable(topicApi.getComment(commentsID, params, Field.GET_COMMENT))
	}

	override fun getPraisers(topicsId: String, map: Map<String, String>?): Observable<List<UserModel>> {
		val params = ArrayMap<String, String>()
				.apply { map?.let { putAll(map) } }
		return loadV1ListSchedulable(topicApi.getPraisers(topicsId, params, Field.GET_PRAISERS))
	}

	override fun postHot(ids: List<String>): Observable<Void> {
		// The id list is turned into one request value by BaseRetrofitApi.listToStringParams
		// before it is sent. deleteHot does the same.
		return loadSchedulable(topicApi.postHot(BaseRetrofitApi.listToStringParams(ids)))
	}

	override fun postHotFirst(id: String): Observable<Void> {
		return loadSchedulable(topicApi.postHotFirst(id))
	}

	override fun deleteHot(ids: List<String>): Observable<Void> {
		return loadSchedulable(topicApi.deleteHot(BaseRetrofitApi.listToStringParams(ids)))
	}

	override fun getRecommendGoods(topicId: String): Observable<List<GoodsModel>> {
		return loadSchedulable(topicApi.getRecommendGoods(topicId, Field.GET_RECOMMEND_GOODS))
	}

	/**
	 * Returns the updated TopicModel with its praise_users list, using the POST_PRAISE field
	 * string. deletePraise reuses the same string, so both calls yield the same shape.
	 */
	override fun postPraise(topicsId: String): Observable<TopicModel> {
		return loadSchedulable(topicApi.postPraise(topicsId, Field.POST_PRAISE))
	}

	override fun deletePraise(topicsId: String): Observable<TopicModel> {
		return loadSchedulable(topicApi.deletePraise(topicsId, Field.DELETE_PRAISE))
	}

	override fun deleteTopic(topicsId: String): Observable<Void> {
		return loadSchedulable(topicApi.deleteTopic(topicsId))
	}

	/**
	 * Marked deprecated in favour of the V4 interface. postV4Collect and deleteV4Collect below are
	 * the counterparts.
	 */
	@Deprecated("请使用V4的接口")
	override fun deleteCollect(topicsId: String): Observable<Void> {
		return loadSchedulable(topicApi.deleteCollect(topicsId))
	}

	@Deprecated("请使用V4的接口")
	override fun postCollect(topicsId: String): Observable<Void> {
		return loadSchedulable(topicApi.postCollect(topicsId))
	}

	override fun postComments(topicsId: String, map: Map<String, String>?): Observable<CommentModel> {
		val params = ArrayMap<String, String>()
				.apply { map?.let { putAll(map) } }
		return loadSchedulable(topicApi.postComments(topicsId, params, Field.POST_COMMENT))
	}

	override fun deleteComment(commentsID: String): Observable<Void> {
		return loadSchedulable(topicApi.deleteComment(commentsID))
	}

	override fun postCommentsPraise(commentsID: String): Observable<Void> {
		return loadSchedulable(topicApi.postCommentsPraise(commentsID))
	}

	override fun deleteCommentsPraise(commentsID: String): Observable<Void> {
		return loadSchedulable(topicApi.deleteCommentsPraise(commentsID))
	}

	/**
	 * offset and limit are passed through unchanged, with no fixed page size as in
	 * getAlbumsTopics.
	 */
	override fun getRecommendTopics(position: String, offset: Int, limit: Int): Observable<List<TopicPojo>> {
		return loadV1ListSchedulable(topicApi.getRecommendTopics(position, offset, limit, Field.GET_RECOMMEND_TOPICS))
	}

	/**
	 * The field string goes before the caller's map in the API call, and the map is passed without
	 * being copied.
	 */
	override fun postShortVideoTopics(type: String, limit: String, startTopicId: String, map: Map<String, String>): Observable<List<TopicPojo>> {
		return loadSchedulable(topicApi.postShortVideoTopics(type, limit, startTopicId, Field.GET_SVIDEO_TOPIC, map))
	}

	override fun getPendingSvideoTopic(offset: Int, limit: Int): Observable<List<TopicPojo>> {
		return loadSchedulable(topicApi.getPendingSvideoTopic(offset, limit, Field.GET_SVIDEO_TOPIC))
	}

	override fun postV4Praise(topicsId: String): Observable<Void> {
		return loadSchedulable(topicApi.postV4Praise(topicsId))
	}

	override fun deleteV4Praise(topicsId: String): Observable<Void> {
		return loadSchedulable(topicApi.deleteV4Praise(topicsId))
	}

	override fun postV4Collect(topicsId: String): Observable<Void> {
		return loadSchedulable(topicApi.postV4Collect(topicsId))
	}

	override fun deleteV4Collect(topicsId: String): Observable<Void> {
		return loadSchedulable(topicApi.deleteV4Collect(topicsId))
	}

	/**
	 * Field-selection strings sent with requests to choose which response fields come back. As a
	 * Kotlin object, every value is computed once, on first access of Field. Values that embed
	 * XScreenUtil.getScreenWidth() therefore keep the width measured at that moment for the rest
	 * of the process.
	 */
	object Field : BaseField() {
		/**
		 * Built from a fixed field prefix plus child field lists produced by BaseModel for the
		 * group, author, praise users, share entity, schools and content item. The content item
		 * nests goods, normal course and online course fields.
		 */
		val GET_TOPIC: String = "topic_id,title,create_time,latest_response_time,is_hot,collected,praised,praise_count,comment_count,collect_count," +
				"comment_count,recommend_goods_count,view_count,content_url," +
				"," + BaseModel.getChildFields("group", BaseModel.tofieldToSpecialString(GroupModel::class.java)) +
				"," + BaseModel.getChildFields("author", BaseModel.tofieldToSpecialString(UserModel::class.java) + ",opened_job_service,has_resume," + BaseModel.getChildFields("recruitment_related", BaseModel.tofieldToSmallSpecialString(RecruitmentRelatedModel::class.java))) +
				",author.avatar.l(320|webp),author.is_friend" +
				"," + BaseModel.getChildFields("praise_users[]", BaseModel.tofieldToSpecialString(UserModel::class.java)) +
				"," + BaseModel.getChildFields("sns_share_entity", BaseModel.tofieldToSpecialString(ShareEntityModel::class.java)) +
				"," + BaseModel.getChildFields("tie_schools[]", BaseModel.tofieldToSpecialString(SchoolModel::class.java)) +
				",top_tips.text,top_tips.app_route" +
				"," + BaseModel.getChildFields("content_item", "type," + BaseModel.getChildFields("goods", "goods_id,app_route,promotion_tips,left_top_label,"
				+ "preview.cover,preview.name,promotion_info.promotion_list.stepwise_label,price_info.mall_price,"
				+ "price_info.sale_price,price_info.vip_price,price_info.price_type,price_info.price_tags.text,"
				+ "presale_info.deposit_price") + "," + BaseModel.getChildFields("normal_course", "course_id,title,front_cover.m(640|webp),diamond_coins") +
				"," + BaseModel.getChildFields("online_course", "id,title,cover.m(640|webp),diamond_coins"))

		/**
		 * Requests id and show_time, plus the full field list of TopicModel nested under topic.
		 */
		val GET_DAILY_TOPIC: String = "id,show_time," + BaseModel.getChildFields("topic", BaseModel.tofieldToString(TopicModel::class.java))

		val POST_TOPIC: String = BaseModel.tofieldToSpecialString(TopicModel::class.java)

		/**
		 * Selects only the praise_users list, so a praise response fills that list and leaves
		 * other fields unset.
		 */
		val POST_PRAISE: String = BaseModel.getChildFields("praise_users[]", BaseModel.tofieldToSpecialString(UserModel::class.java))
		/**
		 * Aliases that share one string. Changing POST_PRAISE also changes what deletePraise
		 * selects, and changing GET_COMMENT also changes POST_COMMENT.
		 */
		val DELETE_PRAISE: String = POST_PRAISE
		val GET_COMMENT: String = BaseModel.tofieldToSpecialString(CommentModel::class.java)
		val POST_COMMENT: String = GET_COMMENT

		/**
		 * Uses the braced field syntax, sizing the mark images to a third of the screen width. On
		 * a 1080-pixel-wide screen both become w:360, while goods item images stay fixed at w:310.
		 */
		val GET_RECOMMEND_GOODS: String =
			"{goods_id,app_route, bottom_mark_image{m(w:${XScreenUtil.getScreenWidth() / 3},format:\"webp\"){url,width,height}},mark_image{m(w:${XScreenUtil.getScreenWidth() / 3},format:\"webp\"){url,width,height}},left_top_label,short_name,goods_items{group_and_spec_name, image{m(w:310,format:\"webp\"){url,width,height}}, name, item_id},trace_id,preview{cover,name},promotion_info{promotionList{stepwiseLabel}},price_info{mallPrice,salePrice,vipPrice,priceType,priceTags{text}}}"

		/**
		 * Wraps TopicModel's fields under list[]. This shape matches the list calls that go
		 * through loadV1ListSchedulable.
		 */
		val GET_TOPIC_LIST: String = BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(TopicModel::class.java))
		/**
		 * Written as a literal list rather than derived from GroupModel. Fields added to
		 * GroupModel therefore do not appear here unless this string is edited too.
		 */
		val GET_GROUP: String =
			"group_id,icon,ui_type,can_create_topic,topic_count,name,type,desc,best_topic_count,update_count,popularity_users[].avatar.m(320|webp),popularity_users[].verified_type"
		val GET_BANNER: String = BaseModel.tofieldToString(BannerModel::class.java)

		/**
		 * Braced syntax with no list[] wrapper, which matches getTopicsNearby passing its result
		 * through loadSchedulable.
		 */
		val GET_TOPIC_NEARBY: String =
			"{topicId,summary,viewCount,commentCount,praiseCount,collectCount,praised,collected,appRoute,latestResponseTime,createTime,isTop,cover{${m()}{url,width,height}},covers{${m()}{url,width,height}},images{${m()}{url,width,height}},author{uid,oftenVisitCity,avatar{${m()}{url}},hangingMark,verifiedType,nickname,isFriend,wechatId},shortVideo{width,height,cover{${l()}{url},${m()}{url}},items{url,default,format}},group{name,groupId,icon},snsShareEntity{shareEntityId,title,text,imageUrl,weapp{weappId,path,imageUrl,weappType},extraActions{name,type,icon,data},linkUrl}}"

		/**
		 * The newest-topics list mixes literal image sizes, such as front_cover at 320 and 1080
		 * and covers at 640 and 1080, with child field lists from the author, group, share entity
		 * and short video models.
		 */
		val GET_NEWEST_TOPICS: String =
			BaseModel.getChildFields("list[]", "topic_id,title,view_count,summary,app_route,front_cover.m(320|webp),front_cover.l(1080|webp),covers[].m(640|webp),covers[].l(1080|webp),comment_count,praised,praise_count,collected,collect_count,latest_response_time,create_time,recommend_time," +
					BaseModel.getChildFields("author", BaseModel.tofieldToSpecialString(UserModel::class.java)) +
					"," + BaseModel.getChildFields("group", BaseModel.tofieldToSpecialString(GroupModel::class.java)) +
					"," + BaseModel.getChildFields("sns_share_entity", BaseModel.tofieldToSpecialString(ShareEntityModel::class.java)) +
					"," + BaseModel.getChildFields("images[]", "m(640|webp),l(1080|webp)") +
					"," + BaseModel.getChildFields("short_video", BaseModel.tofieldToString(VideoModel::class.java)))

		val GET_COMMENT_LIST: String = BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(CommentModel::class.java))

		/**
		 * The smaller short-video field set used by getShortVideos. It covers author, view count
		 * and cover images, but not the content, comment or share fields.
		 */
		val GET_SHORT_VIDEO: String =
			"{topicId,author{uid,avatar{${m()}{url,width,height}},hangingMark,verifiedType,nickname},collected,viewCount,shortVideo{width,height,gifUrl,cover{${m()}{url,width,height},${l()}{url,width,height}}}}"

		/**
		 * Shared by getShortVideosWithDetail, getSvideoTopic, postShortVideoTopics and
		 * getPendingSvideoTopic. Editing it changes what all four of them return.
		 */
		val GET_SVIDEO_TOPIC: String =
			"{topicId,status,author{uid,salesGroupId,avatar{${m()}{url}},hangingMark,verifiedType,nickname,isFriend,wechatId},praiseCount,viewCount,pureContent,commentCount,praised,collected,snsShareEntity{shareEntityId,title,text,imageUrl,weapp{weappId,path,imageUrl,weappType},extraActions{name,type,icon,data},linkUrl},collectCount,isHot,recommendGoodsCount,shortVideo{width,height,cover{${l()}{url},${m()}{url}},items{url,default,format}}}"

		val GET_ALBUM: String = BaseModel.tofieldToSpecialString(AlbumModel::class.java)

		/**
		 * Adds praise_count, collected and collect_count to TopicModel's own field list for each
		 * group topic.
		 */
		val GET_GROUP_TOPICS: String =
			BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(TopicModel::class.java) + ",praise_count,collected,collect_count")

		val GET_PRAISERS: String = BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(UserModel::class.java))

		/**
		 * Each field is spelled out as a full list[] path. Image sizes are chosen per field, for
		 * example avatar at s 160, front cover at s 187, and images at l 750 and w 750.
		 */
		val GET_RECOMMEND_TOPICS: String =
			"list[].author.uid,list[].author.nickname,list[].author.verified_type,list[].author.verified_desc,list[].author.avatar.s(160|webp|0),list[].author.cpma.icon,list[].author.cpma.large_icon,list[].author.cpma.app_route,list[].author.hanging_mark,list[].topic_id,list[].title,list[].summary,list[].create_time,list[].latest_response_time,list[].comment_count,list[].view_count,list[].summary,list[].front_cover.s(187|webp|0),list[].images[].s(187|webp|0),list[].images[].l(750|webp|0),list[].images[].w(750|jpg|1),list[].covers[].s(187|webp|0),list[].covers[].l(750|webp|0),list[].covers[].w(750|jpg|1),list[].recommend_time,list[].collected,list[].collect_count,list[].praised,list[].praise_count,list[].group.name,list[].group.icon,list[].sns_share_entity.share_entity_id,list[].sns_share_entity.title,list[].sns_share_entity.weapp.weapp_id,list[].sns_share_entity.weapp.path,list[].sns_share_entity.weapp.image_url,list[].sns_share_entity.weapp.weapp_type,list[].sns_share_entity.extra_actions[].name,list[].sns_share_entity.extra_actions[].type,list[].sns_share_entity.extra_actions[].icon,list[].sns_share_entity.extra_actions[].data,list[].sns_share_entity.text,list[].sns_share_entity.image_url,list[].sns_share_entity.link_url"

		/**
		 * Matches GET_GROUP without the popularity_users fields, wrapped under list[].
		 */
		val GET_GROUP_LIST: String =
			BaseModel.getChildFields("list[]", "group_id,icon,ui_type,can_create_topic,topic_count,name,type,desc,best_topic_count,update_count")

		/**
		 * The front cover width is the full screen width at first access of Field. For example, a
		 * 720-pixel-wide screen requests front_cover.m(720|webp|0).
		 */
		val GET_DAILY_TOPIC_LIST: String =
			"list[].id,list[].show_time,list[].topic.topic_id,list[].topic.title,list[].topic.summary,list[].topic.view_count,list[].topic.praised,list[].topic.comment_count,list[].topic.praise_count,list[].topic.collect_count,list[].topic.collected," +
					"list[].topic.front_cover.m(${XScreenUtil.getScreenWidth()}|webp|0),list[].topic.sns_share_entity.share_entity_id,list[].topic.sns_share_entity.title,list[].topic.sns_share_entity.text,list[].topic.sns_share_entity.image_url,list[].topic.sns_share_entity.link_url," +
					"list[].topic.sns_share_entity.weapp.weapp_id,list[].topic.sns_share_entity.weapp.path,list[].topic.sns_share_entity.weapp.image_url,list[].topic.sns_share_entity.weapp.weapp_type,list[].topic.sns_share_entity.extra_actions[].name,list[].topic.sns_share_entity.extra_actions[].type,list[].topic.sns_share_entity.extra_actions[].icon,list[].topic.sns_share_entity.extra_actions[].data," +
					"list[].topic.snapshot_h5_url"
	}
}
