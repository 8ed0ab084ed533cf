/*
 * Pages course tags for the course_subject filter into one accumulated list, 24 per page. offset
 * counts pages, not items. A load-more raises it before the request and rolls it back if the page
 * is missing or fails; a refresh resets it to 0 only after its response arrives. The view always
 * receives the full accumulated tags list.
 */
package com.cytevan.education.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.community.CourseTagModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.model.EducationApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 精彩教程：loadMore loadRefresh，每次请求的数据集中保存于一个List中
 */
public class WonderfulTutorialPresenter extends BasePresenterImpl<WonderfulTutorialProtocol.View>
        implements WonderfulTutorialProtocol.Presenter {
    public static final String TAG = "WonderfulTutorialPresenter";
    private static final String SUBJECT_FILTER = "course_subject";
    /**
     * Page index of the last loaded page; it is multiplied by 24 to get the request offset.
     */
    private int offset;
    private List<CourseTagModel> tags = new ArrayList<>();

    public WonderfulTutorialPresenter(@NonNull WonderfulTutorialProtocol.View view) {
        super(view);
    }

    @Override
    public List<CourseTagModel> getPresenterData() {
        return tags;
    }

    @Override
    public void getSubjects(final Update update) {
        // Any update other than Bottom asks for the first page. Example: from offset 0, the first
        // load-more makes it 1 and requests item offset 24; the next makes it 2 and requests 48.
        int offsetTemp = 0;
        if (update == Update.Bottom) {
            offsetTemp = ++offset * 24;
        }

        Subscription subscription = RxRetrofit.Builder
                .newBuilder(context)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .build()
                .loadList(EducationApi.getCourseTagsByFilter(SUBJECT_FILTER, offsetTemp, 24))
                .compose(RxHelper.<List<CourseTagModel>>applySchedule())
                .subscribe(new RxSubscriber<List<CourseTagModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        if (isFinished()) return;

                        XLogUtil.log().e("DATA_NOT_FOUND ，mOffset : " + offset);
                        // Only a load-more pre-increments, so only a load-more is undone here and
                        // the same page is asked for again.
                        if (update == Update.Bottom) offset--;
                        view.onDataNotFounded();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        XLogUtil.log().e("msg : " + errorMessage + " , mOffset : " + offset);
                        if (update == Update.Bottom) offset--;
                        view.onGettingSubjectsFailure(errorMessage);
                    }

                    @Override
                    public void onNext(List<CourseTagModel> subjectInfos) {
                        if (isFinished()) return;

                        XLogUtil.log().d("get play back success! , mOffset : " + offset);

                        // A refresh clears the tags and resets offset only here, after success, so
                        // a failed refresh keeps the old list and page index.
                        if (update == Update.Top) {
                            tags.clear();
                            offset = 0;
                        }

                        tags.addAll(subjectInfos);

                        //通知view更新界面
                        view.onGettingSubjectsSuccess(tags);
                    }
                });
        compositeSubscription.add(subscription);
    }
}
