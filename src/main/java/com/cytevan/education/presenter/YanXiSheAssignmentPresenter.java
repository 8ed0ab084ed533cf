/*
 * Loads, pages and edits the assignment list for one period and passes the result to the view.
 * Each request is an RxRetrofit chain. The data it acts on is either a page from the server or an
 * edit made to the cached raw list periodAssignments. That data goes through
 * AssignmentToCombineModelTransformer, and the output replaces or extends combineAssignments,
 * which the view receives through callbacks and getPresenterData. offset tracks how far paging has
 * gone, and tempReviewModel holds a recorded voice review between saveTempMp3File and
 * postSoundsReview; every subscription is added to compositeSubscription.
 */
package com.cytevan.education.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.education.YanXiShePeriodAssignmentModel;
import com.cytevan.core.business_center.models.education.YanXiShePeriodReviewModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.model.CombineAssignmentModel;
import com.cytevan.education.model.SchoolApi;
import com.cytevan.education.presenter.transform.AssignmentToCombineModelTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class YanXiSheAssignmentPresenter extends BasePresenterImpl<YanXiSheAssignmentProtocol.View> implements YanXiSheAssignmentProtocol.Presenter {


    /**
     * Display list handed to the view. The same instance is returned by getPresenterData and is
     * refilled in place rather than replaced, so anyone holding the reference sees each update.
     */
    private List<CombineAssignmentModel> combineAssignments = new ArrayList<>();
    /**
     * Raw assignments from every page loaded since the last non-empty refresh. Review deletes and
     * appends edit this list, and the display list is then rebuilt from all of it.
     */
    private List<YanXiShePeriodAssignmentModel> periodAssignments = new ArrayList<>();
    /**
     * Start index for the next load-more request: 24 after a non-empty refresh, growing by 24 with
     * each non-empty extra page.
     */
    private int offset;
    /**
     * Pending voice review set by saveTempMp3File and read by postSoundsReview; null until
     * saveTempMp3File is first called.
     */
    private YanXiShePeriodReviewModel tempReviewModel;
    //是否是老师
    private boolean isTeacher = false;

    public YanXiSheAssignmentPresenter(@NonNull YanXiSheAssignmentProtocol.View view) {
        super(view);
    }

    /**
     * Deletes the review on the server and, once that succeeds, removes it from the cached raw
     * list and rebuilds the whole display list from that list. A loading dialog covers the
     * request, and failures end in a toast.
     */
    @Override
    public void deleteReview(final String reviewId) {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(SchoolApi.deleteYanXiSheReview(reviewId))
                .map(new Func1<Void, List<YanXiShePeriodAssignmentModel>>() {
                    @Override
                    public List<YanXiShePeriodAssignmentModel> call(Void aVoid) {
                        // Every assignment is searched, since the code does not know which one
                        // owns the review.
                        for (int i = 0; i < periodAssignments.size(); i++) {
                            YanXiShePeriodAssignmentModel model = periodAssignments.get(i);
                            List<YanXiShePeriodReviewModel> reviews = model.getReviews();
                            for (YanXiShePeriodReviewModel item : reviews) {
                                // Ids are compared as strings, so reviewId must equal
                                // String.valueOf of the id exactly, e.g. "42" matches but "042"
                                // does not.
                                if (reviewId.equals(String.valueOf(item.getId()))){
                                    model.getReviews().remove(item);
                                    // Leaving the for-each right after the removal keeps its
                                    // iterator from advancing over the modified list, which would
                                    // throw ConcurrentModificationException.
                                    break;
                                }
                            }
                        }
                        return periodAssignments;
                    }
                }).map(new AssignmentToCombineModelTransformer(isTeacher))
                .compose(RxHelper.<List<CombineAssignmentModel>>applySchedule())
                .subscribe(
                        new RxSubscriber<List<CombineAssignmentModel>>() {
                            @Override
                            protected void onDataNotFound() {
                                super.onDataNotFound();
                                XLogUtil.log().e("deleteReview onDataNotFound !");
                                view.showToast("删除失败");
                            }

                            @Override
                            protected void onError(int errorCode, String message) {
                                super.onError(errorCode, message);
                                XLogUtil.log().e("deleteReview error !");
                                view.showToast("删除失败 "+message);
                            }

                            @Override
                            protected void onFinally() {
                                super.onFinally();
                                view.dismissLoading();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                view.showLoading("请稍候....");
                            }

                            @Override
                            public void onNext(List<CombineAssignmentModel> assignments) {
                                XLogUtil.log().i("deleteReview success!");
                                // The rebuilt list already covers all loaded pages, so it replaces
                                // the display list wholesale instead of being appended.
                                combineAssignments.clear();
                                combineAssignments.addAll(assignments);
                                view.onDeleteReviewSuccess();
                            }
                        }
                );
        compositeSubscription.add(subscription);
    }

    /**
     * Fetches one page for periodId. Update.Bottom appends the page starting at offset; any other
     * value reloads from 0 and replaces both lists. The two doOnNext steps update the raw list and
     * offset, and then the transformer converts only the emitted page, so the display list grows
     * by just that page's items.
     */
    @Override
    public void getAssignments(String periodId,final Update upDown) {
        final boolean loadMore = upDown == Update.Bottom;
        int start = 0;
        if (loadMore){
            start = offset;
        }
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .build()
                .load(SchoolApi.getYanXiSheAssignmentList(periodId, start))
                .doOnNext(new Action1<List<YanXiShePeriodAssignmentModel>>() {
                    @Override
                    public void call(List<YanXiShePeriodAssignmentModel> periodAssignments) {
                        // An empty or null page changes nothing here, so a refresh that returns
                        // nothing keeps the raw list loaded earlier.
                        if (XUtil.isEmpty(periodAssignments)) {
                            return;
                        }
                        if (!loadMore){
                            YanXiSheAssignmentPresenter.this.periodAssignments.clear();
                        }
                        YanXiSheAssignmentPresenter.this.periodAssignments.addAll(periodAssignments);
                    }
                }).doOnNext(new Action1<List<YanXiShePeriodAssignmentModel>>() {
                    @Override
                    public void call(List<YanXiShePeriodAssignmentModel> periodAssignments) {
                        if (XUtil.isEmpty(periodAssignments)) {
                            return;
                        }
                        // Example: a refresh sets offset to 24, and two load-mores then request
                        // from 24 and 48, leaving offset at 72. An empty page leaves offset
                        // unchanged, so the same start is requested next time.
                        if (loadMore){
                            offset += 24;
                        }else {
                            offset = 24;
                        }
                    }
                }).map(new AssignmentToCombineModelTransformer(isTeacher))
                .compose(RxHelper.<List<CombineAssignmentModel>>applySchedule())
                .subscribe(new RxSubscriber<List<CombineAssignmentModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // The view is left untouched once isFinished() returns true.
                        if (isFinished()) {
                            return;
                        }

                        // The empty view appears only if nothing is shown yet; a failed load-more
                        // leaves the current list on screen.
                        if (combineAssignments.isEmpty()) {
                            view.showEmptyView();
                        }

                        view.onDataNotFound();
                    }

                    @Override
                    protected void onError(int errorCode, String errorInfo) {
                        view.onGettingAssignmentFailure(errorInfo);
                        // As with not-found, the empty view replaces the list only if no items
                        // were loaded before.
                        if (combineAssignments.isEmpty()) {
                            view.showEmptyView();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The pull-to-refresh indicator is shown only for a reload, not for
                        // load-more.
                        if (!loadMore){
                            view.showSwipeRefresh();
                        }
                    }

                    @Override
                    public void onNext(List<CombineAssignmentModel> combineAssignments) {
                        if (isFinished()) {
                            return;
                        }

                        // A reload replaces the display list and load-more appends to it; either
                        // way the view receives the full accumulated list.
                        if (!loadMore) YanXiSheAssignmentPresenter.this.combineAssignments.clear();
                        YanXiSheAssignmentPresenter.this.combineAssignments.addAll(combineAssignments);

                        view.onGettingAssignmentSuccess(YanXiSheAssignmentPresenter.this.combineAssignments);
                        if (YanXiSheAssignmentPresenter.this.combineAssignments.isEmpty()) {
                            view.showEmptyView();
                        }else {
                            view.hideEmptyView();
                        }
                    }
                });
        compositeSubscription.add(subscription);

    }

    /**
     * The flag is read when each request chain is built, so a change affects only requests started
     * afterwards.
     */
    @Override
    public void setIsTeacher(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public YanXiShePeriodReviewModel getTempReviewModel() {
        return tempReviewModel;
    }

    /**
     * Replaces any pending voice review with a new one. assignment_id must be a decimal integer
     * string, or Integer.valueOf throws NumberFormatException.
     */
    @Override
    public void saveTempMp3File(String voice_path, int voice_duration,String assignment_id) {
        tempReviewModel = new YanXiShePeriodReviewModel();
        tempReviewModel.setVoice_path(voice_path);
        tempReviewModel.setVoice_duration(voice_duration);
        tempReviewModel.setAssignment_id(Integer.valueOf(assignment_id));
    }

    /**
     * Uploads the pending voice review. saveTempMp3File must have run first, or tempReviewModel is
     * null and this throws. Content is whatever the pending model holds, and saveTempMp3File does
     * not set it. On success the returned review is appended to its assignment and the display
     * list is rebuilt.
     */
    @Override
    public void postSoundsReview() {
        String assignment_id = String.valueOf(tempReviewModel.getAssignment_id());
        File voice = new File(tempReviewModel.getVoice_path());
        int voice_duration = tempReviewModel.getVoice_duration();
        String content = tempReviewModel.getContent();
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(SchoolApi.postYanXiSheReview(assignment_id, voice, voice_duration, content))
                .map(new AppendReviewFunc(assignment_id))
                .map(new AssignmentToCombineModelTransformer(isTeacher))
                .compose(RxHelper.<List<CombineAssignmentModel>>applySchedule())
                .subscribe(new PostReviewSubscriber());
        compositeSubscription.add(subscription);
    }

    /**
     * Sends a rating and treats the response as a review appended to the matching assignment, so
     * the rating shows among that assignment's reviews after the rebuild. The success toast runs
     * in doOnNext after the scheduling step and before PostReviewSubscriber.onNext.
     */
    @Override
    public void postRating(String assignmentId, int rating) {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(SchoolApi.postYanXiSheAssignmentRating(assignmentId, rating))
                .map(new AppendReviewFunc(assignmentId))
                .map(new AssignmentToCombineModelTransformer(isTeacher))
                .compose(RxHelper.<List<CombineAssignmentModel>>applySchedule())
                .doOnNext(new Action1<List<CombineAssignmentModel>>() {
                    @Override
                    public void call(List<CombineAssignmentModel> combineResponse) {
                        view.showToast("评分成功");
                    }
                })
                .subscribe(new PostReviewSubscriber());
        compositeSubscription.add(subscription);
    }

    /**
     * Posts a text-only review. It uses the same endpoint as postSoundsReview, with no voice file
     * and a duration of 0.
     */
    @Override
    public void postCommentReview(String partAssignmentId, String content) {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(SchoolApi.postYanXiSheReview(partAssignmentId, null, 0, content))
                .map(new AppendReviewFunc(partAssignmentId))
                .map(new AssignmentToCombineModelTransformer(isTeacher))
                .compose(RxHelper.<List<CombineAssignmentModel>>applySchedule())
                .subscribe(new PostReviewSubscriber());
        compositeSubscription.add(subscription);
    }

    /**
     * Returns the live display list itself, not a copy.
     */
    public List<CombineAssignmentModel> getPresenterData() {
        return combineAssignments;
    }


    /**
     * Shared subscriber for the three review posts. It shows loading while the request runs and,
     * on success, swaps the display list for the rebuilt one.
     */
    private class PostReviewSubscriber extends RxSubscriber<List<CombineAssignmentModel>> {

        @Override
        protected void onError(int errorCode, String errorInfo) {
            super.onError(errorCode, errorInfo);
            XLogUtil.log().e("onError msg : "+errorInfo);
            view.showToast("评价失败 :"+errorInfo);
        }

        @Override
        protected void onFinally() {
            super.onFinally();
            view.dismissLoading();
        }

        @Override
        public void onStart() {
            super.onStart();
            view.showLoading("请稍候...");
        }

        @Override
        public void onNext(List<CombineAssignmentModel> combineAssignments) {
            XLogUtil.log().i("postSoundsReview success!");
            YanXiSheAssignmentPresenter.this.combineAssignments.clear();
            YanXiSheAssignmentPresenter.this.combineAssignments.addAll(combineAssignments);
            view.onPostReviewSuccess();
        }
    }

    /**
     * Adds the review returned by the server to the first loaded assignment whose id, as a string,
     * equals assignmentId, then returns the whole raw list for rebuilding. If that assignment is
     * not on any loaded page, nothing is added and the list comes back unchanged.
     */
    private class AppendReviewFunc implements Func1<YanXiShePeriodReviewModel, List<YanXiShePeriodAssignmentModel>> {
        private String assignmentId;

        public AppendReviewFunc(String assignmentId) {
            this.assignmentId = assignmentId;
        }

        @Override
        public List<YanXiShePeriodAssignmentModel> call(YanXiShePeriodReviewModel model) {
            for (int i = 0; i < periodAssignments.size(); i++) {
                YanXiShePeriodAssignmentModel item = periodAssignments.get(i);
                if (assignmentId.equals(String.valueOf(item.getId()))) {
                    item.getReviews().add(model);
                    break;
                }
            }
            return periodAssignments;
        }
    }
}
