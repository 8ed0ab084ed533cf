/*
 * Drives a community recommendation feed screen. On a first load, getData fetches a top banner,
 * recommended users, a daily topic and ad groups, then pages feeds for the channel that initData
 * reads. Each response stores its part in presenter fields, and refreshFeedsView merges the feed
 * cards, the recommended-user row and the first ad card into one list for the view, so the
 * responses can arrive in any order. A card type is chosen for each feed from its short video and
 * its number of covers. The remaining overrides send praise, collect and follow requests and only
 * log the outcome, except for the follow count kept in UserDataUtil and the optimistic daily-topic
 * praise toggle.
 */
package com.cytevan.community.presenter

import android.os.Bundle
import com.cytevan.community.model.bean.SimpleShortVideoTopicBean
import com.cytevan.community.view.viewholder.CommunityUnitAdvertisingAdapterModel
import com.cytevan.community.view.viewholder.CommunityUnitGridAdapterModel
import com.cytevan.community.view.viewholder.CommunityUnitImageAdapterModel
import com.cytevan.community.view.viewholder.CommunityUnitTextAdapterModel
import com.cytevan.community.view.viewholder.RecommendExpertAdapterModel
import com.cytevan.community.view.viewholder.RecommendExpertItemModel
import com.cytevan.community.view.viewholder.TodayTopicAdapterModel
import com.cytevan.community.view.viewholder.model.CommunityUnitImageModel
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.data.repository.community.CommunityDataSource
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.model.bean.NormalCourseBean
import com.cytevan.core.business_center.model.bean.OnlineCourseBean
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.bean.TopicContentItemBean
import com.cytevan.core.business_center.model.bean.toBean
import com.cytevan.core.business_center.models.AdSenseGroupModel
import com.cytevan.core.business_center.models.AdSenseItemModel
import com.cytevan.core.business_center.models.AdSenseModel
import com.cytevan.core.business_center.models.FeedModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler
import com.cytevan.core.business_center.utils.TimeUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.Util
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.BusinessBannerAdapterModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XLogUtil
import rx.Observable
import com.cytevan.core.business_center.model.transformer.SvideoBeanTransformerHelper

/**
 * view, context, isFinished and compositeSubscription are not declared here and come from
 * BasePresenterImpl. initData must run before getData, because feeds load only once channelId is
 * set.
 */
class CommunityRecommendPresenter(view: CommunityRecommendProtocol.View) : BasePresenterImpl<CommunityRecommendProtocol.View>(view), CommunityRecommendProtocol.Presenter {

    companion object {
        /**
         * opus = 作品
         */
        const val TOPIC_TYPE_OPUS = "opus"
        const val TOPIC_TYPE_OPUS_CONTENT = ""

        /**
         * Caps both the number of recommended users requested and the number turned into row
         * items. Feed paging uses its own step of 24 in loadFeeds.
         */
        private const val PAGE_SIZE = 20
        /**
         * Shared "off" value: it clears each cache flag after its first response, marks the ad
         * models stale, and is the default for showHangingMark.
         */
        private const val DEFAULT_FLAG = false
    }

    /**
     * Set from the bundle in initData. While it is false, every card gets an empty
     * avatarHangingUrl.
     */
    private var showHangingMark = DEFAULT_FLAG
    /**
     * Offset for the next load-more request. A refresh resets it to 24, and each load-more page
     * that arrives adds 24.
     */
    private var feedOffset = 0

    /**
     * False means refreshFeedsView must rebuild advertisingModels from adSenseGroups. The ad
     * response clears it, and refreshFeedsView sets it again after rebuilding.
     */
    private var advertisingTransformValid = DEFAULT_FLAG
    /**
     * Last daily topic shown. The deprecated praise methods copy it with adjusted counts, and a
     * failed fetch sets it to null so those methods do nothing.
     */
    private var todayTopic: TodayTopicAdapterModel? = null
    /**
     * Recommended-user row. It is null until a non-empty user response arrives, then kept across
     * refreshes and inserted by refreshFeedsView.
     */
    private var expertAdapterModel: RecommendExpertAdapterModel? = null
    /**
     * Empty until initData reads "channelID". While it stays empty, loadFeeds returns at once.
     */
    private var channelId = ""
    /**
     * feeds and typeViewModels change together: a refresh clears both, and each page appends its
     * raw feeds and their cards. typeViewModels therefore holds only feed cards, never the
     * inserted expert or ad rows.
     */
    private val feeds: MutableList<FeedModel> = mutableListOf()
    private val typeViewModels: MutableList<TypeViewModel> = mutableListOf()
    /**
     * Last ad groups received. An ad failure empties it, so the ad card disappears on the next
     * merge.
     */
    private val adSenseGroups: MutableList<AdSenseGroupModel> = mutableListOf()
    private val advertisingModels: MutableList<CommunityUnitAdvertisingAdapterModel> = mutableListOf()


