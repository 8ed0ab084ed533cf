package com.cytevan.community.presenter;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

/**
 * Contract between the opus comment screen and its presenter.
 */
public class OpusCommentProtocol {

    public interface View extends BaseView {

        /*init data*/
        void onInitData(List<CommentModel> comments);

        /*delete a comment success.*/
        void onDeleteCommentsSuccess(int position);

        /*get comments fail.*/
        void onGettingCommentsError(String msg);

        /*get comments success.*/
        void onGettingCommentsSuccess(List<CommentModel> commentModels);

        /*post comment success.*/
        void onPostCommentSuccess();

    }

    //presenter
    public interface Presenter {
        /*delete a comment.*/
        void deleteComment(CommentModel comment);

        /*get comments.*/
        void getComments(String sid, Update update);

        /**
         * Creates the comment list and passes it to the view; call this before any other presenter
         * method.
         */
        void initData();

        /*post comment.*/
        void postComment(String sid, String content, String commentId);

    }
}
