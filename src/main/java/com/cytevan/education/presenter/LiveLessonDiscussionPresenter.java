/*
 * Drives a live lesson's comment thread: it pages through comments, reads the lesson's status and
 * comment count, and posts new comments or replies. comments is the shared list that both loading
 * and posting change and that getData exposes to the view, while page counts the 24-item pages
 * appended so far. loadDiscussions with Top restarts at offset 0 and replaces the list, and Bottom
 * requests the next page and appends it. postComment inserts its result into comments directly, so
 * the view can redraw without a reload.
 */
package com.cytevan.education.presenter;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.education.model.SchoolApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

public class LiveLessonDiscussionPresenter extends BasePresenterImpl<LiveLessonDiscussionProtocol.View>
        implements LiveLessonDiscussionProtocol.Presenter {

    private String lessonId;
    /**
     * Index of the last page appended; the request offset is page * 24, so the third Bottom load
     * after a refresh asks for offset 72.
     */
    private int page = 0;
    private List<CommentModel> comments = new ArrayList<>();
    /**
     * Latest comment list request, kept so the next loadDiscussions can take it out of
     * compositeSubscription before it starts another.
     */
    private Subscription discussionSubscription = null;
    /**
     * Reused for every post and cleared at the start of postComment, so a reply_id or images value
     * from an earlier post never carries into the next one.
     */
    private ArrayMap<String, String> requestParams = new ArrayMap<>();

    public LiveLessonDiscussionPresenter(@NonNull LiveLessonDiscussionProtocol.View view, String lessonId) {
        super(view);
        this.lessonId = lessonId;
    }

    @Override
    public List<CommentModel> getData() {
        return comments;
    }

    @Override
    public void getLiveLessonDetail() {
        // Only comment_count and status are named in the request, and the result goes to
        // initLessonStatus. onError is empty, so a failure shows no message.
        RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(SchoolApi.getLiveLessonDetail(lessonId, "{comment_count,status}"))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<LiveLessonModel>() {
                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("请稍后...");
                    }

                    @Override
                    public void onNext(LiveLessonModel model) {
                        view.initLessonStatus(model);
                    }

                    @Override
                    protected void onError(int code, String message) {

                    }
                });
    }

    @Override
    public void loadDiscussions(final Update update) {

        // The previous discussion request is removed before the new one is created, so only the
        // newest request stays tracked in compositeSubscription.
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.remove(discussionSubscription);
        }
        discussionSubscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(SchoolApi.getLiveLessonComments(lessonId, update == Update.Bottom ? ++page * 24 : 0))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<List<CommentModel>>() {

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // When no data comes back, the view receives the whole current list rather
                        // than an empty batch.
                        if (isFinished()) return;
                        view.onGettingDiscussionsSuccess(comments);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        // Undoes the increment from the request, so retrying the same scroll asks
                        // for the same offset again.
                        if (update == Update.Bottom) --page;
                        view.onGettingDiscussionsError(message);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog appears only while the list is empty, so paging
                        // through comments already loaded does not block the screen.
                        if (getData().size() == 0)
                            view.showLoading("请稍后...");
                    }

                    @Override
                    public void onNext(List<CommentModel> discussions) {

                        if (isFinished()) return;
                        // A Top result replaces everything and resets paging. The view then
                        // receives only this batch, while comments holds the accumulated list.
                        if (update == Update.Top) {
                            comments.clear();
                            page = 0;
                        }
                        comments.addAll(discussions);
                        view.onGettingDiscussionsSuccess(discussions);
                    }
                });
        compositeSubscription.add(discussionSubscription);
    }

    @Override
    public void postComment(String replyId, String inputContent, String imagePath, int position) {

        // A post needs text or an image. With only an image, content is still put into the
        // request, possibly empty.
        if (XTextUtil.isEmpty(imagePath) && XTextUtil.isEmpty(inputContent)) {
            XToastUtil.showToast("请输入内容...");
            return;
        }
        requestParams.clear();
        requestParams.put("content", inputContent);
        if (!XTextUtil.isEmpty(replyId)) {
            requestParams.put("reply_id", replyId);
        }
        if (!XTextUtil.isEmpty(imagePath)) {
            // The single image path is wrapped in a one-element list so it can go through the
            // shared list-to-parameter helper.
            String images = BaseRetrofitApi.listToStringParams(Arrays.asList(imagePath));
            requestParams.put("images", images);
        }
        RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(SchoolApi.postLiveLessonComment(lessonId, requestParams))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<CommentModel>() {
                    @Override
                    protected void onError(int code, String message) {
                        view.dismissLoading();
                        XToastUtil.showToast(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("评论中...");
                    }

                    @Override
                    public void onNext(CommentModel newComment) {
                        view.dismissLoading();
                        // A reply is added to the sub-comments of the comment at position. If
                        // replyId is empty or position is past the end, the new comment is
                        // appended to the top-level list instead.
                        if (!XTextUtil.isEmpty(replyId) && position < comments.size()) {
                            comments.get(position).getSub_comments().add(newComment);
                        } else {
                            comments.add(newComment);
                        }
                        view.onPostCommentSuccess();
                    }
                });
    }
}
