/*
 * Loads a paged list of hot lessons into one shared list that the view reads through
 * getPresenterData. A Top update requests offset 0 and replaces the list. A Bottom update advances
 * pageIndex, requests the next 24-item offset and appends the results. Each callback first checks
 * isFinished, and a failed Bottom load rolls pageIndex back.
 */
package com.cytevan.education.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.education.model.SchoolApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class HotLessonListPresenter extends BasePresenterImpl<HotLessonListProtocol.View>
        implements HotLessonListProtocol.Presenter{
    public static final String TAG = "HotLessonListPresenter";

    //数据
    private List<LessonModel> lessons = new ArrayList<>();
    /**
     * Counts the pages loaded after the first one; only a successful Top load resets it to 0.
     */
    private int pageIndex;

    public HotLessonListPresenter(@NonNull HotLessonListProtocol.View view) {
        super(view);
    }

    @Override
    public List<LessonModel> getPresenterData() {
        return lessons;
    }

    @Override
    public void loadHotLessons(final Update update) {
        int startIndex;//记录从哪里开始添加
        int offset = 0;
        // For example, the first Bottom load after a Top raises pageIndex from 0 to 1 and requests
        // offset 24. Any update other than Bottom requests offset 0.
        if(update == Update.Bottom){
            pageIndex++;
            offset = pageIndex * 24;
        }
        // Tells the view where the appended range starts.
        startIndex = offset;
        RxRetrofit rxRetrofit = RxRetrofit.Builder.newBuilder(context).build();
        Subscription s = rxRetrofit.load(SchoolApi.loadHotLessons(offset))
                .compose(RxHelper.<List<LessonModel>>applySchedule())
                .subscribe(new RxSubscriber<List<LessonModel>>() {
                    @Override
                    public void onNext(List<LessonModel> lessonModels) {
                        // Once isFinished() is true, the result is dropped and neither the list
                        // nor the view is touched.
                        if(isFinished()) return;
                        if(update == Update.Top){
                            lessons.clear();
                            // pageIndex is reset here rather than when the request starts, so a
                            // failed refresh keeps the current paging position.
                            pageIndex = 0;
                            lessons.addAll(lessonModels);
                            view.onLoadLessonsSuccess();
                        }else{
                            // Any update other than Top appends, and the view is told only about
                            // the inserted range.
                            lessons.addAll(lessonModels);
                            view.onLoadLessonsRangeSuccess(startIndex,lessonModels.size());
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        if(isFinished()) return;
                        super.onError(code, msg);
                        // 只撤销加载更多时增加的页码
                        if(update == Update.Bottom) pageIndex--;
                        view.showToast(msg);
                        view.onLoadLessonsFailure(msg);

                    }

                    @Override
                    protected void onDataNotFound() {
                        if(isFinished()) return;
                        super.onDataNotFound();
                        // Undoing the increment makes the next Bottom load request the same offset
                        // again.
                        if(update == Update.Bottom) pageIndex--;
                        view.showToast("没有更多内容了");
                        view.onDataNotFound();
                    }
                });
        compositeSubscription.add(s);
    }
}