    /**
     * Each flag starts true and is passed to its request's cache option, then set false by that
     * request's first response, so only the first load can use cached data.
     */
    private var needRecommendedFollowCache = true
    private var needBannerCache = true
    private var needFeedCache = true
    private var needAdvertisingCache = true

    private val topicDataSource = TopicDataSource.Factory.get()
    private val communityDataSource = CommunityDataSource.Factory.get()
    private val userDataSource = UserDataSource.Factory.get()

    /**
     * Short-video beans for the loaded feeds, in feed order. They are replaced on refresh,
     * appended on load more, and returned as-is by getSvideoBeanList.
     */
    private val svideoBeanList = arrayListOf<SvideoBean>()

    /**
     * With isLoadMore false, it starts all header requests at once and then loads feeds from
     * offset 0. With true, it only loads the next feed page. None of these calls waits for
     * another.
     */
    override fun getData(isLoadMore: Boolean) {

        if (!isLoadMore) {
            /**
             * 首屏广告
             */
            val bannerSubscription = CommonDataSource.Factory.get().getAdvertising(GeneralApi.AdType.mjb_group_circle, needBannerCache)
                    .serviceSubscribeBy(
                            onSuccess = {
                                needBannerCache = DEFAULT_FLAG
                                view.onGettingBanner(BusinessBannerAdapterModel(it.banners, it.ratio))
                            },
                            onFailure = { _, _ ->
                                needBannerCache = DEFAULT_FLAG
                                view.onGettingBanner(null)
                            }
                    )

            /**
             * 推荐关注的用户
             */
            UserApi.getRecommendUsers(context, PAGE_SIZE, object : CallbackResponseHandler<MutableList<UserModel>>(UserModel::class.java) {
                // A not-found answer also clears the cache flag, so the next refresh goes to the
                // network. Any existing row is left unchanged.
                override fun onJsonDataNoFound(error_code: Int, error_description: String?) {
                    super.onJsonDataNoFound(error_code, error_description)
                    needRecommendedFollowCache = DEFAULT_FLAG
                }

                override fun onJsonDataSuccess(data: MutableList<UserModel>?) {
                    // Null or empty data returns before the flag is cleared, so the next refresh
                    // still passes true for the cache option and the previous row stays.
                    if (null == data || data.isEmpty()) {
                        return
                    } else {
                        needRecommendedFollowCache = DEFAULT_FLAG
                    }

                    // Example: 25 users come back, and take(PAGE_SIZE) keeps the first 20. Missing
                    // ids, avatars, badges and icons become empty strings, while nickname and
                    // reason pass through toString.
                    val list = data.asSequence()
                            .take(PAGE_SIZE)
                            .map {
                                RecommendExpertItemModel(
                                        userId = it.uid ?: "",
                                        avatarUrl = it.avatar.m.url ?: "",
                                        verifiedType = it.verified_type ?: "",
                                        name = it.nickname.toString(),
                                        verifiedNameIcon = it.cpmaModel.icon ?: "",
                                        desc = it.recommend_reason.toString(),
                                        isFollowed = it.is_friend
                                )
                            }
                            .toMutableList()

                    // Stores the row and rebuilds the list so it appears without waiting for
                    // the ad or feed responses.
                    expertAdapterModel = RecommendExpertAdapterModel(list)
                    // This request uses a callback handler rather than an Rx subscription, so it
                    // is not held in compositeSubscription; the isFinished check guards the view
                    // instead.
                    if (!isFinished()) refreshFeedsView()
                }

            }.isUserCacheNetwork(needRecommendedFollowCache))

            /**
             * 最新日话题
             */
            val dailyTopicObservable: Observable<TodayTopicAdapterModel> = topicDataSource.getDailyTopics("today").map(DailyTopicToModelMapper)

            // DailyTopicToModelMapper turns a null or empty topic list into a blank placeholder,
            // so onNext still stores and shows a model. A failure sends null to the view and
            // clears todayTopic.
            val dailyTopicSubscription = dailyTopicObservable.serviceSubscribeBy(
                    onNext = {
                        if (it != null) {
                            if (!isFinished()) view.onGettingTodayTopic(it)
                        }

                        todayTopic = it
                    },
                    onFailure = { _, _ ->
                        todayTopic = null
                        view.onGettingTodayTopic(null)
                    }
            )

            /**
             * 广告
             */
            val adsenseGroupsObservable = RxRetrofit.Builder.newBuilder(context)
                    .enableReadCache(needAdvertisingCache)
                    .enableWriteCache(true)
                    .build()
                    .load(GeneralApi.getAdsenseGroups("community_home_stream"))
                    .compose(RxHelper.applySchedule())

            // Both outcomes mark the ad models stale and refresh. A failure therefore removes any
            // ad card left from an earlier load instead of keeping it.
            val adsenseGroupsSubscription = adsenseGroupsObservable
                    .serviceSubscribeBy(
                            onSuccess = {
                                needAdvertisingCache = DEFAULT_FLAG
                                adSenseGroups.clear()
                                adSenseGroups.addAll(it)
                                advertisingTransformValid = DEFAULT_FLAG
                                refreshFeedsView()
                            },
                            onFailure = { _, _ ->
                                needAdvertisingCache = DEFAULT_FLAG
                                adSenseGroups.clear()
                                advertisingTransformValid = DEFAULT_FLAG
                                refreshFeedsView()
                            }
                    )

            // Only the three Rx header requests are added here. The recommended-user request goes
            // through a callback handler and is not tracked.
            compositeSubscription?.run {
                add(bannerSubscription)
                add(dailyTopicSubscription)
                add(adsenseGroupsSubscription)
            }
        }

        /**
         * 列表
         */
        loadFeeds(isLoadMore)
    }

