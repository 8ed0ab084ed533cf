/*
 * Contract for the live lesson comment screen. getData exposes the presenter's own comment list,
 * so the view reads the same instance that loading and posting change. onGettingDiscussionsSuccess
 * receives only the latest batch, or the full list when a load finds no data.
 */
package com.cytevan.education.presenter;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

/**
 * 线上课堂评论
 */
public class LiveLessonDiscussionProtocol {

    public interface Presenter {

        List<CommentModel> getData();

        void getLiveLessonDetail();

        void loadDiscussions(Update update);

        void postComment(String replyId, String inputContent, String imagePath, int position);
    }

    public interface View extends BaseView {

        void onGettingDiscussionsSuccess(List<CommentModel> discussions);

        void onGettingDiscussionsError(String error);

        void initLessonStatus(LiveLessonModel lesson);

        void onPostCommentSuccess();
    }
}
