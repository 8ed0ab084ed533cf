/*
 * Fetches a school's detail and its comments, combines them with Observable.zip into one ordered
 * list of typed CombineSchoolModel rows, and hands that list to the view. initData must run first,
 * because it creates the list the view keeps. Each later result is copied into that same list
 * rather than replacing it, so the view's reference stays valid. A comments failure with
 * customErrorCode 20101 becomes an empty comment section, while any other failure of either
 * request drops the whole result and may show a toast.
 */
package com.cytevan.education.presenter;

import android.util.Log;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.models.education.SchoolModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.RxThrowable;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.model.CombineSchoolModel;
import com.cytevan.education.model.SchoolApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;

public class SchoolDetailPresenter extends BasePresenterImpl<SchoolDetailProtocol.View> implements SchoolDetailProtocol.Presenter {
    /**
     * Set from the fetched detail inside the zip function and passed to the view together with the
     * rows. initData starts it as an empty SchoolModel.
     */
    private SchoolModel school;
    /**
     * The list instance given to the view in initData. Its contents are replaced on each
     * successful load.
     */
    private List<CombineSchoolModel> combinedItems;
    public SchoolDetailPresenter(SchoolDetailProtocol.View view) {
        super(view);
    }

    /**
     * Returns the comments request without subscribing to it; getSchoolDetailAndComments
     * subscribes through zip. It uses read-cache option 993, the same as loadSchoolDetail.
     */
    private Observable<List<CommentModel>> getComments(String schoolId) {
        return RxRetrofit.Builder.newBuilder(context)
                                 .setReadCacheOption(993)
                                 .build()
                                 .load(SchoolApi.getComments(schoolId));
    }