    /**
     * Requests one page for channelId. On success, it rebuilds or extends the cards and pushes a
     * merged list to the view. onComplete tells the view which kind of load ended.
     */
    private fun loadFeeds(isLoadMore: Boolean) {
        if (channelId.isEmpty()) return
        // A refresh always starts at 0, whatever feedOffset holds.
        val offset = if (isLoadMore) feedOffset else 0

        // Example: a refresh fetches offset 0 and sets feedOffset to 24; two load-mores then
        // request 24 and 48 and leave it at 72. The offset moves in doOnNext, before onSuccess
        // runs.
        val observable = communityDataSource.getFeeds(channelId, offset)
                .doOnNext { _ ->
                    if (isLoadMore) feedOffset += 24
                    else feedOffset = 24
                }
                .doOnNext{ feedList ->
                    if (!isLoadMore){
                        // A refresh drops the old beans before adding the new page, so the list
                        // matches the reloaded feeds.
                        svideoBeanList.clear()
                    }
                    // Any feed with a non-null shortVideo becomes a bean here. toTypeViewModels
                    // also needs non-empty items to draw a video card, so a video feed without
                    // items becomes a bean here but a text, image or grid card in the list.
                    svideoBeanList.addAll(
                            feedList.asSequence()
                            .filter { it.shortVideo != null }
                            .map { SvideoBeanTransformerHelper.dataToSvideoBean(it)}.toList())
                }

        // Clearing happens only after the new page has arrived, so nothing here clears the current
        // cards when a refresh fails.
        val subscription = observable.serviceSubscribeBy(
                onSuccess = {
                    if (!isLoadMore) {
                        feeds.clear()
                        typeViewModels.clear()
                    }

                    Util.removeDuplicateList(it)
                    feeds.addAll(it)

                    typeViewModels.addAll(toTypeViewModels(it))

                    refreshFeedsView()
                },
                onComplete = {
                    view.onGettingFeedsComplete(isLoadMore)
                }
        )
        compositeSubscription?.add(subscription)
    }

