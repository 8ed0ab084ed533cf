/*
 * Presenter that turns a live lesson's assignments and their reviews into one flat list of
 * CombineAssignmentModel rows in mData, and keeps that list in step as reviews are posted and
 * deleted. checkUserLiveLessonStatus stores the assignment description and whether the signed-in
 * user is the lesson's teacher. getAssignments reads both values when it builds rows, so until
 * that check has delivered, the header carries no description and no slot rows are added. Post and
 * delete callbacks find rows by scanning mData, edit the list in place, and pass the view a start
 * index and a row count. Each request's subscription is added to compositeSubscription.
 */
package com.cytevan.education.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.education.LiveLessonAssignmentModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.education.LiveLessonReviewModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.model.CombineAssignmentModel;
import com.cytevan.education.model.SchoolApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class LiveLessonAssignmentPresenter extends BasePresenterImpl<LiveLessonAssignmentProtocol.View> implements LiveLessonAssignmentProtocol.Presenter {
    /**
     * Page counter for bottom loads. getAssignments increments it before the request, the
     * failure callbacks of bottom loads step it back, never below 0, and a Top load resets it.
     */
    private int pageOffset;
    /**
     * Holds a recording between saveTempMp3File and postSoundsReview. It stays null until the
     * first save, and each new save replaces it.
     */
    private LiveLessonReviewModel tempReviewModel;
    /**
     * Rows shown by the view. getAssignments hands the view this same list. The review callbacks
     * insert or remove rows, then report the indexes they changed, so the list and the view's
     * positions must change together.
     */
    public List<CombineAssignmentModel> mData = new ArrayList<>();
    /**
     * Set from the latest checkUserLiveLessonStatus result. While it is true, getAssignments
     * appends a type 960 row after each assignment's reviews, and the post callbacks later use
     * that row as the insertion point.
     */
    private boolean isTeacher;
    /**
     * Filled by checkUserLiveLessonStatus and copied into the header row of each Top load. It is
     * null until that request succeeds.
     */
    private String assignmentDesc;


    public LiveLessonAssignmentPresenter(@NonNull LiveLessonAssignmentProtocol.View view) {
        super(view);
    }
    public String getAssignmentDesc() {
        return assignmentDesc;
    }

    @Override
    public void postCommentReview(final String assignmentId, String content) {
        // Posts a text-only review, with no voice file and duration 0. On success it splices the
        // review into mData just before the assignment's type 960 row.
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(SchoolApi.postReview(assignmentId,null,0,content))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<LiveLessonReviewModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("点评上传中...");
                    }

                    @Override
                    public void onNext(LiveLessonReviewModel model) {
                        XLogUtil.log().i("postSoundsReview success!");
                        // findTeacherSlotIndex returns 0 when no slot row matches. This happens,
                        // for instance, when isTeacher was false during loading, and in that case
                        // the list is left untouched.
                        int insertPosition = findTeacherSlotIndex(assignmentId);
                        if (insertPosition == 0) return;
                        CombineAssignmentModel review = new CombineAssignmentModel(assignmentId);
                        review.setLiveLessonContentReview(model);
                        // Example with the slot at index 5. If row 4 is not type 921, the review
                        // goes in at 5, the slot shifts to 6, and the view hears (5, 1). If row 4
                        // is type 921, the review and then a teacher profile are both inserted at
                        // 5, leaving profile 5, review 6, slot 7, and the view hears (4, 3).
                        if (mData.get(insertPosition-1).getType() != 921){
                            mData.add(insertPosition,review);
                            view.onPostReviewSuccess(insertPosition,1);
                        }else {
                            CombineAssignmentModel teacherProfile = new CombineAssignmentModel(assignmentId);
                            teacherProfile.setTeacherProfile(model.getTeacher());
                            // Inserting the review first and the profile second at the same index
                            // places the profile above the review.
                            mData.add(insertPosition,review);
                            mData.add(insertPosition,teacherProfile);
                            view.onPostReviewSuccess(insertPosition-1,3);
                        }
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        view.showToast("上传失败");
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        XLogUtil.log().e("onError msg : " + msg);
                        view.showToast("上传失败 :" +msg);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void deleteReview(final String reviewId) {

        // Deletes a review on the server, then removes its row from mData. The row above is
        // removed too when that row is type 930 and the row below is type 960.
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(SchoolApi.deleteReview(reviewId))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("点评删除中....");
                    }

                    @Override
                    public void onNext(Void result) {
                        XLogUtil.log().i("deleteReview success!");

                        int index = findReviewIndex(reviewId);
                        // A 0 from findReviewIndex means no row matched, so nothing is removed.
                        if (index == 0) return;

                        if (mData.get(index - 1).getType() == 930 && mData.get(index + 1).getType() == 960) {
                            // Removing index before index - 1 keeps index - 1 pointing at the same
                            // row; the opposite order would shift the review up and delete the
                            // wrong row. Example: a review at 7, between a type 930 row at 6 and a
                            // type 960 row at 8, removes rows 7 and 6 and tells the view (6, 3).
                            mData.remove(index);
                            mData.remove(index - 1);
                            view.onDeleteReviewSuccess(index - 1, 3);
                        } else {
                            mData.remove(index);
                            view.onDeleteReviewSuccess(index, 1);
                        }
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        XLogUtil.log().e("deleteReview onDataNotFound !");
                        view.showToast("删除失败");
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        XLogUtil.log().e("deleteReview error !");
                        view.showToast("删除失败 " + msg);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }
                });
        compositeSubscription.add(subscription);
    }


    @Override
    public void checkUserLiveLessonStatus(String liveLessonId) {
        // Fetches only the lesson's teacher uid, assignment description, comment count and status.
        // The reply is then reduced to whether the signed-in user's uid equals the teacher's uid.
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(SchoolApi.getLiveLessonDetail(liveLessonId, "{teacher{uid},assignment_description,comment_count,status}"))
                .map(new Func1<LiveLessonModel, Boolean>() {
                    @Override
                    public Boolean call(LiveLessonModel model) {
                        // Stored here so the next Top load of getAssignments can put it in the
                        // header row.
                        assignmentDesc = model.getAssignment_description();
                        // Only status 2 calls the view, with true; no other status calls it, so
                        // nothing here ever sets the flag back to false.
                        if (model.getStatus() == 2) {
                            view.setLiveLessonFinishedStatus(true);
                        }

                        boolean result;
                        // A missing teacher or an empty uid counts as not the teacher, which
                        // avoids calling equals on a null uid.
                        if (model.getTeacher() != null && !TextUtils.isEmpty(model.getTeacher().getUid())) {
                            result = model.getTeacher().getUid().equals(UserDataUtil.getInstance().getUserData().getUid());
                        } else {
                            result = false;
                        }
                        return result;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        // Any failure, including an exception thrown in the map above, becomes
                        // false. The subscriber therefore always receives a value, and isTeacher
                        // is reset rather than kept from before.
                        return Observable.just(false);
                    }
                })
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean teacher) {
                        // Later getAssignments calls read this flag when deciding whether to add
                        // slot rows.
                        isTeacher = teacher;
                        view.onGettingIsTeacherSuccess(teacher);
                    }
                });

        compositeSubscription.add(subscription);
    }

    /**
     * Loads one page of assignments and flattens each one into rows. A Top load replaces mData
     * with page 0 plus a header row; a Bottom load appends the next page.
     */
    @Override
    public void getAssignments(String lessonId, final Update update) {


        int offset = 0;
        int pageSize = 24;

        if (update == Update.Bottom) {
            // Pre-increment, then multiply. From pageOffset 0, the first Bottom load asks for
            // offset 24 and the second for 48. A Top load keeps offset 0 and leaves the counter
            // for onNext to reset.
            offset = ++pageOffset * pageSize;
        }


        Subscription subscribe = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .build()
                .load(SchoolApi.getAssignmentList(lessonId, offset))

                .map(new Func1<List<LiveLessonAssignmentModel>, List<CombineAssignmentModel>>() {
                    @Override
                    public List<CombineAssignmentModel> call(List<LiveLessonAssignmentModel> models) {
                        List<CombineAssignmentModel> rows = new ArrayList<>();
                        // A Top load prepends a header row built from the first assignment's id
                        // and holding assignmentDesc, so after a Top load row 0 is this header.
                        if (update == Update.Top) {
                            LiveLessonAssignmentModel assignmentModel = models.get(0);
                            CombineAssignmentModel assignmentParams = new CombineAssignmentModel(String.valueOf(assignmentModel.getId()));
                            assignmentParams.setAssignmentDesc(assignmentDesc);
                            rows.add(assignmentParams);
                        }

                        // Rows per assignment: the assignment itself; a teacher profile taken from
                        // its first review, when it has reviews; one row per review; then a type
                        // 960 row when isTeacher. Example: a teacher's Top load of one assignment
                        // with two reviews yields header, assignment, profile, review, review,
                        // slot, which is six rows.
                        for (int i = 0; i < models.size(); i++) {
                            LiveLessonAssignmentModel assignmentModel = models.get(i);
                            CombineAssignmentModel assignmentParams = new CombineAssignmentModel(String.valueOf(assignmentModel.getId()));
                            assignmentParams.setLiveLessonAssignment(assignmentModel);
                            rows.add(assignmentParams);
                            for (int j = 0; j < assignmentModel.getReviews().size(); j++) {
                                if (j == 0) {
                                    CombineAssignmentModel assignmentParam = new CombineAssignmentModel(String.valueOf(assignmentModel.getId()));
                                    assignmentParam.setTeacherProfile(assignmentModel.getReviews().get(0).getTeacher());
                                    rows.add(assignmentParam);
                                }

                                LiveLessonReviewModel reviewModel = assignmentModel.getReviews().get(j);
                                CombineAssignmentModel reviewParams = new CombineAssignmentModel(String.valueOf(assignmentModel.getId()));
                                // 判断讲评类型
                                if (TextUtils.isEmpty(reviewModel.getContent())) {
                                    // A review with empty content is stored as a record review;
                                    // any text makes it a content review.
                                    reviewParams.setLiveLessonRecordReview(reviewModel);
                                } else {
                                    reviewParams.setLiveLessonContentReview(reviewModel);
                                }
                                rows.add(reviewParams);
                            }

                            // 点评占位用来定位coach
                            if (isTeacher){
                                CombineAssignmentModel assignmentParam = new CombineAssignmentModel(String.valueOf(assignmentModel.getId()));
                                assignmentParam.setType(960);
                                rows.add(assignmentParam);
                            }
                        }
                        // Returns new rows; mData is updated on the main thread in onNext.
                        return rows;
                    }
                })
                .compose(RxHelper.<List<CombineAssignmentModel>>applySchedule())
                .subscribe(new RxSubscriber<List<CombineAssignmentModel>>() {

                    @Override
                    protected void onError(int errorCode, String msg) {
                        XLogUtil.log().e(String.format("msg : %s , mOffset : %s", msg, pageOffset));
                        // Stepping back lets the next bottom load retry the same offset. Top loads
                        // never incremented the counter, so they leave it as is.
                        if (update == Update.Bottom) pageOffset--;
                        pageOffset = pageOffset < 0 ? 0 : pageOffset;
                        view.onGettingAssignmentFailure(msg);
                    }

                    @Override
                    public void onNext(List<CombineAssignmentModel> models) {
                        // Results that arrive after isFinished() reports true are dropped, so the
                        // view is not touched.
                        if (isFinished()) return;
                        XLogUtil.log().e("onNext");
                        if (update == Update.Top) {
                            mData.clear();
                            // A Top load restarts paging, so the next Bottom load asks for offset
                            // 24 again.
                            pageOffset = 0;
                        }
                        mData.addAll(models);
                        // The view receives mData itself, not a copy, and gets the whole list
                        // rather than only the new page.
                        view.onGettingAssignmentSuccess(mData);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        XLogUtil.log().e("onDataNotFound");
                        // The base handling in super still runs before the isFinished check. The
                        // page counter then steps back just as in onError.
                        if (isFinished()) return;
                        if (update == Update.Bottom) pageOffset--;
                        pageOffset = pageOffset < 0 ? 0 : pageOffset;
                        view.onDataNotFound();
                    }
                });

        compositeSubscription.add(subscribe);
    }

    /**
     * Returns the live mData list, so callers share every later insert and removal.
     */
    public List<CombineAssignmentModel> getPresenterData() {
        return mData;
    }

    public LiveLessonReviewModel getTempReviewModel() {
        return tempReviewModel;
    }

    /**
     * Stores a recording for postSoundsReview. A non-numeric assignmentId makes Integer.valueOf
     * throw NumberFormatException, but only after tempReviewModel has already been replaced.
     */
    @Override
    public void saveTempMp3File(String recordPath, int duration, String assignmentId) {
        tempReviewModel = new LiveLessonReviewModel();
        tempReviewModel.setVoice_path(recordPath);
        tempReviewModel.setVoice_duration(duration);
        tempReviewModel.setAssignment_id(Integer.valueOf(assignmentId));
    }

    /**
     * Must follow saveTempMp3File, because every field is read from tempReviewModel, which is null
     * before the first save. On success, the review is inserted as a record review using the same
     * slot logic as postCommentReview.
     */
    @Override
    public void postSoundsReview() {
        // The id goes from int to String here so that findTeacherSlotIndex can compare it with row
        // keys, which getAssignments also builds with String.valueOf.
        final String assignmentId = String.valueOf(tempReviewModel.getAssignment_id());
        File voiceFile = new File(tempReviewModel.getVoice_path());
        int voiceDuration = tempReviewModel.getVoice_duration();
        String content = tempReviewModel.getContent();
        Subscription subscribe = RxRetrofit.Builder.newBuilder(context).build()
                .load(SchoolApi.postReview(assignmentId,voiceFile,voiceDuration,content))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<LiveLessonReviewModel>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("点评上传中...");
                    }

                    @Override
                    public void onNext(LiveLessonReviewModel model) {
                        XLogUtil.log().i("postSoundsReview success!");
                        //更新列表数据
                        int insertPosition = findTeacherSlotIndex(assignmentId);
                        if (insertPosition == 0) return;
                        CombineAssignmentModel review = new CombineAssignmentModel(assignmentId);
                        review.setLiveLessonRecordReview(model);
                        if (mData.get(insertPosition-1).getType() != 921){
                            mData.add(insertPosition,review);
                            view.onPostReviewSuccess(insertPosition,1);
                        }else {
                            CombineAssignmentModel teacherProfile = new CombineAssignmentModel(assignmentId);
                            teacherProfile.setTeacherProfile(model.getTeacher());
                            mData.add(insertPosition,review);
                            mData.add(insertPosition,teacherProfile);
                            view.onPostReviewSuccess(insertPosition-1,3);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        XLogUtil.log().e("onError msg : " + msg);
                        view.showToast("上传失败 :" +msg);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }
                });


        compositeSubscription.add(subscribe);
    }


    /**
     * Linear scan for the first row whose record review (type 940) or content review (type 950)
     * has an id whose string form equals reviewId. All other rows are skipped, and 0 means nothing
     * matched.
     */
    private int findReviewIndex(String reviewId) {
        for (int i = 0; i < mData.size(); i++) {
            CombineAssignmentModel model = mData.get(i);
            if (model.getType() == 940) {
                if (reviewId.equals(String.valueOf(model.getLiveLessonRecordReview().getId()))) {
                    return i;
                }
            } else if (model.getType() == 950) {
                if (reviewId.equals(String.valueOf(model.getLiveLessonContentReview().getId()))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the index of the first type 960 row keyed to assignmentId, or 0 when there is none.
     * With the rows built by getAssignments, that is the row right after the assignment's last
     * review.
     */
    private int findTeacherSlotIndex(String assignmentId) {
        for (int i = 0; i < mData.size(); i++) {
            CombineAssignmentModel model = mData.get(i);
            if (model.getAssignmentId().equals(assignmentId) && model.getType() == 960) {
                return i;
            }
        }
        return 0;
    }
}