    @Override
    public void getSchoolDetailAndComments(String schoolId) {
        XLogUtil.log().d("getSchoolDetailAndComments , schoolId :"+schoolId);
        // zip emits only after the detail and the comments have each produced a value. An error
        // from either one ends the stream in onError, and no rows are delivered.
        Subscription subscribe = Observable.zip(
                loadSchoolDetail(schoolId),
                //如果错误码是 20101 那么可以忽略其余仍以抛出异常的形式执行，最后给view回调onError
                getComments(schoolId).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<CommentModel>>>() {
                    @Override
                    public Observable<? extends List<CommentModel>> call(Throwable throwable) {
                        // Only an RxThrowable carrying customErrorCode 20101 is swallowed. It is
                        // replaced by an empty list so zip still gets a comments value, and every
                        // other error is re-emitted unchanged.
                        if (throwable instanceof RxThrowable) {
                            RxThrowable rxe = (RxThrowable) throwable;
                            if (rxe.customErrorCode == 20101) {
                                XLogUtil.log().d("error code = " + rxe.customErrorCode);
                                return Observable.just(new ArrayList<CommentModel>());
                            } else {
                                XLogUtil.log().d("still throw error!");
                                return Observable.error(throwable);
                            }
                        } else {
                            XLogUtil.log().d("not a rx throws!");
                            return Observable.error(throwable);
                        }
                    }
                }),
                new Func2<SchoolModel, List<CommentModel>, List<CombineSchoolModel>>() {
                    @Override
                    public List<CombineSchoolModel> call(SchoolModel schoolModel, List<CommentModel> comments) {
                        // Assigned here rather than in onNext so that onNext can pass the school
                        // along with the rows.
                        school = schoolModel;

                        // Built as a new list here; onNext copies it into the list the view got
                        // from onInitData on the UI thread.
                        List<CombineSchoolModel> combinedItems = new ArrayList<>();

                        SchoolModel schoolHeader = schoolModel;
                        CombineSchoolModel combineSchoolHeader;
                        // The first row's type depends on whether the school is signed. The same
                        // model is then reused for the teacher header row right after it.
                        if(schoolHeader.isSigned()) {
                            combineSchoolHeader = new CombineSchoolModel(schoolHeader, CombineSchoolModel.Type.SignSchoolHeader);
                        }else {
                            combineSchoolHeader = new CombineSchoolModel(schoolHeader, CombineSchoolModel.Type.NotSignSchoolHeader);
                        }

                        combinedItems.add(combineSchoolHeader);

                        CombineSchoolModel teacherHeader = new CombineSchoolModel(schoolHeader, CombineSchoolModel.Type.TeacherHeader);
                        combinedItems.add(teacherHeader);


                        //老师介绍视频
                        if (schoolModel.getLesson_video() != null && !schoolModel.getLesson_video().getItems().isEmpty()) {
                            VideoModel videoModel = schoolModel.getLesson_video();
                            CombineSchoolModel videoItem = new CombineSchoolModel(videoModel, CombineSchoolModel.Type.Video);
                            combinedItems.add(videoItem);
                        }
                        //老师课程列表
                        if(schoolModel.isSigned()) {
                            // Lessons appear only for a signed school with at least one lesson: a
                            // title row, then one Lesson row per LessonModel in the order the
                            // server returned them.
                            if(schoolModel.getLessons().size()>0) {
                                CombineSchoolModel lessonTitle = new CombineSchoolModel("教学课程", CombineSchoolModel.Type.Title);
                                combinedItems.add(lessonTitle);
                                for (LessonModel lessonModel : schoolModel.getLessons()) {
                                    CombineSchoolModel lesson = new CombineSchoolModel(lessonModel, CombineSchoolModel.Type.Lesson);
                                    combinedItems.add(lesson);
                                }
                            }
                        }

                        CombineSchoolModel commentTitle = new CombineSchoolModel("网友评价", CombineSchoolModel.Type.Title);
                        combinedItems.add(commentTitle);
                        Log.d("BasePresenter", "comments = " + (comments == null ? " is null " : comments.size()));
                        // A null comment list and an empty one both produce a single CommentEmpty
                        // row. Example: a signed school with a video, 2 lessons and no comments
                        // yields 8 rows: school header, teacher header, video, lesson title, 2
                        // lessons, comment title and the empty placeholder.
                        if (comments != null && comments.size() != 0) {
                            for (CommentModel commentModel : comments) {
                                Log.d("BasePresenter", "comment content = " + commentModel.getContent());
                                Log.d("BasePresenter", "comment user nickname = " + commentModel.getUser().getNickname());
                                CombineSchoolModel comment = new CombineSchoolModel(commentModel, CombineSchoolModel.Type.Comment);
                                combinedItems.add(comment);
                            }
                        } else {
                            CombineSchoolModel emptyView = new CombineSchoolModel(true, CombineSchoolModel.Type.CommentEmpty);
                            emptyView.setCommentEmpty(true);
                            combinedItems.add(emptyView);
                        }
                        // Returns the newly built rows.
                        return combinedItems;
                    }
                })
                                              .compose(RxHelper.<List<CombineSchoolModel>>applySchedule())
                                              .subscribe(new RxSubscriber<List<CombineSchoolModel>>() {
                                                  @Override
                                                  protected void onError(int errorCode, String e) {
                                                      XLogUtil.log().d("getSchoolDetailAndComments onError e : " + e);

                                                      // Errors with code -999999 are logged but not
                                                      // toasted, while all others show their message. In
                                                      // either case the view gets no dedicated failure
                                                      // callback.
                                                      if(errorCode != -999999) {
                                                          view.showToast(e);
                                                      }
                                                  }

                                                  @Override
                                                  public void onNext(List<CombineSchoolModel> combineSchoolModels) {
                                                      XLogUtil.log().d("getSchoolDetailAndComments onNext!");
                                                      // Clearing and then calling addAll refreshes the
                                                      // view's list object in place instead of swapping
                                                      // it. A repeated load therefore replaces the earlier
                                                      // rows rather than appending to them.
                                                      combinedItems.clear();
                                                      combinedItems.addAll(combineSchoolModels);
                                                      view.onGettingDetailAndCommentsSuccess(combinedItems, school);
                                                  }
                                              });
        // Kept in compositeSubscription with the presenter's other subscriptions.
        compositeSubscription.add(subscribe);
    }

    @Override
    public void initData() {
        // Resets both fields. Calling initData again gives the view a new list, and later loads
        // fill that new one.
        school = new SchoolModel();
        combinedItems = new ArrayList<>();
        view.onInitData(combinedItems);
    }

    /**
     * Builds the detail request for zip the same way as getComments, but against
     * SchoolApi.getSchoolDetail.
     */
    private Observable<SchoolModel> loadSchoolDetail(String schoolId){
        return RxRetrofit.Builder.newBuilder(context)
                                 .setReadCacheOption(993)
                                 .build()
                                 .load(SchoolApi.getSchoolDetail(schoolId));
    }
}