    /**
     * Maps each feed to exactly one card using the first rule that matches: a short video with at
     * least one item gives a video card, no covers a text card, one cover an image card, and
     * otherwise a grid of all covers. Example: a feed whose shortVideo has an empty items list and
     * 3 covers gets a grid card.
     */
    private fun toTypeViewModels(list: List<FeedModel>): MutableList<TypeViewModel> {
        return list.asSequence()
                .map { feed ->
                    val shortVideo = feed.shortVideo
                    // Comparing with == true treats a null items list as empty.
                    if (shortVideo != null && shortVideo.items?.isNotEmpty() == true) {
                        // viewCountString: 9999 stays "9999", while 12345 is divided to 1.2345,
                        // passed to XDecimalUtil.fractionDigits with 1 and suffixed with 万. Fields
                        // built with string templates show a null value as the text "null", unlike
                        // the ?: "" forms beside them.
                        SimpleShortVideoTopicBean(
                                dataId = "${feed.feed_id}",
                                avatarUrl = "${feed.author.avatar.m.url}",
                                avatarHangingUrl = if (showHangingMark) "${feed.author.hanging_mark}" else "",
                                verifiedType = feed.author.verified_type ?: "",
                                userId = feed.author.uid ?: "",
                                name = "${feed.author.nickname}",
                                postTime = TimeUtil.getTimeString(feed.create_time),
                                stickTop = false,
                                content = feed.summary ?: "",
                                tailTab = feed.group.name ?: "",
                                groupId = feed.group.group_id,
                                groupIcon = feed.group.icon ?: "",
                                commentAmount = feed.comment_count,
                                likeAmount = feed.praise_count,
                                collectCount = feed.collect_count,
                                praised = feed.isPraised,
                                collected = feed.isCollected,
                                topicId = feed.topic_id,
                                appRoute = feed.app_route ?: "",

                                shortVideoCoverUrl = feed.shortVideo?.cover?.m?.url ?: "",
                                shortVideoUrl = feed.shortVideo?.items?.let {
                                    // Only the first item's url is used. An empty list would give
                                    // an empty string.
                                    if (it.isEmpty()) null else it[0]
                                }?.url ?: "",
                                shortVideoWidth = feed.shortVideo?.width?.toInt() ?: 0,
                                shortVideoHeight = feed.shortVideo?.height?.toInt() ?: 0,
                                viewCountString = if (feed.viewCount < 10000)
                                    "${feed.viewCount}"
                                else
                                    "${XDecimalUtil.fractionDigits(feed.viewCount.toDouble() / 10000, 1)}万",
                                showSubscribeButton = true,
                                isFriend = feed.author.is_friend,
                                authorWechatId = feed.author.wechatId ?: ""
                        )
                    } else if (feed.covers.size == 0) {
                        // Opus feeds get empty content and hide the tail and action row.
                        // contentItem marks each of goods, normal course and online course as
                        // present or not and fills absent ones with empty beans. The positional
                        // false and 0 are passed unchanged for every card type.
                        CommunityUnitTextAdapterModel(
                                dataId = feed.feed_id ?: "",
                                avatarUrl = feed.author.avatar.m.url ?: "",
                                avatarHangingUrl = if (showHangingMark) feed.author.hanging_mark ?: "" else "",
                                verifiedType = feed.author.verified_type ?: "",
                                userId = feed.author.uid ?: "",
                                name = "${feed.author.nickname}",
                                postTime = TimeUtil.getTimeString(feed.create_time),
                                false,
                                content = if (feed.type == TOPIC_TYPE_OPUS) "" else "${feed.summary}",
                                hideTailAndOperation = feed.type == TOPIC_TYPE_OPUS,
                                tailTab = "${feed.group.name}",
                                0,
                                commentAmount = feed.comment_count,
                                likeAmount = feed.praise_count,
                                praised = feed.isPraised,
                                appRoute = feed.app_route ?: "",
                                shareEntity = feed.sns_share_entity,
                                topicId = feed.topic_id ?: "",
                                collected = feed.isCollected,
                                collectCount = feed.collect_count,
                                contentItem = TopicContentItemBean(
                                        feed.content_item?.type ?: "",
                                        feed.content_item?.goods != null,
                                        feed.content_item?.goods?.toBean() ?: GoodsBean(),
                                        feed.content_item?.normalCourse != null,
                                        feed.content_item?.normalCourse?.toBean() ?: NormalCourseBean(),
                                        feed.content_item?.onlineCourse != null,
                                        feed.content_item?.onlineCourse?.toBean() ?: OnlineCourseBean()
                                ),
                                showSubscribeButton = true,
                                isFriend = feed.author.is_friend,
                                authorWechatId = feed.author.wechatId ?: ""
                        )
                    } else if (feed.covers.size == 1) {
                        // Uses the first cover's l image, while the grid uses each cover's m
                        // image. covers[0]!! requires the first cover entry to be non-null.
                        CommunityUnitImageAdapterModel(
                                dataId = "${feed.feed_id}",
                                avatarUrl = "${feed.author.avatar.m.url}",
                                avatarHangingUrl = if (showHangingMark) "${feed.author.hanging_mark}" else "",
                                verifiedType = feed.author.verified_type ?: "",
                                userId = feed.author.uid ?: "",
                                name = "${feed.author.nickname}",
                                postTime = TimeUtil.getTimeString(feed.create_time),
                                false,
                                content = if (feed.type == TOPIC_TYPE_OPUS) "" else "${feed.summary}",
                                contentImage = CommunityUnitImageModel(
                                        imageUrl = "${feed.covers[0].l.url}",
                                        imageId = "${feed.covers[0]?.image_id}",
                                        serverPojo = feed.covers[0]!!
                                ),
                                hideTailAndOperation = feed.type == TOPIC_TYPE_OPUS,
                                tailTab = "${feed.group.name}",
                                0,
                                commentAmount = feed.comment_count,
                                likeAmount = feed.praise_count,
                                praised = feed.isPraised,
                                appRoute = feed.app_route ?: "",
                                shareEntity = feed.sns_share_entity,
                                topicId = feed.topic_id ?: "",
                                collected = feed.isCollected,
                                collectCount = feed.collect_count,
                                contentItem = TopicContentItemBean(
                                        feed.content_item?.type ?: "",
                                        feed.content_item?.goods != null,
                                        feed.content_item?.goods?.toBean() ?: GoodsBean(),
                                        feed.content_item?.normalCourse != null,
                                        feed.content_item?.normalCourse?.toBean() ?: NormalCourseBean(),
                                        feed.content_item?.onlineCourse != null,
                                        feed.content_item?.onlineCourse?.toBean() ?: OnlineCourseBean()
                                ),
                                showSubscribeButton = true,
                                isFriend = feed.author.is_friend,
                                authorWechatId = feed.author.wechatId ?: ""
                        )
                    } else {
                        // Two or more covers land here, giving one image model per cover in order.
                        // Every entry must be non-null because of it!!.
                        CommunityUnitGridAdapterModel(
                                dataId = "${feed.feed_id}",
                                avatarUrl = "${feed.author.avatar.m.url}",
                                avatarHangingUrl = if (showHangingMark) "${feed.author.hanging_mark}" else "",
                                verifiedType = feed.author.verified_type ?: "",
                                userId = feed.author.uid ?: "",
                                name = "${feed.author.nickname}",
                                postTime = TimeUtil.getTimeString(feed.create_time),
                                false,
                                content = if (feed.type == TOPIC_TYPE_OPUS) "" else "${feed.summary}",
                                contentImageList = feed.covers.asSequence().map {
                                    CommunityUnitImageModel(
                                            imageUrl = "${it.m.url}",
                                            imageId = "${it?.image_id}",
                                            serverPojo = it!!
                                    )
                                }.toMutableList(),
                                hideTailAndOperation = feed.type == TOPIC_TYPE_OPUS,
                                tailTab = "${feed.group.name}",
                                0,
                                commentAmount = feed.comment_count,
                                likeAmount = feed.praise_count,
                                praised = feed.isPraised,
                                appRoute = feed.app_route ?: "",
                                shareEntity = feed.sns_share_entity,
                                topicId = feed.topic_id ?: "",
                                collected = feed.isCollected,
                                collectCount = feed.collect_count,
                                contentItem = TopicContentItemBean(
                                        feed.content_item?.type ?: "",
                                        feed.content_item?.goods != null,
                                        feed.content_item?.goods?.toBean() ?: GoodsBean(),
                                        feed.content_item?.normalCourse != null,
                                        feed.content_item?.normalCourse?.toBean() ?: NormalCourseBean(),
                                        feed.content_item?.onlineCourse != null,
                                        feed.content_item?.onlineCourse?.toBean() ?: OnlineCourseBean()
                                ),
                                showSubscribeButton = true,
                                isFriend = feed.author.is_friend,
                                authorWechatId = feed.author.wechatId ?: ""
                        )
                    }
                }.toList().toMutableList() as MutableList<TypeViewModel>
    }

