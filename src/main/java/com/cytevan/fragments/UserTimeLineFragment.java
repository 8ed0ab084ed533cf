/*
 * Shows one user's timeline as a list of mixed item types, with load-more at the bottom and videos
 * that auto-play when they sit inside a band of the screen. initView wires the refresh layout, the
 * adapter, the click listeners and the auto-play helper, then asks the presenter for the first
 * page. The presenter answers through onLoadingTimelineDataSuccess or
 * onLoadingTimelineDataFailure, and both end the load-more state and tell the host activity when
 * it implements RefreshCompleteListener. Item taps pick a target by item type: an inline video, a
 * short-video pager, a share detail screen or an app route. Like, comment and collect taps first
 * send logged-out users to login.
 */
package com.cytevan.fragments;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.activity.SharesDetailActivity;
import com.cytevan.community.activitys.SvideoActivity;
import com.cytevan.community.model.bean.SimpleShortVideoTopicBean;
import com.cytevan.community.view.viewholder.HomeFollowArticleBean;
import com.cytevan.community.view.viewholder.HomeFollowLiveRoomBean;
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel;
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate;
import com.cytevan.core.business_center.interfaces.EnableRefreshData;
import com.cytevan.core.business_center.listeners.RefreshCompleteListener;
import com.cytevan.core.business_center.model.bean.SvideoBean;
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.svideo.CommonShortVideoLoadMoreHandler;
import com.cytevan.core.business_center.views.FragmentAutoPlayAndPauseVideoHelper;
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter;
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration;
import com.cytevan.core.business_center.views.viewholder.TypeViewModel;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter;
import com.cytevan.core.support.widget.recyclerview.adapter.listener.AdapterItemChildClickListener;
import com.cytevan.core.support.widget.recyclerview.adapter.listener.AdapterItemClickListener;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableHelper;
import com.cytevan.media.player.VideoBean;
import com.cytevan.media.video.view.VideoPlayerLayout;
import com.cytevan.model.bean.HomeFollowNormalCourseBean;
import com.cytevan.model.bean.HomeFollowOnlineCourseBean;
import com.cytevan.presenter.UserTimelinePresenter;
import com.cytevan.presenter.UserTimelineProtocol;
import com.cytevan.svideo.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.adapter.HomeTabFollowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class UserTimeLineFragment
        extends NewBaseMvpFragment<UserTimelineProtocol.Presenter>
        implements UserTimelineProtocol.View, ScrollableHelper.ScrollableContainer, EnableRefreshData {
    
    /**
     * Key under which this list's players are checked and started on the activity's video player
     * manager.
     */
    @NotNull
    private static final String TAG = UserTimeLineFragment.class.getSimpleName();

    /**
     * Set by UserTimeLineFragment_ViewBinding and cleared again on unbind, so code that can run
     * outside the bound period checks it for null.
     */
    @BindView(R.id.refreshLayout)
    ClassicRefreshLayout lytRefresh;
    /**
     * Built in the constructor, so it already exists when the base fragment asks for the lifecycle
     * delegate and when initView binds it to the list.
     */
    private FragmentAutoPlayAndPauseVideoHelper autoPlayHelper;
    /**
     * Holds the attached activity only when that activity implements RefreshCompleteListener;
     * otherwise it stays null and completion is not reported.
     */
    private RefreshCompleteListener refreshCompleteListener;
    
    @BindView(com.cytevan.job.R.id.rvList)
    RecyclerView rvList;

    /**
     * Null until initView runs, and every click handler calls adapter.getItem, so no item event
     * may arrive before initView.
     */
    private SimpleTypeAdapter adapter = null;

    /**
     * The uid goes into the arguments Bundle so it stays available through the fragment's
     * arguments; in this class it is read only when the short-video pager is opened.
     */
    public static UserTimeLineFragment newInstance(String uid) {
        UserTimeLineFragment userTimelineFragment = new UserTimeLineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        userTimelineFragment.setArguments(bundle);
        return userTimelineFragment;
    }

    public UserTimeLineFragment() {
        autoPlayHelper = new FragmentAutoPlayAndPauseVideoHelper<>(this, UserTimeLineFragment.class.getSimpleName(), true);
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return com.cytevan.activity.R.layout.fragment_user_timeline;
    }
    
    /**
     * 结束刷新
     */
    public void cleanRefreshStatus() {
        if (lytRefresh != null) {
            lytRefresh.finishLoadMoreState();
        }
        if (refreshCompleteListener != null) {
            refreshCompleteListener.refreshComplete();
        }
    }

    @Override
    public View getScrollableView() {
        return rvList;
    }

    @Override
    protected FragmentLifecycleDelegate initLifecycleDelegate() {
        // Handing the helper's delegate to the base fragment lets the helper receive this
        // fragment's lifecycle events.
        return autoPlayHelper.getLifecycleDelegate();
    }

    @Override
    protected void initView(@NonNull View view) {
        // Only load-more is handled here: the delegate below reacts to onLoadMore alone, and
        // cleanRefreshStatus only finishes the load-more state.
        lytRefresh.setEnableMode(false, true);
        lytRefresh.setLifecycleDelegate(new BaseLifeCycleDelegate() {
            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout lytRefresh) {
                super.onLoadMore(lytRefresh);
                // Asks for the next page at the bottom; the result comes back through
                // onLoadingTimelineDataSuccess or onLoadingTimelineDataFailure, which stop the
                // load-more spinner.
                getPresenter().loadTimeline(Update.Bottom);
            }
        });

        adapter = HomeTabFollowAdapter.Factory.createForUserTimeline(mActivity);
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        // Adds a 10 dp grey band under items from adapter position 2 onward, as worked out in
        // SeparatorDecoration.
        rvList.addItemDecoration(new SeparatorDecoration());
        rvList.setAdapter(adapter);

        adapter.setItemClickListener(new AdapterItemClickListener() {
            @Override
            public void onItemClick(int viewId, int position, @NotNull AbstractMultiAdapter<?> adapter, @NotNull View view) {
                handleItemClick(view, position);
            }
        });

        adapter.setItemChildClickListener(new AdapterItemChildClickListener() {
            @Override
            public boolean onItemChildClick(int viewId, int position, @NotNull AbstractMultiAdapter<?> adapter, @NotNull View view, @NotNull Bundle extra) {
                // Passes on the handler's result, which is true only when the tap was turned into
                // a login redirect.
                return handleItemChildClick(position, view);
            }
        });

        // The auto-play area is the middle third of the window's decor view on screen. For a view
        // at (0, 0) that is 1080 by 1800, the area is left 0, top 600, right 1080, bottom 1200.
        // It is measured once the list is laid out, since the window has no size before that.
        rvList.post(() -> {
            Rect rect = new Rect();
            int[] location = new int[2];
            mActivity.getWindow().getDecorView().getLocationOnScreen(location);
            int width = mActivity.getWindow().getDecorView().getMeasuredWidth();
            int height = mActivity.getWindow().getDecorView().getMeasuredHeight();
            rect.left = location[0];
            rect.top = location[1] + height / 3;
            rect.right = location[0] + width;
            rect.bottom = location[1] + height * 2 / 3;
            autoPlayHelper.setAutoPlayRect(rect);
        });
        // Binds the helper before any data arrives; the auto-play area is only supplied later by
        // the posted runnable above.
        autoPlayHelper.bindingRecyclerView(rvList);
        // The first load uses Update.Top; this call assumes the presenter from initPresenter
        // already exists.
        getPresenter().loadTimeline(Update.Top);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for an activity that does not implement RefreshCompleteListener; the
            // exception is caught and logged, and the field stays null.
            refreshCompleteListener = (RefreshCompleteListener) activity;
        } catch (ClassCastException e) {
            XLogUtil.log().e(" must implement RefreshCompleteListener or TopButtonChangeCallBack");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the activity reference here means completion is never reported to an activity
        // the fragment has left.
        refreshCompleteListener = null;
    }

    @Override
    public void onLoadingTimelineDataFailure() {
        cleanRefreshStatus();
    }

    @Override
    public void onLoadingTimelineDataSuccess(@NotNull List<? extends TypeViewModel> list) {
        // The list from the presenter is handed to the adapter as it is, so the presenter decides
        // what the whole list shows after each load.
        adapter.submitList(list);
        cleanRefreshStatus();
    }

    @Override
    public void refreshFragment() {
        // Unlike initView, this guards against a null presenter, so a host may call it at any
        // time; it reloads from the top.
        UserTimelineProtocol.Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadTimeline(Update.Top);
        }
    }

    @Override
    protected UserTimelineProtocol.Presenter initPresenter() {
        return new UserTimelinePresenter(this);
    }

    /**
     * Short-video topics are handled first and always return early; the other known types log an
     * analytics hit and follow their route, and unknown types do nothing.
     */
    private void handleItemClick(View view, int position) {
        TypeViewModel item = adapter.getItem(position);
        if (item != null) {
            if (item instanceof SimpleShortVideoTopicBean) {
                SimpleShortVideoTopicBean mSimpleShortVideoTopicBean = (SimpleShortVideoTopicBean) item;
                // A tap on the player view of an item with a video URL starts inline playback when
                // that player is not already playing and stops there; a tap on a playing player,
                // or anywhere else on the item, opens the pager instead.
                if (view instanceof VideoPlayerLayout && XTextUtil.isNotEmpty(mSimpleShortVideoTopicBean.getShortVideoUrl())) {
                    if (mActivity instanceof IActivityVideoPlayerManagerProvider) {
                        if (!((IActivityVideoPlayerManagerProvider) mActivity).provideManager().isPlaying(TAG, (VideoPlayerLayout) view)) {
                            ((IActivityVideoPlayerManagerProvider) mActivity).provideManager().play(TAG, (VideoPlayerLayout) view, new VideoBean(mSimpleShortVideoTopicBean.getShortVideoUrl(), "", 2));
                            return;
                        }
                    }
                }
                // Start page for the pager is the index of the last entry whose id equals this
                // topic id, or 0 when none matches. Example: ids [a, b, c] and topic b give 1.
                int startPosition = 0;
                for (int i = 0; i < getPresenter().getSvideoBeanList().size(); i++) {
                    SvideoBean svideoBean = getPresenter().getSvideoBeanList().get(i);
                    if (mSimpleShortVideoTopicBean.getTopicId().equals(svideoBean.getId())) {
                        startPosition = i;
                    }
                }
                // With no arguments the map stays empty; with arguments but no uid the value is
                // the empty string.
                Map<String, String> queryMap = new HashMap<>();
                if (getArguments() != null) {
                    queryMap.put("uid", getArguments().getString("uid", ""));
                }
                // The pager gets the presenter's full short-video list, the start index and a
                // load-more handler built from "post" and the uid query.
                SvideoActivity.goActivity(mActivity, getPresenter().getSvideoBeanList(), startPosition, new CommonShortVideoLoadMoreHandler("post", queryMap), 0);
                return;
            }

            String topicId = "";
            String routeStr = "";
            String type = "";
            if (item instanceof BaseCommunityUnitModel) {
                BaseCommunityUnitModel bean = (BaseCommunityUnitModel) item;
                // Opus items open the share detail screen instead of a route; this expects
                // getShareIds to hold at least one id, and the first one is the page shown first.
                if (bean.isOpus()){
                    String id = bean.getDataId();
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("个人页").action("点击动态中的内容").
                            actionParam("type", "美图").actionParam("id",id).isOutpoint("1").build());
                    ArrayList<String> ids = new ArrayList<>();
                    ids.addAll(bean.getShareIds());
                    String firstShareId = bean.getShareIds().get(0);

                    SharesDetailActivity.goActivity(mActivity, firstShareId, ids);
                    return;
                }else {
                    topicId = bean.getDataId();
                    routeStr = bean.getAppRoute();
                    type = "帖子";
                }
            } else if (item instanceof HomeFollowArticleBean) {
                HomeFollowArticleBean bean = (HomeFollowArticleBean) item;
                topicId = bean.getId();
                routeStr = bean.getRoute();
                type = "新店文章";
            } else if (item instanceof HomeFollowLiveRoomBean) {
                HomeFollowLiveRoomBean bean = (HomeFollowLiveRoomBean) item;
                topicId = bean.getId();
                routeStr = bean.getRoute();
                type = "社区直播";
            } else if (item instanceof HomeFollowOnlineCourseBean) {
                HomeFollowOnlineCourseBean bean = (HomeFollowOnlineCourseBean) item;
                topicId = bean.getId();
                routeStr = bean.getRoute();
                type = "直播课";
            } else if (item instanceof HomeFollowNormalCourseBean) {
                HomeFollowNormalCourseBean bean = (HomeFollowNormalCourseBean) item;
                topicId = bean.getId();
                routeStr = bean.getRoute();
                type = "教程";
            } else {
                return;
            }
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("个人页").action("点击动态中的内容").actionParam("type", type)
                    .actionParam("id", topicId).isOutpoint("1").build());

            // An item with an empty route is still logged but opens nothing.
            if (XTextUtil.isNotEmpty(routeStr)) {
                RouteProxy.goActivity(mActivity, routeStr);
            }

        }
    }

    /**
     * Returns true only when a logged-out user is sent to login; a null item, an unknown view id
     * or a completed action all return false.
     */
    private boolean handleItemChildClick(int position, View view) {
        TypeViewModel item = adapter.getItem(position);
        if (item != null) {
            switch (view.getId()) {
                case com.cytevan.activity.R.id.vGroupLikeContainer:
                    if (!UserDataUtil.getInstance().getLoginStatus()) {
                        LoginActivity.goActivity(mActivity);
                        return true;
                    }
                    togglePraise(item);
                    return false;
                case com.cytevan.activity.R.id.vGroupCommentContainer:
                    if (!UserDataUtil.getInstance().getLoginStatus()) {
                        LoginActivity.goActivity(mActivity);
                        return true;
                    }
                    goDetail(item);
                    return false;
                case com.cytevan.activity.R.id.vGroupCollectContainer:
                    if (!UserDataUtil.getInstance().getLoginStatus()) {
                        LoginActivity.goActivity(mActivity);
                        return true;
                    }
                    toggleCollect(item);
                    return false;
                default:
                    return false;
            }
        }
        return false;
    }

    private void goDetail(TypeViewModel item) {
        // Checked before BaseCommunityUnitModel, so a short-video topic is routed without the
        // comment analytics hit; the cast needs the item to also be a BaseCommunityUnitModel.
        if (item instanceof SimpleShortVideoTopicBean) {
            BaseCommunityUnitModel bean = (BaseCommunityUnitModel) item;
            RouteProxy.goActivity(mActivity, bean.getAppRoute());
        } else if (item instanceof BaseCommunityUnitModel) {
            BaseCommunityUnitModel bean = (BaseCommunityUnitModel) item;
            // Opus and non-opus items go to the same route; only non-opus items log the comment
            // interaction.
            if (bean.isOpus()) {
                RouteProxy.goActivity(mActivity, bean.getAppRoute());
            } else {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("个人页").action("帖子交互").
                        actionParam("帖子id", bean.getDataId()).actionParam("type", "评论").isOutpoint("1").build());
                RouteProxy.goActivity(mActivity, bean.getAppRoute());
            }
        } else if (item instanceof HomeFollowArticleBean) {
            HomeFollowArticleBean bean = (HomeFollowArticleBean) item;
            RouteProxy.goActivity(mActivity, bean.getRoute());
        } else if (item instanceof HomeFollowLiveRoomBean) {
            HomeFollowLiveRoomBean bean = (HomeFollowLiveRoomBean) item;
            RouteProxy.goActivity(mActivity, bean.getRoute());
        } else if (item instanceof HomeFollowOnlineCourseBean) {
            HomeFollowOnlineCourseBean bean = (HomeFollowOnlineCourseBean) item;
            RouteProxy.goActivity(mActivity, bean.getRoute());
        } else if (item instanceof HomeFollowNormalCourseBean) {
            HomeFollowNormalCourseBean bean = (HomeFollowNormalCourseBean) item;
            RouteProxy.goActivity(mActivity, bean.getRoute());
        }
    }

    /**
     * The item's current praised or liked state picks the call: praised items get deletePraise,
     * the rest postPraise. Opus items log nothing, and types other than these two are ignored.
     */
    private void togglePraise(TypeViewModel item) {
        if (item instanceof BaseCommunityUnitModel) {
            BaseCommunityUnitModel bean = (BaseCommunityUnitModel) item;
            if (bean.isOpus()) {
                if (bean.getPraised()) {
                    getPresenter().deletePraise(bean.getDataId());
                } else {
                    getPresenter().postPraise(bean.getDataId());
                }
            } else {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("个人页").action("帖子交互").
                        actionParam("帖子id", bean.getDataId()).actionParam("type", bean.getPraised() ? "取消点赞" : "点赞").isOutpoint("0").build());
                if (bean.getPraised()) {
                    getPresenter().deletePraise(bean.getDataId());
                } else {
                    getPresenter().postPraise(bean.getDataId());
                }
            }
        } else if (item instanceof HomeFollowArticleBean) {
            HomeFollowArticleBean bean = (HomeFollowArticleBean) item;
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("个人页").action("新店文章交互").
                    actionParam("新店文章id", bean.getId()).actionParam("type", bean.isLiked() ? "取消点赞" : "点赞").isOutpoint("0").build());
            if (bean.isLiked()) {
                getPresenter().deletePraise(bean.getId());
            } else {
                getPresenter().postPraise(bean.getId());
            }
        }
    }

    /**
     * Same pattern as togglePraise: collected items get deleteCollect and the rest postCollect,
     * only non-opus community items and articles log, and other types are ignored.
     */
    private void toggleCollect(TypeViewModel item) {
        if (item instanceof BaseCommunityUnitModel) {
            BaseCommunityUnitModel bean = (BaseCommunityUnitModel) item;
            if (bean.isOpus()) {
                if (bean.getCollected()) {
                    getPresenter().deleteCollect(bean.getDataId());
                } else {
                    getPresenter().postCollect(bean.getDataId());
                }
            } else {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("个人页").action("帖子交互").
                        actionParam("帖子id", bean.getDataId()).actionParam("type", bean.getCollected() ? "取消收藏" : "收藏").isOutpoint("0").build());
                if (bean.getCollected()) {
                    getPresenter().deleteCollect(bean.getDataId());
                } else {
                    getPresenter().postCollect(bean.getDataId());
                }
            }
        } else if (item instanceof HomeFollowArticleBean) {
            HomeFollowArticleBean bean = (HomeFollowArticleBean) item;
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("个人页").action("新店文章交互").
                    actionParam("新店文章id", bean.getId()).actionParam("type", bean.isCollected() ? "取消收藏" : "收藏").isOutpoint("0").build());
            if (bean.isCollected()) {
                getPresenter().deleteCollect(bean.getId());
            } else {
                getPresenter().postCollect(bean.getId());
            }
        }
    }

    /**
     * Puts a solid grey band of dividerHeight below list items, reserving space for it from
     * adapter position 2 onward.
     */
    static class SeparatorDecoration extends BaseItemDecoration {

        private Paint paint = new Paint();
        /**
         * Converted from dp once, when the decoration is built.
         */
        private int dividerHeight = XDensityUtil.dp2px(10);

        SeparatorDecoration() {
            paint.setColor(Color.parseColor("#F5F5F5"));
            paint.setStyle(Paint.Style.FILL);//填充
            paint.setStrokeWidth(dividerHeight);//分割线高度
            paint.setStrokeJoin(Paint.Join.MITER);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setAntiAlias(true);//消除锯齿
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            // Positions 0 and 1 get no gap, and so does RecyclerView.NO_POSITION (-1), for example
            // a view being removed. Example: position 2 gets a bottom offset of 10 dp.
            if (adapterPosition <= 1) {
                return;
            }
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int childCount = parent.getChildCount();
            // With zero or one visible child nothing is drawn.
            if (childCount <= 1) {
                return;
            }

            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // A band is drawn below every visible child, including positions 0 and 1, which
            // reserve no space; onDraw runs before the children draw, so those bands sit beneath
            // the next item.
            for (int i=0;i<childCount;i++){
                View childAt = parent.getChildAt(i);
                c.drawRect(
                        left,
                        childAt.getBottom(),
                        right,
                        childAt.getBottom()+dividerHeight,
                        paint
                        );
            }

        }
    }
}
