/*
 * Manages the comment list for one work: it loads pages of 24 comments, appends new ones, removes
 * deleted ones and reports each change to the view. initData creates the comments list and passes
 * that same instance to the view, so it must run before any other call; the later callbacks change
 * that list in place. offset counts pages loaded from the bottom. It is raised before a Bottom
 * request, lowered again if that request fails, and reset to 0 when a Top load succeeds. Deletion
 * and posting show a loading indicator and report the outcome through their own view callbacks.
 */
package com.cytevan.community.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XLogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class OpusCommentPresenter extends BasePresenterImpl<OpusCommentProtocol.View> implements OpusCommentProtocol.Presenter {

    public static final String TAG = "ShareCommentPresenter";

    /**
     * A page counter, not an item offset; the request offset is offset * 24.
     */
    private int offset;
    /**
     * Null until initData runs; the view holds this same instance.
     */
    private List<CommentModel> comments;//评论数据

    public OpusCommentPresenter(@NonNull OpusCommentProtocol.View view) {
        super(view);
    }

    @Override
    public void deleteComment(final CommentModel comment) {
        String cid = comment.getCommentId();
        Subscription s = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .setErrorToastShown(true)
                .build()
                .load(ShareApi.deleteOpusComment(cid))
                .compose(RxHelper.<String>applySchedule())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        XLogUtil.log().e("onDataNotFound");
                        view.dismissLoading();
                        // A not-found reply empties the whole local list and reports position 0.
                        comments.clear();
                        view.onDeleteCommentsSuccess(0);
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        view.dismissLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("删除评论中...");
                    }

                    @Override
                    public void onNext(String sss) {
                        // indexOf is taken before removal so the view gets the row the comment
                        // occupied; if the comment is not in the list, the position is -1 and
                        // nothing is removed.
                        int position = comments.indexOf(comment);
                        comments.remove(comment);
                        view.dismissLoading();
                        view.onDeleteCommentsSuccess(position);
                    }
                });
        compositeSubscription.add(s);
    }

    public int getCommentDataSize() {
        return comments.size();
    }

    @Override
    public void getComments(String sid, final Update update) {
        // Bottom pre-increments offset, so from offset 0 the request asks for items 24 to 47,
        // while Top always asks for the first 24. Error toasts are off here; failures reach the
        // view through onGettingCommentsError instead.
        Subscription s = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .setErrorToastShown(false)
                .build()
                .load(ShareApi.getOpusComments(sid, update == Update.Bottom ? ++offset * 24 : 0, 24))
                .compose(RxHelper.<List<CommentModel>>applySchedule())
                .subscribe(new RxSubscriber<List<CommentModel>>() {
                @Override
                protected void onDataNotFound() {
                    super.onDataNotFound();
                    if (isFinished()) return;//view already gone
                    XLogUtil.log().e("DATA_NOT_FOUND ，mOffset : " + offset);
                    // Reports the unchanged list, so a reply with no data still ends in
                    // onGettingCommentsSuccess.
                    view.onGettingCommentsSuccess(comments);
                }

                @Override
                protected void onError(int errCode, String msg) {
                    XLogUtil.log().e("msg : "+ msg + " , mOffset : "+ offset);
                    // Undoes the pre-increment, so the next Bottom load asks for the same page
                    // again.
                    if (update == Update.Bottom) offset--;
                    view.onGettingCommentsError(msg);
                }

                @Override
                public void onNext(List<CommentModel> commentModels) {
                    if (isFinished()) return;

                    XLogUtil.log().d("get comment success! , mOffset : " + offset);
                    // offset is reset only after a Top load succeeds; a failed Top leaves the page
                    // counter as it was.
                    if (update == Update.Top) {
                        comments.clear();
                        offset = 0;
                    }
                    for (CommentModel cm : commentModels) {
                        // Duplicates are skipped through List.contains, which relies on
                        // CommentModel.equals, so overlapping pages do not repeat rows.
                        if (!comments.contains(cm)) {
                            comments.add(cm);
                        }
                    }
                    view.onGettingCommentsSuccess(comments);
                }
                });
        compositeSubscription.add(s);
    }

    public int getLastCommentPosition() {
        // An empty list and a single comment both give 0; five comments give 4.
        return comments.isEmpty() ?  0 : comments.size() - 1;
    }

    @Override
    public void initData() {
        // Creating a new list here detaches any list the view received from an earlier initData.
        comments = new ArrayList<>();
        view.onInitData(comments);
    }

    @Override
    public void postComment(String sid, String content, String commentId) {
        Subscription s = RxRetrofit.Builder.newBuilder(context)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .setErrorToastShown(true)
                .build()
                .load(ShareApi.postOpusComment(sid, content, commentId))
                .compose(RxHelper.<CommentModel>applySchedule())
                .subscribe(new RxSubscriber<CommentModel>() {

                    @Override
                    protected void onError(int errCode, String msg) {
                        super.onError(errCode, msg);
                        view.dismissLoading();
                        view.showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("添加评论中...");
                    }

                    @Override
                    public void onNext(CommentModel commentModel) {
                        view.dismissLoading();
                        // The new comment is appended at the end, where getLastCommentPosition
                        // points; the page counter is not changed.
                        comments.add(commentModel);
                        view.onPostCommentSuccess();
                    }
                });
        compositeSubscription.add(s);
    }

}