    /**
     * Missing keys keep the current values, so channelId stays empty and feeds never load unless
     * "channelID" is supplied.
     */
    override fun initData(bundle: Bundle) {
        super.initData(bundle)
        channelId = bundle.getString("channelID", channelId)
        showHangingMark = bundle.getBoolean("show_user_hanging", showHangingMark)
    }

    /**
     * Builds a fresh list from the feed cards on every call, so repeated calls from the ad, user
     * and feed responses never stack extra rows. Example: with 10 feed cards, the expert row goes
     * to index 4 (11 rows), then the first ad card goes to index 7, giving 12 rows.
     */
    private fun refreshFeedsView() {
        val list = arrayListOf<TypeViewModel>()
        list.addAll(typeViewModels)

        // Needs at least 4 feed cards. With exactly 4, the row is appended at index 4.
        if (expertAdapterModel != null && list.size > 3) {
            list.add(4, expertAdapterModel!!)
        }

        // The ad conversion runs once per ad response rather than on every refresh.
        if (!advertisingTransformValid) {
            advertisingModels.clear()
            advertisingModels.addAll(toAdvertisingModels(adSenseGroups))
            advertisingTransformValid = true
        }

        // This check runs after the expert insert, so the expert row counts toward the 7 rows
        // needed: 6 feed cards plus the expert row get the ad appended at index 7. Only the first
        // ad model is ever shown.
        if (list.size > 6 && advertisingModels.isNotEmpty()) {
            list.add(7, advertisingModels.first())
        }

        view.onGettingFeeds(list)
    }

