/*
 * Builds the course-list screen as one flat list of typed rows: a banner, ad-sense rows, tag
 * headers, course items and a "discover more" block. The rows come from four separate requests. A
 * Top refresh zips all four, joins them in a fixed order, and records where the tag rows begin. A
 * Bottom load fetches only the next page of recommended courses and appends it. Each source turns
 * its own failure into an empty list, so one failing request does not block the refresh. The
 * fields items, pageIndex and firstTagPosition are shared between getCourses and the subscriber
 * callbacks that fill them.
 */
package com.cytevan.education.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.IndexCourseTagModel;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.model.EducationApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func4;

/**
 * 课堂分组列表
 */

public class CourseTagSummaryPresenter extends BasePresenterImpl<CourseTagSummaryProtocol.View> implements CourseTagSummaryProtocol.Presenter {

    /**
     * The list returned by getPresenterData and passed to the view on refresh. It is changed in
     * place, so the view and the presenter hold the same instance.
     */
    private List<IndexCourseTagModel> items = new ArrayList<>();
    /**
     * Stays -1 until a Top load succeeds. After that it holds the number of banner and ad-sense
     * rows that come before the tag section.
     */
    private int firstTagPosition = -1;
    /**
     * Counts Bottom pages requested since the last refresh. The request offset is pageIndex * 24.
     */
    private int pageIndex;

    public CourseTagSummaryPresenter(@NonNull CourseTagSummaryProtocol.View view) {
        super(view);
    }

    @Override
    public List<IndexCourseTagModel> getPresenterData() {

        // Returns the live list itself, so the caller sees later clears and appends.
        return items;
    }


