package com.cytevan.community.presenter;

import com.cytevan.community.view.viewholder.SessionGroupItemAdapterModel;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

/**
 * Contract pairing the community home view with its presenter, and the pages of the community
 * home that hear of a new post. It only holds the nested interfaces.
 */
public class CommunityProtocol {


    public interface View extends BaseView{
        void updateMsgCountView(boolean isShowMsgCount, String count);
        void onGroupChange(List<SessionGroupItemAdapterModel> groups);
        void toggleFollowGuide(boolean isShow);
        void showFollowTips(boolean isShow);
    }

    public interface Presenter extends BasePresenter{
        void getUnReadMsgCount();
        void getGroupChange();
        void checkFollowGuideNeeded();
        void checkHighlightNeeded();
    }

    /**
     * A page of the community home that refreshes when the user has just posted.
     */
    public interface SubscriberFragmentForNewPost {
        void onNewPost();
    }
}