    private fun toAdvertisingModels(adSenseGroups: MutableList<AdSenseGroupModel>): MutableList<CommunityUnitAdvertisingAdapterModel> {
        // Returns an empty list when the first group, its first adsense or that adsense's items
        // are empty. Otherwise each group whose first adsense has items yields one model from that
        // adsense's first item, in group order.
        return if (adSenseGroups.isEmpty()
                || adSenseGroups[0].adsenses.isEmpty()
                || (adSenseGroups[0].adsenses[0] as AdSenseModel).items.isEmpty()) {
            mutableListOf()
        } else {
            adSenseGroups.asSequence()
                    .filter { it.adsenses.isNotEmpty() && (it.adsenses[0] as AdSenseModel).items.isNotEmpty() }
                    .map {
                        it.adsenses[0] as AdSenseModel
                    }
                    .map {
                        // ratio comes from the adsense and the other fields from its first item. A
                        // missing id, cover url or route becomes an empty string.
                        val item = it.items[0] as AdSenseItemModel
                        CommunityUnitAdvertisingAdapterModel(
                                dataId = item.id ?: "",
                                ratio = it.ratio,
                                title = item.title.toString(),
                                coverUrl = item.cover.url ?: "",
                                appRoute = item.app_route ?: ""
                        )
                    }
                    .toMutableList()
        }
    }

    /**
     * 收藏
     */
    override fun postCollect(topicId: String) {
        // Success and error are only logged. No card state or view update happens here.
        val subscription = topicDataSource.postCollect(topicId).serviceSubscribeBy(
                onNext = {
                    XLogUtil.log().i("postCollect onNext $topicId")
                },
                onError = { code, message ->
                    XLogUtil.log().d("postCollect onError $topicId : $message")
                }
        )
        compositeSubscription?.add(subscription)
    }

    /**
     * 取消收藏
     */
    override fun deleteCollect(topicId: String) {
        // Same pattern as postCollect: the result is only logged.
        val subscription = topicDataSource.deleteCollect(topicId).serviceSubscribeBy(
                onNext = {
                    XLogUtil.log().i("deleteCollect onNext $topicId")
                },
                onError = { code, message ->
                    XLogUtil.log().d("deleteCollect onError $topicId : $message")
                }
        )
        compositeSubscription?.add(subscription)
    }

    /**
     * 关注该话题的发布者
     */
    override fun postFollow(userId: String) {
        // On success, the cached user's friend_count rises by one. An error only logs and leaves
        // it unchanged.
        val subscription = userDataSource.postFollow(userId).serviceSubscribeBy(
                onNext = {
                    XLogUtil.log().i("postFollow onNext $userId")
                    UserDataUtil.getInstance().getUserData().friend_count = UserDataUtil.getInstance().getUserData().friend_count + 1
                },
                onError = { code, message ->
                    XLogUtil.log().d("postFollow onError $userId : $message")
                }
        )
        compositeSubscription?.add(subscription)
    }

