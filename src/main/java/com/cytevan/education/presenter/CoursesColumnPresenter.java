/*
 * Loads one course column: a header model and a paged list of its courses. initData must run
 * before either load, because the "type" value it reads from the Bundle is sent with both
 * requests. loadCourses drops entries that have neither a normal nor an online course. It moves
 * pageOffset forward in steps of 24 only when a non-empty page arrives, then replaces or extends
 * coursesData and notifies the view. Load-more is switched on only when a page comes back full.
 * Both loads add their subscription to compositeSubscription.
 */
package com.cytevan.education.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.education.CoursesColumnModel;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.model.SchoolApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CoursesColumnPresenter extends BasePresenterImpl<CoursesColumnProtocol.View> implements CoursesColumnProtocol.Presenter {

    /**
     * The list returned by getCoursesData. The view reads it after onGettingCoursesSuccess,
     * because that callback carries no data.
     */
    private List<CoursesModel> coursesData = new ArrayList<>();
    private String columnType;
    /**
     * The offset of the next Bottom page. It becomes 24 after a non-empty refresh and grows by 24
     * for each non-empty Bottom page.
     */
    private int pageOffset = 0;

    public CoursesColumnPresenter(@NonNull CoursesColumnProtocol.View view) {
        super(view);
    }

    @Override
    public List<CoursesModel> getCoursesData() {

        return coursesData;
    }


    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        // bundle must not be null, since it is dereferenced here. columnType becomes null if
        // "type" is missing.
        columnType = bundle.getString("type");
    }

    @Override
    public  void loadCoursesColumn(int columnId){

        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(SchoolApi.getCoursesColumn(columnId,columnType))
                .compose(RxHelper.<CoursesColumnModel>applySchedule())
                .subscribe(new RxSubscriber<CoursesColumnModel>() {
                    @Override
                    public void onNext(CoursesColumnModel coursesColumnModel) {

                        // onError below only calls super, so a failed header load reaches the view
                        // only through the base class's handling.
                        view.onGettingCoursesColumnSuccess(coursesColumnModel);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                    }

                });

        // The subscription is kept with the presenter's other requests in compositeSubscription.
        compositeSubscription.add(subscription);
    }


    @Override
    public void loadCourses(int columnId,final Update update) {

        final boolean isUpdating = update==Update.Bottom;

        // A refresh, or any Update other than Bottom, always starts at offset 0. pageOffset is
        // changed only later, in doOnNext.
        int page = isUpdating?pageOffset: 0;

        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(SchoolApi.getCoursesByColumnId(columnId,columnType,page))
                .map(new Func1<List<CoursesModel>, List<CoursesModel>>() {
                    @Override
                    public List<CoursesModel> call(List<CoursesModel> coursesModels) {

                        List<CoursesModel> courses = new ArrayList<CoursesModel>();
                        for (CoursesModel courseset : coursesModels) {
                            // Entries with neither a normal course nor an online course are
                            // dropped before paging or display.
                            if (courseset.getNormal_course()==null&&courseset.getOnline_course()==null) {

                                continue;
                            }
                            courses.add(courseset);
                        }
                        return courses;
                    }
                })
                .doOnNext(new Action1<List<CoursesModel>>() {
                    @Override
                    public void call(List<CoursesModel> courseModels) {

                        // A page that is empty after filtering leaves pageOffset unchanged, so the
                        // next Bottom asks for the same offset.
                        if(XUtil.isEmpty(courseModels)){
                            return;
                        }

                        // For example, a refresh sets 24, a Bottom at 24 moves it to 48, and the
                        // next Bottom asks for 48.
                        if (isUpdating){
                            pageOffset += 24;
                        }
                        else{
                            pageOffset = 24;
                        }
                    }
                })
                .compose(RxHelper.<List<CoursesModel>>applySchedule())
                .subscribe(new RxSubscriber<List<CoursesModel>>() {

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // Load-more is switched off before the view is told nothing was found.
                        view.disableLoadMoreAction();
                        view.onGettingCourseDataNotFound();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        view.onGettingCourseFailure(message);
                    }

                    @Override
                    protected void onFinally() {
                        view.onGettingComplete();
                    }

                    @Override
                    public void onNext(List<CoursesModel> objects) {

                        // A page with fewer than 24 rows is treated as the last one. The count is
                        // taken after filtering, so a full page that lost entries to filtering
                        // also switches load-more off.
                        boolean isDisableLoadMore =  XUtil.isEmpty(objects)||objects.size()<24;

                        if(isDisableLoadMore){

                            view.disableLoadMoreAction();
                        }
                        else {
                            view.enableLoadMoreAction();
                        }
                        // A refresh clears the old rows even when the new page is empty, so the
                        // list can end up empty.
                        if(!isUpdating)
                            coursesData.clear();
                        // Only the filtered page is appended.
                        if(XUtil.isNotEmpty(objects))
                            coursesData.addAll(objects);

                        view.onGettingCoursesSuccess();
                    }
                });

        compositeSubscription.add(subscription);
    }
}
