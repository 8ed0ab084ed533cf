/*
 * Builds the school detail screen by fetching the school, its comments and its news at once,
 * waiting for all three, and turning them into one ordered list of row view models for the view.
 * Each fetch has a five-second timeout and an error fallback that yields an empty value, so a slow
 * or failing source leaves its section empty instead of failing the page. While building the rows
 * it also stores the school, share data, lesson rows, banner and a tab-to-row-position map, which
 * the getters and later refresh calls read back.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.model.pojo.education.SchoolNewsPojo
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.education.SchoolModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.SchoolRepository
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.MathUtil
import com.cytevan.core.business_center.utils.TimeUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.video.banner.VideoImageBannerViewModel
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.education.model.SchoolApi
import com.cytevan.education.view.viewholder.SchoolInfoDetailCommentEmptyViewModel
import com.cytevan.education.view.viewholder.SchoolInfoDetailCommentHeaderViewModel
import com.cytevan.education.view.viewholder.SchoolInfoDetailCommentViewModel
import com.cytevan.education.view.viewholder.SchoolInfoDetailIntroViewModel
import com.cytevan.education.view.viewholder.SchoolInfoDetailLessonHeaderViewModel
import com.cytevan.education.view.viewholder.SchoolInfoDetailLessonViewModel
import com.cytevan.education.view.viewholder.SchoolInfoDetailProfileViewModel
import com.cytevan.education.view.viewholder.SchoolInfoDetailStickyHeaderViewModel
import com.cytevan.education.view.viewholder.SchoolNewsGroupViewModel
import com.cytevan.education.view.viewholder.SchoolNewsItemViewModel
import com.cytevan.education.view.viewholder.SchoolNewsViewModel
import com.cytevan.education.view.viewholder.SchoolTagViewModel
import com.cytevan.education.view.viewholder.model.SchoolVideoBannerViewModel

import core.support.unsafeLazy

import java.util.Random
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscriber
import rx.functions.Func3

class SchoolInfoDetailPresenter(view: SchoolInfoDetailProtocol.View)
    : BasePresenterImpl<SchoolInfoDetailProtocol.View>(view), SchoolInfoDetailProtocol.Presenter {

    companion object {
        /**
         * Seconds each of the three fetches may take before its empty default is used instead.
         */
        const val TIME_OUT_SECOND: Long = 5
    }

    /**
     * Maps sticky tab 0 (intro), 1 (lessons) and 2 (comments) to the adapter position where that
     * section starts; rebuilt on each load, and tabs 0 and 1 are absent when their section has no
     * rows.
     */
    private var stickyTabIndexMap = HashMap<Int,Int>()

    /**
     * Null until the first zipped load delivers a school.
     */
    private var schoolData: SchoolModel? = null

    private var lessonViewModels: MutableList<SchoolInfoDetailLessonViewModel>? = null

    private var schoolShareEntity: ShareEntityModel? = null

    /**
     * Set inside buildSchoolItems and read in onNext right afterwards, so the banner matches the
     * rows just built.
     */
    private var schoolVideoBanner: SchoolVideoBannerViewModel? = null

    private val schoolRepository: SchoolRepository by unsafeLazy {
        SchoolRepository.get()
    }

    override fun getSchoolData(): SchoolModel? {
        return schoolData
    }

    override fun getSchoolInfoDetailLessonData(): MutableList<SchoolInfoDetailLessonViewModel>? {
        return lessonViewModels
    }

    override fun getSchoolShareData(): ShareEntityModel? {
        return schoolShareEntity
    }

    /**
     * Returns the live map, so its contents change when a later load rebuilds the rows.
     */
    override fun getStickyTabToIndexMap(): HashMap<Int, Int> {
        return stickyTabIndexMap
    }

    override fun loadSchoolData(schoolId: String) {
        // Zip emits once every source has emitted; because each source turns timeouts and errors
        // into an empty value, a slow or failing request still lets the page render with that
        // section empty. The combiner stores the school and share data before building rows.
        val load = Observable.zip(loadSchool(schoolId), getComments(schoolId), loadSchoolNews(schoolId), Func3<SchoolModel, MutableList<CommentModel>, MutableList<SchoolNewsPojo>, MutableList<TypeViewModel>> { model, models, mutableList ->
            schoolData = model
            schoolShareEntity = model?.getSns_share_entity()
            return@Func3 buildSchoolItems(model, models, mutableList)
        })
                .compose(RxHelper.applySchedule())
                .onTerminateDetach()
                .subscribe(object : Subscriber<MutableList<TypeViewModel>>() {
                    override fun onCompleted() {
                        view.dismissLoading()
                    }

                    // Reached only for failures the per-source fallbacks don't absorb, such as an
                    // exception thrown while building the rows.
                    override fun onError(e: Throwable?) {
                        view.onLoadingDataFailure()
                    }

                    override fun onStart() {
                        super.onStart()
                        view.showLoading("")
                    }

                    // The banner is pushed before the rows, using the value buildSchoolItems just
                    // stored.
                    override fun onNext(typeViewModels: MutableList<TypeViewModel>?) {
                        typeViewModels?.let {
                            schoolVideoBanner?.let {
                                view.updateBannerView(it)
                            }

                            view.onLoadingDataSucceed(typeViewModels)
                        }
                    }
                })
        // Added to the presenter's subscription set, when that exists, so it can be unsubscribed
        // together with the others.
        compositeSubscription?.add(load)
    }

    /**
     * Redraws the news block without a network call: it reuses the news cached by the last load,
     * so a new random three appear only when more than three were cached. The passed group view
     * model is changed in place and the view is told only which position to redraw.
     */
    override fun refreshSchoolNews(schoolId: String, viewModel: SchoolNewsGroupViewModel, postion: Int) {
        viewModel.newsGroupList.clear()
        viewModel.newsGroupList.addAll(transformSchoolNews(schoolId).newsGroupList)
        view.onRefreshingSchoolNewsSuccess(postion)
    }

    /**
     * Cache option 992 is passed as given; a timeout and any other error both yield a
     * default-constructed SchoolModel instead of an error.
     */
    private fun loadSchool(schoolId: String): Observable<SchoolModel> {
        return RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(992)
                .build()
                .load(SchoolApi.getSchoolDetail(schoolId))
                .timeout(TIME_OUT_SECOND, TimeUnit.SECONDS, Observable.just(SchoolModel()))
                .onErrorResumeNext(SchoolErrorFallback.instance)
    }

    /**
     * News from the latest load, kept so refreshSchoolNews can pick again from it; cleared and
     * refilled by buildSchoolItems.
     */
    private val schoolNewsPojos: MutableList<SchoolNewsPojo> = mutableListOf()

    /**
     * The id must parse as an Int: toInt runs while this observable is built, before subscription,
     * so the timeout and error fallbacks do not cover a bad id.
     */
    private fun loadSchoolNews(schoolId: String): Observable<MutableList<SchoolNewsPojo>> {
        return schoolRepository.getSchoolNewsBySchoolId(schoolId.toInt(), 30, 0).map { it.toMutableList() }
                .timeout(TIME_OUT_SECOND, TimeUnit.SECONDS, Observable.just(mutableListOf()))
                .onErrorResumeNext(NewsErrorFallback.instance)
    }

    /**
     * Shows at most three news: with more than three, three distinct random ones are picked,
     * otherwise all in stored order. For 5 cached news, pickRandomIndexes might give [4, 0, 2],
     * showing items 4, 0 and 2 in that order. The last constructor argument is true only when more
     * than three exist.
     */
    private fun transformSchoolNews(schoolId: String): SchoolNewsGroupViewModel {
        val size = schoolNewsPojos.size

        val showNews = if (size > 3) {
            val indexes = pickRandomIndexes(size)
            indexes.map { schoolNewsPojos.getOrNull(it) }
        } else {
            schoolNewsPojos
        }.filterNotNull()

        // Related school ids are joined with commas, for example ids 7 and 9 become "7,9"; no
        // related schools gives an empty string.
        val newsList: List<SchoolNewsItemViewModel> = showNews.map {
            SchoolNewsItemViewModel(
                    it.category?.name.orEmpty(),
                    it.title.orEmpty(),
                    it.app_route.orEmpty(),
                    it.related_schools?.map { it.id }?.joinToString(separator = ",") { it }.orEmpty(),
                    it.id.toString()
            )
        }

        val schoolNews = mutableListOf<SchoolNewsViewModel>()
        schoolNews.add(SchoolNewsViewModel(ArrayList(newsList)))
        return SchoolNewsGroupViewModel(schoolNews, false, size > 3)
    }

    /**
     * Same timeout and fallback shape as loadSchool, but both paths yield an empty comment list.
     */
    private fun getComments(schoolId: String): Observable<MutableList<CommentModel>> {
        return RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(992)
                .build()
                .load(SchoolApi.getComments(schoolId))
                .timeout(TIME_OUT_SECOND, TimeUnit.SECONDS, Observable.just(mutableListOf()))
                .onErrorResumeNext(CommentsErrorFallback.instance)
    }

    /**
     * Rows are added in a fixed order: profile, news only when news exist, sticky tab header,
     * intro only with intro images, lesson header and lessons, then comments or an empty
     * placeholder. Each tab position is itemList.size just before its section is added. Example
     * with news, intro images, two lessons and comments: profile 0, news 1, tab header 2, intro 3,
     * lesson header 4, lessons 5 and 6, comment header 7, giving {0=3, 1=4, 2=7}.
     */
    private fun buildSchoolItems(schoolModel: SchoolModel, models: MutableList<CommentModel>, mutableList: MutableList<SchoolNewsPojo>): MutableList<TypeViewModel> {
        val itemList = mutableListOf<TypeViewModel>()
        stickyTabIndexMap.clear()

        //video banner item
        val videoImageBannerViewModel = mutableListOf<VideoImageBannerViewModel>()
        // A lesson video that has items becomes the first banner slide; the cover and the other
        // images follow as plain image slides.
        if (!schoolModel.lesson_video?.items.isNullOrEmpty()) {
            schoolModel.lesson_video?.let {
                videoImageBannerViewModel.add(VideoImageBannerViewModel(true, it.cover?.m?.url.orEmpty(), it))
            }
        }
        val secImages = ArrayList<ImageCollectionModel>()
        schoolModel.cover?.let { secImages.add(it) }
        schoolModel.images?.let {
            if (it.isNotEmpty()) {
                secImages.addAll(it)
            }
        }
        if (secImages.isNotEmpty()) {
            secImages.forEach {
                videoImageBannerViewModel.add(VideoImageBannerViewModel(false, it.m?.url.orEmpty(), null))
            }
        }
        schoolVideoBanner = SchoolVideoBannerViewModel(videoImageBannerViewModel, secImages)
        //item 1
        val tags = mutableListOf<SchoolTagViewModel>()
        schoolModel.tags.forEach {
            tags.add(SchoolTagViewModel(it.getUrl().orEmpty(), it.width.toFloat(), it.height.toFloat(), it.app_route.orEmpty(), it.tag_id.orEmpty()))
        }
        itemList.add(SchoolInfoDetailProfileViewModel(schoolModel.getId().orEmpty(),schoolModel.name.orEmpty(), schoolModel.introduce, tags, schoolModel.location.cityAndDistrictAndDetail.orEmpty()))
        //item for school news
        schoolNewsPojos.clear()
        if (!mutableList.isNullOrEmpty()) {
            schoolNewsPojos.addAll(mutableList)
            // Must come after the cache is refilled, since transformSchoolNews reads
            // schoolNewsPojos rather than its argument list.
            val news = transformSchoolNews(schoolModel.id)
            itemList.add(news)
        }
        //item 2
        itemList.add(SchoolInfoDetailStickyHeaderViewModel("简介", "课程",if(!models.isNullOrEmpty())"评价" else ""))
        //item 3
        val introList = mutableListOf<Pair<String, Int>>()
        schoolModel.introduce_images.forEach {
            // When the medium image has no height, screen width times 9/16 in integer math is
            // used, for example 1080 gives 607.
            introList.add(Pair(it.m?.url.orEmpty(), it.m?.height?.toInt()?: XScreenUtil.getScreenWidth() * 9 / 16))
        }
        if (introList.isNotEmpty()) {
            stickyTabIndexMap.put(0, itemList.size)
            itemList.add(SchoolInfoDetailIntroViewModel(introList))
        }
        //item 4
        val lessonList = mutableListOf<SchoolInfoDetailLessonViewModel>()
        schoolModel.lessons.forEachIndexed { index, it ->
            if (index == 0) {
                // Taken before the lesson header is added, so tab 1 points at the header row; with
                // no lessons tab 1 is never set, though the header row is still added.
                stickyTabIndexMap.put(1, itemList.size)
            }
            lessonList.add(SchoolInfoDetailLessonViewModel(
                    it.getId(),
                    it.images?.getOrNull(0)?.m?.url.orEmpty(),
                    it.title.orEmpty(),
                    "适合: ${it.target.orEmpty()}",
                    it.tag?.url.orEmpty(),
                    "¥ ${MathUtil.doubleRoundDown(it.tuition)}"))
        }
        // Kept for getSchoolInfoDetailLessonData; empty, not null, after a load with no lessons.
        lessonViewModels = lessonList
        itemList.add(SchoolInfoDetailLessonHeaderViewModel("课程"))
        itemList.addAll(lessonList)
        // Tab 2 is set in both branches, pointing at either the comment header or the empty
        // placeholder.
        if(!models.isNullOrEmpty()) {
            //item 5
            stickyTabIndexMap.put(2, itemList.size)
            itemList.add(SchoolInfoDetailCommentHeaderViewModel("评价"))
            val commentList = mutableListOf<SchoolInfoDetailCommentViewModel>()
            models.forEach {
                // Image URLs without a medium url become empty strings, so they stay aligned with
                // the raw image list passed last; a missing create time is formatted as time 0.
                commentList.add(SchoolInfoDetailCommentViewModel(
                        it.comment_id.toString(),
                        it.user?.avatar?.m?.url.orEmpty(),
                        it.user?.nickname.orEmpty(),
                        it.content.orEmpty(),
                        it.images?.map { it.m?.url ?: "" }?.toMutableList() ?: mutableListOf(),
                        TimeUtil.getStringFromTime(it.create_time?:0, "yyyy-MM-dd"),
                        it.images ?: emptyList()
                ))
            }
            itemList.addAll(commentList)
        } else {
            stickyTabIndexMap.put(2, itemList.size)
            itemList.add(SchoolInfoDetailCommentEmptyViewModel( "暂无评价"))
        }
        return itemList
    }

    /**
     * Returns three distinct indexes in [0, max) by redrawing on collisions; max must be at least
     * 3 or the last loop never ends, which the size > 3 check in transformSchoolNews ensures.
     */
    private fun pickRandomIndexes(max: Int): ArrayList<Int> {
            val rand = Random()
            val index1 = rand.nextInt(max)
            var index2 = rand.nextInt(max)
            var index3 = rand.nextInt(max)
            while (index1 == index2) {
                index2 = rand.nextInt(max)
            }
            while (index3 == index2 || index3 == index1) {
                index3 = rand.nextInt(max)
            }
            return arrayListOf(index1, index2, index3)
        }

}