    /**
     * 取消关注该话题的发布者
     */
    override fun deleteFollow(userId: String) {
        // Mirror of postFollow: success lowers friend_count by one.
        val subscription = userDataSource.deleteFollow(userId).serviceSubscribeBy(
                onNext = {
                    XLogUtil.log().i("deleteFollow onNext $userId")
                    UserDataUtil.getInstance().getUserData().friend_count = UserDataUtil.getInstance().getUserData().friend_count - 1
                },
                onError = { code, message ->
                    XLogUtil.log().d("deleteFollow onError $userId : $message")
                }
        )
        compositeSubscription?.add(subscription)
    }

    /**
     * 点赞
     */
    override fun postPraise(topicId: String) {
        // Only logs the result; the card's praise state is not touched here.
        val subscription = topicDataSource.postPraise(topicId).serviceSubscribeBy(
                onNext = {
                    XLogUtil.log().i("postPraise onNext $topicId")
                },
                onError = { code, message ->
                    XLogUtil.log().d("postPraise onError $topicId : $message")
                }
        )
        compositeSubscription?.add(subscription)
    }

    /**
     * 取消点赞
     */
    override fun deletePraise(topicId: String) {
        // Only logs the result, as postPraise does.
        val subscription = topicDataSource.deletePraise(topicId).serviceSubscribeBy(
                onNext = {
                    XLogUtil.log().i("deletePraise onNext $topicId")
                },
                onError = { code, message ->
                    XLogUtil.log().d("deletePraise onError $topicId : $message")
                }
        )
        compositeSubscription?.add(subscription)
    }

    /**
     * Sends the request with a null handler and no subscription, so the result is not observed and
     * isFollowed in expertAdapterModel is not updated.
     */
    override fun postFollowExpert(expertId: String, requestFollow: Boolean) {
        if (requestFollow) {
            UserApi.postUserFollowers(context, expertId, null)
        } else {
            UserApi.deleteUserFriends(context, expertId, null)
        }
    }

    @Deprecated("统一调deletePraise")
    override fun deletePraiseForTodayTopic(topicId: String) {
        // Updates the local topic before the request: praiseCount drops by one and praised flips
        // rather than being set to false. Example: 10 and true become 9 and false. If todayTopic
        // is null, the safe call skips the copy and its arguments, and the next check returns
        // without sending a request.
        todayTopic = todayTopic?.copy(
                praiseCount = todayTopic!!.praiseCount - 1,
                praised = !todayTopic!!.praised
        )

        if (null == todayTopic) return

        if (!isFinished()) view.onGettingTodayTopic(todayTopic!!)

        val subscription = topicDataSource.deletePraise(topicId).serviceSubscribeBy(
                onNext = {
                    XLogUtil.log().i("deletePraiseForTodayTopic onNext $topicId")
                },
                onError = { code, message ->
                    XLogUtil.log().d("deletePraiseForTodayTopic onError $topicId : $message")
                }
        )
        compositeSubscription?.add(subscription)
    }

    @Deprecated("统一调postPraise")
    override fun postPraiseForTodayTopic(topicId: String) {
        // Example: praiseCount 10 and praised false become 11 and true before the request is sent.
        // The request outcome is only logged, and the local change is not undone on error.
        todayTopic = todayTopic?.copy(
                praiseCount = todayTopic!!.praiseCount + 1,
                praised = !todayTopic!!.praised
        )

        if (null == todayTopic) return

        if (!isFinished()) view.onGettingTodayTopic(todayTopic!!)

        val subscription = topicDataSource.postPraise(topicId).serviceSubscribeBy(
                onNext = {
                    XLogUtil.log().i("postPraiseForTodayTopic onNext $topicId")
                },
                onError = { code, message ->
                    XLogUtil.log().d("postPraiseForTodayTopic onError $topicId : $message")
                }
        )
        compositeSubscription?.add(subscription)
    }

    /**
     * Returns the presenter's own list, not a copy, so callers see later refreshes and pages.
     */
    override fun getSvideoBeanList(): List<SvideoBean> {
        return svideoBeanList
    }
}
