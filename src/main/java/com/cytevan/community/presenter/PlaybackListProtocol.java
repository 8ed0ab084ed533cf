/*
 * Contract between the playback list presenter and its view. The presenter offers initData and
 * paged getPlaybacks. The view receives the shared room list on init and after each load, and gets
 * an error message when a load fails.
 */
package com.cytevan.community.presenter;

import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public class PlaybackListProtocol {

    public interface Presenter {
        void getPlaybacks(Update update);

        void initData();
    }

    public interface View  extends BaseView {
        void onInitData(List<LiveRoomModel> liveRooms);

        void onGettingPlaybacksSuccess(List<LiveRoomModel> liveRooms);

        void onGettingPlaybackError(String msg);
    }
}
