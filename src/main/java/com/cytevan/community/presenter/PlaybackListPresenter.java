/*
 * Loads pages of playback live rooms from LiveDataSource into one list, mLiveRooms, and passes
 * that list to the view. initData must run before getPlaybacks, because it creates the list that
 * the success callback clears and appends to. The view gets the same list object in onInitData and
 * in every success or no-data callback. A Bottom update raises offset by one before requesting
 * offset * 24. A Top update requests 0 and sets offset back to 0 only once data arrives.
 */
package com.cytevan.community.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.sources.LiveDataSource;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XLogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PlaybackListPresenter extends BasePresenterImpl<PlaybackListProtocol.View> implements PlaybackListProtocol.Presenter{
    public static final String TAG = "PlaybackListPresenter";
    private int                 offset;

    public List<LiveRoomModel> mLiveRooms;

    public PlaybackListPresenter(@NonNull PlaybackListProtocol.View view) {
        super(view);
    }

    /**
     * Worked paging: starting at offset 0, a Bottom call sets offset to 1 and requests 24; the
     * next Bottom requests 48. A Top call requests 0 but leaves offset as is until onNext
     * succeeds.
     */
    @Override public void getPlaybacks(final Update update) {
        Subscription subscription = LiveDataSource.Factory.get()
                .getPlaybackList(update == Update.Bottom ? ++offset * 24 : 0)
                .subscribe(new RxSubscriber<List<LiveRoomModel>>() {
                    // When there is no data, the view is handed the current list unchanged.
                    @Override protected void onDataNotFound() {
                        super.onDataNotFound();
                        if (PlaybackListPresenter.this.isFinished()) return;
                        XLogUtil.log().e("DATA_NOT_FOUND ，mOffset : " + offset);
                        view.onGettingPlaybacksSuccess(mLiveRooms);
                    }

                    @Override protected void onError(int code, String msg) {
                        XLogUtil.log().e("msg : " + msg + " , mOffset : " + offset);
                        // A failed Bottom steps the page counter back by one so the next Bottom
                        // request asks for the same page again.
                        if (update == Update.Bottom) --offset;
                        view.onGettingPlaybackError(msg);
                    }

                    @Override public void onNext(List<LiveRoomModel> data) {
                        // After the presenter is finished, results are dropped so the view is not
                        // touched.
                        if (PlaybackListPresenter.this.isFinished()) return;
                        XLogUtil.log().d("get play back success! , mOffset : " + offset);
                        if (update == Update.Top) {
                            mLiveRooms.clear();
                            offset = 0;
                        }
                        mLiveRooms.addAll(data);
                        view.onGettingPlaybacksSuccess(mLiveRooms);
                    }
                });

        // The subscription is kept in the base class's compositeSubscription with the presenter's
        // other subscriptions.
        compositeSubscription.add(subscription);
    }

    @Override
    public void initData() {
        // getPlaybacks' callbacks read this list, so it has to exist before any request completes.
        mLiveRooms = new ArrayList<>();
        view.onInitData(mLiveRooms);
    }
}