    /**
     * 广告位
     */
    @Override
    public Observable<List<IndexCourseTagModel>> getAdSenseObservable() {

        // Error toasts are switched off here because a failure is swallowed below and becomes an
        // empty list.
        return RxRetrofit.Builder.newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .load(GeneralApi.getAdsenseGroups("course_list_header"))
                .flatMap(new Func1<List<AdSenseGroupModel>, Observable<List<IndexCourseTagModel>>>() {
                    @Override
                    public Observable<List<IndexCourseTagModel>> call(List<AdSenseGroupModel> adSenseGroupModels) {

                        List<IndexCourseTagModel> indexCourseTagModels = new ArrayList<>();

                        // Only the first ad-sense group is used. Each ad sense in it becomes its
                        // own full-width row, so a group of 3 gives 3 rows.
                        if(XUtil.isNotEmpty(adSenseGroupModels)){
                            for (int index=0;index < adSenseGroupModels.get(0).getAdsenses().size();index++) {
                                AdSenseModel adSenseModel = adSenseGroupModels.get(0).getAdsenses().get(index);
                                IndexCourseTagModel indexCourseTagModel = new IndexCourseTagModel();
                                indexCourseTagModel.setAdSense(adSenseModel);
                                indexCourseTagModel.setCourseTagType(IndexCourseTagModel.CourseTagType.adSense);
                                indexCourseTagModel.setLayoutTag(IndexCourseTagModel.LayoutTag.wholeSpan);
                                indexCourseTagModels.add(indexCourseTagModel);
                            }
                        }
                        return Observable.just(indexCourseTagModels);
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<IndexCourseTagModel>>>() {
                    @Override
                    public Observable<? extends List<IndexCourseTagModel>> call(Throwable throwable) {

                        // Emitting an empty list instead of the error lets the zip in getCourses
                        // still emit.
                        return Observable.just(new ArrayList<IndexCourseTagModel>());
                    }
                });
    }


    /**
     * 广告
     */
    @Override
    public Observable<List<IndexCourseTagModel>> getBannerObservable() {

        return RxRetrofit.Builder.newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .load(GeneralApi.getAd(GeneralApi.AdType.course_list_header))
                .flatMap(new Func1<AdvertisingModel, Observable<List<IndexCourseTagModel>>>() {
                    @Override
                    public Observable<List<IndexCourseTagModel>> call(AdvertisingModel advertisingModel) {

                        List<IndexCourseTagModel> indexCourseTagModels = new ArrayList<>();

                        // The whole AdvertisingModel becomes a single full-width row, but only
                        // when it has at least one banner. Otherwise this source adds no rows.
                        if(advertisingModel!=null&&!advertisingModel.getBanners().isEmpty()){
                            IndexCourseTagModel indexCourseTagModel = new IndexCourseTagModel();
                            indexCourseTagModel.setAdvertising(advertisingModel);
                            indexCourseTagModel.setCourseTagType(IndexCourseTagModel.CourseTagType.advertising);
                            indexCourseTagModel.setLayoutTag(IndexCourseTagModel.LayoutTag.wholeSpan);
                            indexCourseTagModels.add(indexCourseTagModel);
                        }
                        return Observable.just(indexCourseTagModels);
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<IndexCourseTagModel>>>() {
                    @Override
                    public Observable<? extends List<IndexCourseTagModel>> call(Throwable throwable) {

                        return Observable.just(new ArrayList<IndexCourseTagModel>());
                    }
                });
    }


    /**
     * 标签
     */
    @Override
    public Observable<List<IndexCourseTagModel>> getCourseTagsObservable() {

        return RxRetrofit.Builder.newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .loadList(EducationApi.getCourseTags())
                .flatMap(new Func1<List<CourseTagModel>, Observable<List<IndexCourseTagModel>>>() {
                    @Override
                    public Observable<List<IndexCourseTagModel>> call(List<CourseTagModel> courses) {

                        List<IndexCourseTagModel> tags = new ArrayList<>();

                        // Each tag adds a header row, but only when its name is non-null, followed
                        // by one row per course. Course rows alternate left and right by their
                        // index within that tag, and the count restarts for every tag. For
                        // example, a tag with 3 courses gives header, left, right, left.
                        if(!courses.isEmpty()){


                            for(CourseTagModel model:courses){

                                if(model.name!=null){
                                    IndexCourseTagModel indexCourseTagModel = new IndexCourseTagModel();
                                    indexCourseTagModel.setName(model.name);
                                    indexCourseTagModel.setCourseTagType(IndexCourseTagModel.CourseTagType.tag);
                                    tags.add(indexCourseTagModel);
                                }

                                for(int index = 0; index < model.getCourses().size(); index++){
                                    IndexCourseTagModel indexCourseTagModel = new IndexCourseTagModel();
                                    indexCourseTagModel.setCourse(model.getCourses().get(index));
                                    // Item rows also carry their tag's name, even when no header
                                    // row was added because the name was null.
                                    indexCourseTagModel.setName(model.name);
                                    indexCourseTagModel.setCourseTagType(IndexCourseTagModel.CourseTagType.item);
                                    indexCourseTagModel.setLayoutTag(index%2==0?IndexCourseTagModel.LayoutTag.leftSpan: IndexCourseTagModel.LayoutTag.rightSpan);
                                    tags.add(indexCourseTagModel);
                                }
                            }
                        }
                        return Observable.just(tags);
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<IndexCourseTagModel>>>() {
                    @Override
                    public Observable<? extends List<IndexCourseTagModel>> call(Throwable throwable) {
                        
                        return Observable.just(new ArrayList<IndexCourseTagModel>());
                    }
                });
    }

    /**
     * Turns one page of recommended courses into rows. The page has 24 entries, an even number, so
     * each page starts on a left row and the two-column layout stays aligned across appended
     * pages.
     */
    @Override
    public Observable<List<IndexCourseTagModel>> getDiscoveryMoreObservable(final int offset){

        return RxRetrofit.Builder.newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .loadList(EducationApi.getCourseRecommend(offset))
                .flatMap(new Func1<List<CourseModel>, Observable<List<IndexCourseTagModel>>>() {
                    @Override
                    public Observable<List<IndexCourseTagModel>> call(List<CourseModel> courseModels) {

                        List<IndexCourseTagModel> tags = new ArrayList<>();

                        if(courseModels!=null&&!courseModels.isEmpty()){
                            // The "发现更多" title row is added only on the first page, offset 0, and
                            // only when that page has courses.
                            if(offset==0){//第一页添加标题
                                IndexCourseTagModel indexCourseTagModel = new IndexCourseTagModel();
                                indexCourseTagModel.setName("发现更多");
                                indexCourseTagModel.setCourseTagType(IndexCourseTagModel.CourseTagType.recommend);
                                tags.add(indexCourseTagModel);
                            }
                            for(int index = 0; index < courseModels.size(); index++){

                                IndexCourseTagModel indexCourseTagModel = new IndexCourseTagModel();
                                indexCourseTagModel.setCourse(courseModels.get(index));
                                indexCourseTagModel.setName("发现更多");
                                indexCourseTagModel.setCourseTagType(IndexCourseTagModel.CourseTagType.item);
                                indexCourseTagModel.setLayoutTag(index%2==0?IndexCourseTagModel.LayoutTag.leftSpan: IndexCourseTagModel.LayoutTag.rightSpan);
                                tags.add(indexCourseTagModel);
                            }

                            return Observable.just(tags);
                        }

                        return Observable.just(tags);
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<IndexCourseTagModel>>>() {
                    @Override
                    public Observable<? extends List<IndexCourseTagModel>> call(Throwable throwable) {

                        // Later pages pass the error on, so the subscriber's onError can undo the
                        // pageIndex increment. The first page is part of the Top zip, so it falls
                        // back to an empty list instead.
                        if (offset != 0) {
                            return Observable.<List<IndexCourseTagModel>>error(throwable);
                        }
                        return Observable.just(new ArrayList<IndexCourseTagModel>());
                    }
                });
    }

    @Override
    public void getCourses(final Update update) {

        // A Bottom load increments pageIndex before multiplying. After a refresh it is 0, so the
        // first Bottom asks for offset 24 and the next for 48. Every other Update value asks for
        // offset 0.
        final int offset = update == Update.Bottom ? (++pageIndex) * 24 : 0;

        // zip waits until each of the four sources has emitted one list. The rows are then joined
        // in this order: banner, ad sense, tags, recommendations.
        Observable<List<IndexCourseTagModel>> lessonListModelObservable = update == Update.Top
                ? Observable.zip(getBannerObservable(), getAdSenseObservable(), getCourseTagsObservable(),getDiscoveryMoreObservable(offset),
                new Func4<List<IndexCourseTagModel>, List<IndexCourseTagModel>, List<IndexCourseTagModel>, List<IndexCourseTagModel>, List<IndexCourseTagModel>>() {
                    @Override
                    public List<IndexCourseTagModel> call(List<IndexCourseTagModel> indexCourseTagModels, List<IndexCourseTagModel> indexCourseTagModels2, List<IndexCourseTagModel> indexCourseTagModels3, List<IndexCourseTagModel> indexCourseTagModels4) {

                        List<IndexCourseTagModel> indexCourseTagModels5 = new ArrayList<>();
                        indexCourseTagModels5.addAll(indexCourseTagModels);
                        indexCourseTagModels5.addAll(indexCourseTagModels2);
                        // Counted before the tag rows are added. For example, 1 banner row and 3
                        // ad-sense rows put the first tag row at index 4.
                        firstTagPosition = indexCourseTagModels.size() + indexCourseTagModels2.size();
                        indexCourseTagModels5.addAll(indexCourseTagModels3);
                        indexCourseTagModels5.addAll(indexCourseTagModels4);
                        return indexCourseTagModels5;
                    }
                })
                : getDiscoveryMoreObservable(offset);

        lessonListModelObservable.compose(RxHelper.<List<IndexCourseTagModel>>applySchedule())
                .subscribe(new RxSubscriber<List<IndexCourseTagModel>>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                        // The loading indicator shows only when nothing is on screen yet, so a
                        // refresh or paging over existing rows shows none.
                        if (items.isEmpty())
                            view.showLoading("加载中...");
                    }

                    @Override
                    protected void onComplete() {
                        super.onComplete();
                        XLogUtil.log().d("onComplete ... ");
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();

                        view.dismissLoading();
                    }

                    @Override
                    public void onNext(List<IndexCourseTagModel> models) {

                        // Results that arrive after isFinished() reports true are dropped without
                        // touching items or the view.
                        if (isFinished()) return;

                        // A Top refresh replaces every row and resets pageIndex, so the next
                        // Bottom asks for offset 24 again.
                        if (update == Update.Top) {
                            items.clear();
                            pageIndex = 0;
                            items.addAll(models);
                            view.onGettingCoursesSuccess(items);
                        } else {
                            int positionStart = items.size();
                            items.addAll(models);
                            // The offset reported is the list position of the first appended row,
                            // and the count is the number of rows just appended.
                            view.onGettingCoursesRangeSuccess(positionStart, models.size());
                        }
                    }

                    @Override
                    protected void onDataNotFound() {

                        if (isFinished()) return;
                        super.onDataNotFound();
                        // Undoes the increment that a Bottom load made in getCourses, so the next
                        // Bottom asks for the same offset again.
                        if (update == Update.Bottom) pageIndex--;
                        // The view gets both a toast and the onDataNotFounded callback.
                        view.showToast("没有更多内容了");
                        view.onDataNotFounded();
                    }

                    @Override
                    protected void onError(int code, String message) {

                        if (isFinished()) return;
                        super.onError(code, message);
                        // Undoes the Bottom increment so the failed page is asked for again. For
                        // example, with pageIndex 1 a Bottom raises it to 2 and asks for offset
                        // 48. On failure it drops back to 1, and the next Bottom asks for 48
                        // again.
                        if (update == Update.Bottom) pageIndex--;
                        view.showToast(message);
                        // The same message goes to both the toast and the view's failure callback.
                        view.onGettingCourseTagsFailure(message);
                    }
                });
    }

    /**
     * Returns -1 if no Top load has succeeded yet.
     */
    public int getFirstTagPosition() {
        return firstTagPosition;
    }
}
