/*
 * Shows one course in a collapsing header that holds either an opening-ad player or the course
 * player, above a head view and a paged comment list with an input bar for posting and replying.
 * initAllData builds the adapter and starts the recommendation, course-detail and bottom-ad
 * requests. When the course arrives, initCourseData loads the first comment page and fills a queue
 * of opening ads followed by the course video, and the player listeners advance that queue on
 * completion. replyId and replyPosition are shared state set by the comment-click classes and
 * consumed by postComments. Login, payment and review results return through onActivityResult.
 */
package com.cytevan.community.activitys;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.lorroro.android.media.manager.SimpleListVideoManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorroro.plugin.media.MediaStatistics;
import com.lorroro.plugin.media.helper.MediaPlayingTraceHelper;
import com.lorroro.plugin.media.pojo.CourseMediaPlaybackReport;
import com.cytevan.community.R;
import com.cytevan.community.view.CourseHeadView;
import com.cytevan.community.view.media.AbstractCourseVideoListener;
import com.cytevan.community.view.media.AdVideoControllerLayout;
import com.cytevan.community.view.media.CourseVideoWithRecommendedList;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.adapters.CommentsAdapter;
import com.cytevan.core.business_center.content.ErrorCode;
import com.cytevan.core.business_center.data.repository.CommonDataSource;
import com.cytevan.core.business_center.data.repository.education.CourseDataSource;
import com.cytevan.core.business_center.dialog.SystemPushDialog;
import com.cytevan.core.business_center.factorys.DiamondPayFactory;
import com.cytevan.core.business_center.factorys.orderpay.beans.DiamondOrderInfoBean;
import com.cytevan.core.business_center.model.view_model.AdvertisingVideoBean;
import com.cytevan.core.business_center.model.view_model.CourseVideoBean;
import com.cytevan.core.business_center.model.view_model.VideoTypeBean;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.RecommendationGroupModel;
import com.cytevan.core.business_center.models.ReviewModel;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.VideoInfoModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.AppBarLayoutOffsetChangedUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.KeyboardUpUtil;
import com.cytevan.core.business_center.utils.LinearHeadWebViewLayoutManager;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XCompat;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout;
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate;
import com.cytevan.core.support.widgets.MyProgressBar;
import com.cytevan.core.support.widgets.StatusLayout;
import com.cytevan.media.controller.helper.ActivityOrientationHelper;
import com.cytevan.media.controller.helper.DefaultVideoFullscreenHelper;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;

/**
 * Opened through the route in the annotation or through the static goActivity helpers. Every entry
 * needs an "id" extra, because initAllData and initListener stop early without one.
 */
@MJBRoute({"lorroro://course"})
public class CourseDetailActivity extends BusinessBaseActivity implements DiamondPayFactory.OnDiamondPayListener, CourseHeadView.OnItemViewClickListener, AppBarLayoutOffsetChangedUtil.OffsetChangedListener {
    // Scene key sent with the recommendations request for this page.
    private static String COURSE_DETAIL = "course_detail";
    // Intent extra that opens photo selection for a homework submission once the course loads. It
    // counts as set when stored as boolean true or as a string that Boolean.valueOf reads as true.
    private static String SUMMIT_HOMEWORK_IMMEDIATELY = "summit_homework_immediately";
    // Page name used in every tracker event here, including the events sent from the comment-click
    // classes in this package.
    static String PAGENAME = "教程详情";

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ctl_ranking_collapsing_toolbar)
    CollapsingToolbarLayout ctlRankingCollapsingToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    // Request-parameter map shared by getCommentJsonRequest and postComments; each clears it
    // before filling it, so parameters from one request never carry into the other.
    Map<String, String> mMaps = new ArrayMap<>();
    // Backing list handed to the comment adapter; it is mutated in place and followed by
    // notifyDataSetChanged, so it must stay the same instance.
    List<CommentModel> mCommentList = new ArrayList<>();
    CourseHeadView courseHeadView;
    String courseId;
    // Id of the comment the next send replies to; null makes postComments send a top-level
    // comment.
    String replyId = null;
    // Index in mCommentList of the comment named by replyId; it is reset to 0 together with
    // replyId.
    int replyPosition = 0;
    CommentsAdapter mTopicCommentsAdapter = null;
    @BindView(R.id.sml_edit)
    SendMessageLayout smlEdit;
    @BindView(R.id.v_refresh_layout)
    ClassicRefreshLayout vRefreshLayout;
    @BindView(R.id.pb_webpb)
    MyProgressBar pbWebpb;
    @BindView(R.id.lfrl_loading)
    StatusLayout lfrlLoading;
    @BindView(R.id.iv_datadelete)
    TextView ivDatadelete;
    @BindView(R.id.iv_bottom_ad)
    ImageView ivBottomAd;
    @BindView(R.id.course_video_view)
    CourseVideoWithRecommendedList courseVideoView;
    private DefaultVideoFullscreenHelper courseVideoViewScreenHelper;
    private ActivityOrientationHelper courseVideoOrientationHelper;
    @BindView(R.id.advertising_video_view)
    AdVideoControllerLayout advertisingVideoView;
    private ActivityOrientationHelper adVideoOrientationHelper;
    private DefaultVideoFullscreenHelper adVideoScreenHelper;
    private SimpleListVideoManager pageVideoManager;

    // Index of the last comment page of 24 that was loaded; -1 until the first Top load sets it to
    // 0.
    private int page = -1;
    // Lets the enter-page event fire only on the first successful course load, not on reloads
    // after login, payment or a change of VIP type.
    private boolean isEnterUMEVENT = true;
    // Accumulates the course video's playing time and progress, which onStop reports and then
    // clears.
    private MediaPlayingTraceHelper helper = new MediaPlayingTraceHelper();
    AppBarLayoutOffsetChangedUtil appBarLayoutOffsetChangedUtil;
    DiamondPayFactory diamondPayFactory;
    CourseModel courseModel;
    // VIP type read when the course was last requested; onResume reloads the course if the current
    // VIP type differs from it.
    private String currentVipType = "";

    // Videos waiting to play, opening ads first and then the course video. The head item stays in
    // the queue while it plays and is polled only when it completes.
    private Queue<VideoTypeBean> videoQueues = new LinkedBlockingQueue<>();

    @Override
    public void findViewByIds() {

    }

    // Both homework buttons open the same photo picker in the input bar. Buying requires login
    // first and then opens the diamond payment popup.
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_coursehead_homework_add) {
            EventStatisticsUtil.onUMEvent("clickHomeworkButtonOnCourseDetailsPage");
            // The tracker param is built as "" + courseId, so a null id is sent as the text "null"
            // rather than failing.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击交作业").pageParam("" + courseId).build());
            smlEdit.selectPhoto();
        } else if (v.getId() == R.id.v_add_homework) {
            EventStatisticsUtil.onUMEvent("clickHomeworkButtonOnCourseDetailsPage");
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击交作业").pageParam("" + courseId).build());
            smlEdit.selectPhoto();
        } else if (v.getId() == R.id.tv_coursehead_buy) {
            UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, new UserDataUtil.UserIsLoginInterface() {
                @Override
                public void LoginSuccess() {
                    EventStatisticsUtil.onUMEvent("clickBuyButtonOnCourseDetailsPage");
                    diamondPay();
                }
            });
        }
    }

    // While the keyboard or emoji panel is open, the first down or move touch only closes them and
    // is consumed, so the list does not scroll or react. With both closed it returns false and the
    // touch proceeds normally.
    class KeyboardDismissTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (XKeyboardUtil.isOpenKeyboard(smlEdit.etMessage) || smlEdit.isFaceEmojiVisibility()) {
                        XKeyboardUtil.closeKeyboard(mContext);
                        smlEdit.setFaceEmojiVisibility(false);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (XKeyboardUtil.isOpenKeyboard(smlEdit.etMessage) || smlEdit.isFaceEmojiVisibility()) {
                        XKeyboardUtil.closeKeyboard(mContext);
                        smlEdit.setFaceEmojiVisibility(false);
                        return true;
                    }
                    break;
            }
            return false;
        }
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.coursedetailactivity_main;
    }

    @Override
    public void initAllData() {
        // Without a course id nothing can load, so the player is hidden and setup stops before the
        // adapter is created, which is why initListener checks the same extra.
        if (XTextUtil.isEmpty(getIntent().getStringExtra("id"))) {
            courseVideoView.setVisibility(View.GONE);
            XToastUtil.showToast("请稍候再试。。");
            return;
        }
        setLayoutFullScreenFlag(true);
        StatusBarUtil.setStatusBarColor(this, XCompat.getColor(this, R.color.black_20));
        StatusBarUtil.setStatusBarMode(this, false);
        KeyboardUpUtil.assistActivity(this);

        setTitle(R.string.coursedetail_title);
        // The trimmed id is what every request and tracker event on this page uses.
        courseId = getIntent().getStringExtra("id").trim();
        // Only API level 21 exactly gets software rendering for the list; other versions keep the
        // default layer type.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0 上列表改用软件绘制
            rvList.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        courseHeadView = new CourseHeadView(this);
        // Zero elevation on the AppBarLayout and the collapsing toolbar removes the shadow that
        // would otherwise be drawn under the header.
        ViewCompat.setElevation((AppBarLayout) ctlRankingCollapsingToolbar.getParent(), 0.0F);
        ViewCompat.setElevation(ctlRankingCollapsingToolbar, 0.0F);
        // The payment factory is attached to the page's root view; it is used by diamondPay and
        // onActivityResult and is released in onDestroy.
        diamondPayFactory = new DiamondPayFactory(mActivity, findViewById(R.id.rl_topicdetail_main));
        ctlRankingCollapsingToolbar.setTitleEnabled(false);
        appBarLayoutOffsetChangedUtil = new AppBarLayoutOffsetChangedUtil(appBarLayout);
        appBarLayoutOffsetChangedUtil.setOffsetChangedListener(this).start();
        mCommentList.clear();
        rvList.setLayoutManager(new LinearHeadWebViewLayoutManager(mContext));
        vRefreshLayout.setEnableMode(false, true);

        mTopicCommentsAdapter = new CommentsAdapter(mContext, mCommentList);
        mTopicCommentsAdapter.addHeader(courseHeadView);
        mTopicCommentsAdapter.setHeaderDividerVisibility(false);
        // The adapter is attached before the requests below start, because the course result
        // immediately loads comments into it, and the video queue needs the players that
        // initVideoPlayers creates.
        rvList.setAdapter(mTopicCommentsAdapter);
        // 初始化课程推荐
        initRecommendations(courseId);
        // 初始化视频播放器
        initVideoPlayers();
        // 获取课程详情
        getCourseDetail(courseId);

        // 初始化右下角广告位
        initShowBottomAdView();
    }

    // Loads recommendation groups for this course into the head view; only onNext is overridden,
    // so a failed request leaves the head view without recommendations.
    private void initRecommendations(String courseId) {
        RxRetrofit
                .Builder.newBuilder(this).build()
                .load(GeneralApi.getRecommendations(COURSE_DETAIL, courseId))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<List<RecommendationGroupModel>>() {

                    @Override
                    public void onNext(List<RecommendationGroupModel> recommendations) {
                        courseHeadView.initRecommendation(recommendations);
                    }
                });
    }

    @Override
    public void initListener() {
        // Matches the early return in initAllData; without it, the null adapter and the unbound
        // listeners below would be used.
        if (XTextUtil.isEmpty(getIntent().getStringExtra("id"))) {
            return;
        }
        vRefreshLayout.setLifecycleDelegate(new BaseLifeCycleDelegate(){
            @Override
            public void onLoadMore(@NotNull BaseRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Fewer than 24 loaded comments means the first page was not full, so load-more
                // requests page one again and replaces the list. Otherwise page is incremented
                // first and the results are appended: page 0 gives offset 24, and page 1 gives
                // offset 48.
                if (mCommentList.size() < 24) {
                    getCommentJsonRequest(courseId, 0, Update.Top);
                } else {
                    getCommentJsonRequest(courseId, ++page * 24, Update.Bottom);
                }
            }

            @Override
            public void onRefresh(@NotNull BaseRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }
        });

        courseHeadView.setOnItemViewClickListener(this);

        // Tapping the retry layout re-requests the course and the comments and keeps the retry
        // layout shown until the course result hides it.
        lfrlLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCourseDetail(courseId);
                getCommentJsonRequest(courseId, 0, Update.Top);
                Visibility(false);
            }
        });
        // Each comment action goes through TopicCommentClickListener, which performs the login
        // check before CommentActionLoginCallback runs.
        mTopicCommentsAdapter.setOnTopicCommentClick(new TopicCommentClickListener(this));


        smlEdit.setOnSendClick(new SendMessageLayout.OnSendClick() {
            @Override
            public void send(String imagePath, String content) {
                // replyId and replyPosition are read when the user sends, so the last reply target
                // set by a comment click decides whether this send is a reply.
                postComments(replyId, content, imagePath, replyPosition);
            }
        });
        // Built once and reused for every tap on the input bar.
        final UserTrackerModel trackerModel = new UserTrackerModel.Builder(PAGENAME).action("点击发表评论框").pageParam("" + courseId).build();
        smlEdit.setOnClickAction(new SendMessageLayout.OnClickAction() {
            @Override
            public void onClickAction(int id) {
                EventStatisticsUtil.onPageHit(trackerModel);
            }
        });
        rvList.setOnTouchListener(new KeyboardDismissTouchListener());
        courseHeadView.setOnTouchListener(new KeyboardDismissTouchListener());
        smlEdit.addOnSoftKeyBoardVisibleListener(new XKeyboardUtil.OnSoftKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean visible) {
                // When the keyboard hides with an empty input, the reply target is dropped, as in
                // the dismiss branch of CommentActionLoginCallback.
                if (!visible && !smlEdit.hasContent()) {
                    smlEdit.clear();
                    replyId = null;
                    replyPosition = 0;
                }
            }
        }, false);

    }

    // true reveals the content 500 ms later; false switches immediately to the retry layout and
    // hides the content.
    private void Visibility(Boolean igg) {
        if (igg) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lfrlLoading.setVisibility(View.GONE);
                    coordinatorLayout.setVisibility(View.VISIBLE);

                }
            }, 500);
        } else {
            lfrlLoading.setVisibility(View.VISIBLE);
            coordinatorLayout.setVisibility(View.GONE);

        }
    }

    // Builds the order from courseModel, so the course must already be loaded. The outcome arrives
    // in onPayComplete or onPayError.
    private void diamondPay() {
        if (diamondPayFactory != null) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(courseId).action("点击购买").isOutpoint("1").build());
            // The order carries the course's diamond price, title and author nickname, keyed by
            // course_id; payPrice comes from the sale price.
            DiamondOrderInfoBean bean = new DiamondOrderInfoBean(courseModel.getDiamond_coins(), courseModel.getTitle(), courseModel.getAuthor().getNickname(), "course_id", courseId);
            bean.payPrice = courseModel.getSale_price();
            diamondPayFactory.showPayPopupWindow(bean, this);
        }
    }


    // Every result goes to the payment factory first. Request code 51, used by the players' login
    // prompt, reloads the course with autoplay. Code 206 with position and review extras updates
    // that comment's review. Any other code goes to the input bar, and the head view receives
    // whatever the input bar does not claim. Results for 51 and 206 also reach the head view,
    // because isProcessed stays false for them.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isProcessed = false;
        if (diamondPayFactory != null) {
            diamondPayFactory.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 51 && resultCode == RESULT_OK) {//登录后再获取详情
            getCourseDetail(courseId, true);
        } else if (requestCode == 206 && data != null && resultCode == RESULT_OK) {
            if (data.hasExtra("position") && data.hasExtra("review")) {
                if (mCommentList != null && mTopicCommentsAdapter != null) {
                    int position = data.getIntExtra("position", -1);
                    // -1 is the default when the position extra is absent; an index past the end
                    // of the list is ignored.
                    if (position != -1 && position < mCommentList.size()) {//防止超过数组个数闪退
                        mCommentList.get(position).setReview((ReviewModel) data.getSerializableExtra("review"));
                        mTopicCommentsAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            isProcessed = smlEdit.onActivityResult_2(requestCode, resultCode, data);
        }

        if (!isProcessed && courseHeadView != null) {
            courseHeadView.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    public void onPayComplete() {
        // Without a course id there is nothing to reload, so no success message is shown either.
        if (XTextUtil.isEmpty(courseId)) return;
        XToastUtil.showToast("购买成功");
        // isFromLogin is true here so that the now-unlocked video starts playing as soon as it is
        // set up.
        getCourseDetail(courseId, true);
    }

    @Override
    public void onPayError(String fail) {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    // Swaps the collapsing toolbar's scroll flags. Without SCROLL the header stays pinned; with
    // SCROLL it collapses with the list, and it snaps in both cases. A fresh LayoutParams replaces
    // the old one on each call.
    void appBarLayouCanScroll(boolean b) {
        AppBarLayout.LayoutParams appBarLayoutParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!b) {
            appBarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            ctlRankingCollapsingToolbar.setLayoutParams(appBarLayoutParams);//不滑动
        } else {
            appBarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);//AppBarLayout滑动
            ctlRankingCollapsingToolbar.setLayoutParams(appBarLayoutParams);
        }

    }

    // A hidden title is set to an empty string, so the action bar itself stays in place.
    @Override
    public void actionBarVisibility(boolean show) {
        if (show) {
            getSupportActionBar().setTitle(R.string.coursedetail_title);
        } else {
            getSupportActionBar().setTitle("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageVideoManager != null) {
            pageVideoManager.resume();
        }
        // currentVipType is empty until the first course request, which skips this check.
        // Afterwards, a changed VIP type for a logged-in user triggers a reload with autoplay.
        if (XTextUtil.isNotEmpty(currentVipType) && !currentVipType.equals(UserDataUtil.getInstance().getVipType()) && UserDataUtil.getInstance().getLoginStatus()) {
            getCourseDetail(courseId, true);
        }
        // This timed event is started here and ended in onPause, so each visible stretch of the
        // page is measured separately.
        EventStatisticsUtil.onEventStart("timeOnCourseDetailsPage");
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(courseId).action("enter").time(System.currentTimeMillis()).build());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports only once the course is known and playback has started. Time is sent in whole
        // seconds, so 65400 ms becomes 65. The helper is then cleared so a later stop does not
        // report the same time again.
        if (courseModel != null && courseModel.course_id != null && helper.isStarted()) {
            MediaStatistics.get().postMediaPlaybackReport(
                    new CourseMediaPlaybackReport(helper.getPlayingTimeMills() / 1000, helper.getPlayingProgress(), courseModel.course_id)
            );
            helper.clearPlayingTime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the play-time clock before onStop reads it for the report.
        helper.tracePlayTime(false);
        if (pageVideoManager != null) {
            pageVideoManager.pause();
        }

        EventStatisticsUtil.onEventEnd("timeOnCourseDetailsPage");
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(courseId).action("out").time(System.currentTimeMillis()).build());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The video manager can consume back first. Otherwise the activity finishes itself and
        // returns false instead of passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pageVideoManager != null && pageVideoManager.onBackKeyDown()) {
                return true;
            }
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    // Releases the player manager, the progress bar, the input bar, the payment factory and the
    // head view. courseHeadView is set to null so that later null-checked uses skip it.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageVideoManager != null) {
            pageVideoManager.destroy();
        }
        if (pbWebpb != null)
            pbWebpb.onDestroy();
        if (smlEdit != null)
            smlEdit.onDestroy();

        if (diamondPayFactory != null) {
            diamondPayFactory.onDestroy();
        }
        if (courseHeadView != null) {
            courseHeadView.onDestroy();
            courseHeadView = null;
        }
    }

    // Plain load without autoplay, used on first entry and on retry.
    void getCourseDetail(String courseId) {
        getCourseDetail(courseId, false);
    }

    /**
     * 获取课程详情
     */
    void getCourseDetail(String courseId, final boolean isFromLogin) {
        // isFromLogin becomes initCourseData's autoPlay, so reloads after login, payment or a VIP
        // change start the video at once.
        pbWebpb.initMyProgress();
        pbWebpb.restart();
        // On a reload, the visible player shows its loading state. On the first load both players
        // stay invisible until the queue decides which one to show.
        if (courseModel != null) {
            if (courseVideoView.getVisibility() == View.VISIBLE) {
                courseVideoView.setLoadingLayoutStatus();
            }
            if (advertisingVideoView.getVisibility() == View.VISIBLE) {
                advertisingVideoView.setLoadingLayoutStatus();
            }
        } else {
            XViewUtil.setVisibility(View.INVISIBLE, courseVideoView, advertisingVideoView);
        }
        // Recorded before the request so that onResume can later detect a change of VIP type.
        currentVipType = UserDataUtil.getInstance().getVipType();
        Subscription subscription = CourseDataSource.Factory.get().getCourse(courseId).subscribe(new RxSubscriber<CourseModel>() {
            @Override
            public void onNext(CourseModel courseModel) {
                CourseDetailActivity.this.courseModel = courseModel;
                initCourseData(CourseDetailActivity.this.courseModel, isFromLogin);
                Visibility(true);
                // The homework extra is honoured on every successful load, including reloads after
                // login or payment.
                if (getIntent().getBooleanExtra(SUMMIT_HOMEWORK_IMMEDIATELY, false)
                        || Boolean.valueOf(getIntent().getStringExtra(SUMMIT_HOMEWORK_IMMEDIATELY))) {
                    smlEdit.selectPhoto();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Error code 20102 replaces the page with the ivDatadelete view; because that view
                // is now visible, the check below does not show the retry layout.
                if (code == 20102) {
                    ivDatadelete.setVisibility(View.VISIBLE);
                    vRefreshLayout.setVisibility(View.GONE);
                    lfrlLoading.setVisibility(View.GONE);
                }
                // Here courseModel is the activity's field, so a failed reload keeps the existing
                // content, and only a failed first load falls back to the retry layout.
                if (courseModel == null && ivDatadelete.getVisibility() == View.GONE) {
                    Visibility(false);
                }
            }

            @Override
            protected void onDataNotFound() {
                if (courseModel == null && ivDatadelete.getVisibility() == View.GONE) {
                    Visibility(false);
                }
            }

            @Override
            protected void onFinally() {
                // Runs after success and after failure, stopping the page progress bar, the
                // load-more state and any progress dialog.
                pbWebpb.finish();
                vRefreshLayout.finishLoadMoreState();
                dismissProgressDialog();
            }
        });
        // Tracked in the inherited subscriptions collection, like every other request on this
        // page.
        subscriptions.add(subscription);
    }

    // Both of these checks read courseModel, so they are only valid after a course has loaded.
    private boolean hasNoVideo() {
        return courseModel.video == null;
    }

    private boolean hasPaidVideo() {
        return courseModel.paid_video != null;
    }

    // Fills the page from a loaded course and then picks the video path. With no video it shows a
    // cover and lets the header scroll. A paid video is set up directly in the course player.
    // Otherwise the ad-and-course queue is built and its head is set up.
    private void initCourseData(CourseModel model, boolean autoPlay) {
        if (model == null) {
            return;
        }
        if (isEnterUMEVENT) {
            EventStatisticsUtil.onEvent("enterCourseDetailsPage", "courseId", courseId, "groupId", model.getGroup().getGroup_id());
            isEnterUMEVENT = false;
        }
        // Every course load, reloads included, restarts the comments from the first page.
        getCommentJsonRequest(courseId, 0, Update.Top);
        if (courseHeadView != null) {
            courseHeadView.initCourseData(model);
        }
        if (XUtil.isNotEmpty(model.getRecommend_courses())) {
            // Recommended courses are passed to the player only when present; otherwise the player
            // keeps whatever it already holds.
            courseVideoView.setRecommendCourse(model.getRecommend_courses());
        }
        if (hasNoVideo()) {
            toggleVideoView(false);
            // 无视频时按 16:9 显示封面
            int previewHeight = XScreenUtil.getScreenWidth() * 9 / 16;
            // The cover keeps a 16:9 frame: a 1080 px screen width gives 1080 * 9 / 16 = 607 px,
            // with integer division dropping the fraction.
            courseVideoView.showPreviewBackground(model.getFront_cover().getM().getUrl(), previewHeight);
            appBarLayouCanScroll(true);
            return;
        }
        // 已基本看完的课程从头开始播放
        helper.setLastPercentProgress(model.getPercent() - 0.999F >= 0.0F ? 0.0F : model.getPercent());
        // The resume point set just above applies to both branches: a stored 0.5 is kept, while
        // 0.9995 passes the 0.999 test and restarts at 0.
        if (hasPaidVideo()) {
            toggleVideoView(false);
            courseVideoView.setNeedToPay(false);
            courseVideoView.setup(model.getPaid_video());
        } else {
            // autoPlay affects only the head of the queue; every later item autoplays, because
            // onCompletion always passes true.
            initVideoQueueIfHasAd();
            peekFromVideoQueueAndPlay(autoPlay);
        }
    }


    // Shows only the first banner of the bottom-right ad slot; an empty banner list leaves the
    // image hidden.
    private void initShowBottomAdView() {
        CommonDataSource dataSourceObject = CommonDataSource.Factory.get();
        Subscription subscription = dataSourceObject.getAdvertising(GeneralApi.AdType.course_detail_bottom_right_corner, false)
                .subscribe(new RxSubscriber<AdvertisingModel>() {
                    @Override
                    public void onNext(AdvertisingModel advertisingModel) {
                        final BannerModel bannerModel = advertisingModel.getBanners().isEmpty() ? null : advertisingModel.getBanners().get(0);
                        if (bannerModel != null) {
                            XImageLoader.get().load(ivBottomAd, bannerModel.getImage());
                            // Slides the image in from 100 dp to the right over 550 ms.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(ivBottomAd, "translationX", XDensityUtil.dp2px(100.0F), 0);
                            animator.setInterpolator(new AccelerateInterpolator());
                            animator.setDuration(550);
                            ivBottomAd.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The height is a fixed 110 dp divided by the banner ratio;
                                    // for example, a ratio of 0.5 gives 220 dp. It is applied 100
                                    // ms after the slide starts, when the image also becomes
                                    // visible.
                                    float imageHeight= XDensityUtil.dp2px(110.0F)/bannerModel.getRatio();
                                    ivBottomAd.getLayoutParams().height = (int) imageHeight;
                                    ivBottomAd.invalidate();
                                    ivBottomAd.setVisibility(View.VISIBLE);
                                }
                            }, 100);
                            animator.start();
                            // The banner's own app route decides where a tap leads.
                            ivBottomAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RouteProxy.goActivity(mActivity, bannerModel.getApp_route());
                                }
                            });
                        }
                    }
                })
                ;
        subscriptions.add(subscription);
    }

    // Fetches 24 comments starting at offset, sorted by creation time, newest first. A Top update
    // replaces the list and resets page to 0; any other update appends. A failed append steps page
    // back, so the next load-more asks for the same offset again. An empty page shows a "no more
    // comments" message only when appending.
    void getCommentJsonRequest(String courseId, final int offset, final Update update) {

        mMaps.clear();
        mMaps.put("sortby", "create_time");
        mMaps.put("order", "desc");
        Subscription subscription = CourseDataSource.Factory.get().getComments(courseId, offset, 24, mMaps)
                .subscribe(new RxSubscriber<List<CommentModel>>() {
                    @Override
                    public void onNext(List<CommentModel> list) {
                        if (update == Update.Top) {
                            mCommentList.clear();//   防止下拉出现两条评论数据
                            // This extra notify after the clear refreshes the adapter before the
                            // new items are added.
                            mTopicCommentsAdapter.notifyDataSetChanged();
                            page = 0;
                        }
                        mCommentList.addAll(list);
                        mTopicCommentsAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onError(int code, String message) {
                        if (update != Update.Top) {
                            page--;
                        }
                    }

                    @Override
                    protected void onDataNotFound() {
                        if (update != Update.Top) {
                            XToastUtil.showToast(R.string.coursesdetail_no_more_comment);
                        }
                    }

                    @Override
                    protected void onFinally() {
                        vRefreshLayout.finishLoadMoreState();
                    }

                });
        subscriptions.add(subscription);
    }


    // Rejects a send before the course has loaded, or one with neither an image nor text, where
    // text of only whitespace counts as empty.
    void postComments(final String replyId, String content, String imagePath, final int position) {
        if (courseModel == null) {
            XToastUtil.showToast("请稍候再试");
            return;
        }
        if (XTextUtil.isEmpty(imagePath) && XTextUtil.isEmpty(content.trim())) {
            XToastUtil.showToast(R.string.coursesdetail_input_content);
            return;
        }
        mMaps.clear();
        mMaps.put("content", content);
        // reply_id is sent only when replying, which makes the server-side comment a reply.
        if (!XTextUtil.isEmpty(replyId)) mMaps.put("reply_id", replyId);
        if (!XTextUtil.isEmpty(imagePath)) {
            // The single image path is wrapped in a list and converted to the list-parameter
            // format that BaseRetrofitApi produces.
            mMaps.put("images", BaseRetrofitApi.listToStringParams(Arrays.asList(imagePath)));
        }
        showProgressDialogLoading();
        Subscription subscription = CourseDataSource.Factory.get().postComments(courseId, mMaps).subscribe(new RxSubscriber<CommentModel>() {

            @Override
            public void onNext(CommentModel commentModel) {
                // The system push dialog is opened after each successful post.
                SystemPushDialog.openDialog(mActivity);
                // position is the index captured when the user sent. If the list has since shrunk
                // below it, the reply takes the else branch and is added as a top-level comment.
                if (!XTextUtil.isEmpty(replyId) && position < mCommentList.size()) {//回复他人
                    mCommentList.get(position).getSub_comments().add(commentModel);
                    CourseDetailActivity.this.replyId = null;
                    replyPosition = 0;
                    smlEdit.clear();
                    mTopicCommentsAdapter.notifyDataSetChanged();
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("回复他人成功").pageParam("" + courseId).build());
                } else {//评论
                    CourseDetailActivity.this.replyId = null;
                    replyPosition = 0;
                    smlEdit.clear();
                    // Added to the local list without reloading the comments from the server.
                    mCommentList.add(commentModel);
                    mTopicCommentsAdapter.notifyDataSetChanged();
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("发表评论成功").pageParam("" + courseId).build());
                }
                if (courseModel != null) {
                    courseModel.setComment_count(courseModel.getComment_count() + 1);
                }
                // The header count shows the incremented total; courseModel was checked at entry
                // to this method.
                courseHeadView.tvCommentCount.setText(XResourcesUtil.getString(R.string.coursesdetail_comment) + " " + courseModel.getComment_count());
                // Tells the caller the comments changed, as a deletion does.
                setResult(RESULT_OK);
            }

            @Override
            protected void onError(int code, String message) {
                // Failure codes are handed to ErrorCode for handling.
                ErrorCode.doErrorCode(mActivity, code);
            }

            @Override
            protected void onFinally() {
                dismissProgressDialog();
            }
        });
        subscriptions.add(subscription);
    }


    // Public so that CommentActionLoginCallback can start a deletion. On success, the handler is
    // called with null data, which DeleteCommentResponseHandler does not read. The progress dialog
    // is dismissed in every case.
    public void deleteComments(String commentId, final SimpleCallbackResponseHandler handler) {
        Subscription subscription = CourseDataSource.Factory.get().deleteComment(commentId).subscribe(new RxSubscriber<Void>() {
            @Override
            public void onNext(Void result) {
                handler.onJsonDataSuccess(null);
            }

            @Override
            protected void onFinally() {
                dismissProgressDialog();
            }
        });
        subscriptions.add(subscription);
    }


    // Creates the page video manager and one listener for each player. Both listeners block play
    // until login, opening the login screen with request code 51, and both hide the toolbar, input
    // bar and list in fullscreen. Only the course listener feeds the play-time helper; the ad
    // listener handles the mobile-network click and ignores buy, playback and recommendation
    // clicks.
    private void initVideoPlayers() {
        pageVideoManager = new SimpleListVideoManager(this, true);

        AbstractCourseVideoListener adListener = new AbstractCourseVideoListener() {
            // A flag per listener, so the play-button event is counted once per page, while the
            // page-hit event fires on every play.
            private boolean playClickReported;

            @Override
            public void onPlayingToggleClick(boolean playing) {
                if (playing) {
                    if (!playClickReported) {
                        EventStatisticsUtil.onUMEvent("clickPlayButtonOnCourseDetailsPage");
                        playClickReported = true;
                    }
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(courseId).action("点击播放视频").build());
                }
            }

            @Override
            public void onCompletion() {
                super.onCompletion();
                // Drops the finished ad and sets up the next queued item with autoplay, whether
                // that is another ad or the course video.
                if (!videoQueues.isEmpty()) {
                    videoQueues.poll();
                }
                peekFromVideoQueueAndPlay(true);
            }

            @Override
            public void onFullscreenToggle(boolean fullscreen) {
                if (fullscreen) {
                    EventStatisticsUtil.onUMEvent("clickFullscreenButtonOnCourseDetailsPage");
                }
                if (toolbar != null && smlEdit != null && vRefreshLayout != null) {
                    if (fullscreen) {
                        toolbar.setVisibility(View.GONE);
                        smlEdit.setVisibility(View.GONE);
                        vRefreshLayout.setVisibility(View.GONE);
                    } else {
                        toolbar.setVisibility(View.VISIBLE);
                        smlEdit.setVisibility(View.VISIBLE);
                        vRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPlayingStatusChange(boolean playing) {
                // The header may scroll only while the video is paused and not fullscreen.
                appBarLayouCanScroll(!courseVideoView.isFullscreen() && !playing);
            }

            @Override
            public boolean onInterceptPlay() {
                boolean isLogged = UserDataUtil.getInstance().getLoginStatus();
                if (!isLogged) {
                    LoginActivity.goActivity(mActivity, 51);
                }
                // Returning true stops playback from starting; after login, result code 51 reloads
                // the course with autoplay.
                return !isLogged;
            }

            @Override
            public void onBuyClick() {

            }

            @Override
            public void onPlaybackClick() {

            }

            @Override
            public void onRecommendCourseClick(String course_id) {

            }

            @Override
            public void onCanUseMobileNetworkClick() {
                // Mobile-network permission is set on the course player, which plays after the
                // ads.
                courseVideoView.setCanUseMobileNetwork(true);
            }
        };
        AbstractCourseVideoListener courseListener = new AbstractCourseVideoListener() {
            private boolean playClickReported;

            @Override
            public void onPlayingStatusChange(boolean playing) {
                appBarLayouCanScroll(!courseVideoView.isFullscreen() && !playing);
                // Play-time tracking follows the play state, so paused time is not counted.
                helper.tracePlayTime(playing);
            }

            @Override
            public void onRecommendCourseClick(String courseId) {
                EventStatisticsUtil.onEvent("clickRecommendCourseOnCourseDetailsPage","course_id", courseId);
            }

            @Override
            public void onTotalDuration(int secondsDuration) {
                super.onTotalDuration(secondsDuration);
                // The total duration feeds the helper's progress figure in the stop report.
                helper.setTotalDuration(secondsDuration);
            }

            @Override
            public void onPlayingToggleClick(boolean playing) {
                if (playing) {
                    if (!playClickReported) {
                        EventStatisticsUtil.onUMEvent("clickPlayButtonOnCourseDetailsPage");
                        playClickReported = true;
                    }
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(courseId).action("点击播放视频").build());
                }
            }

            @Override
            public void onCompletion() {
                super.onCompletion();
                // Marks the course video as ended before the queue advances. After the last item
                // is polled, peek finds nothing and playback stops.
                helper.tracePlayTime(false);
                helper.setEnded(true);
                if (!videoQueues.isEmpty()) {
                    videoQueues.poll();
                }
                peekFromVideoQueueAndPlay(true);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Stops counting play time when playback fails.
                helper.tracePlayTime(false);
            }

            @Override
            public void onFullscreenToggle(boolean fullscreen) {
                if (fullscreen) {
                    EventStatisticsUtil.onUMEvent("clickFullscreenButtonOnCourseDetailsPage");
                }
                if (toolbar != null && smlEdit != null && vRefreshLayout != null) {
                    if (fullscreen) {
                        toolbar.setVisibility(View.GONE);
                        smlEdit.setVisibility(View.GONE);
                        vRefreshLayout.setVisibility(View.GONE);
                    } else {
                        toolbar.setVisibility(View.VISIBLE);
                        smlEdit.setVisibility(View.VISIBLE);
                        vRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public boolean onInterceptPlay() {
                boolean isLogged = UserDataUtil.getInstance().getLoginStatus();
                if (!isLogged) {
                    LoginActivity.goActivity(mActivity, 51);
                }
                return !isLogged;
            }

            @Override
            public void onPlaybackClick() {
                EventStatisticsUtil.onUMEvent("clickReviewButtonOnCourseDetailsPage");
            }

            @Override
            public void onBuyClick() {
                // Payment requires login first; the usage event below is sent whether or not the
                // user is logged in.
                UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        diamondPay();
                    }
                });

                EventStatisticsUtil.onUMEvent("clickBuyTutoralOnCourseDetailsPage");
            }

            @Override
            public void onPrepared() {
                super.onPrepared();
                // Nothing is tracked while the video still needs payment. On the first prepare,
                // the player seeks to the resume point from initCourseData; later prepares keep
                // the current position.
                if (!courseVideoView.isNeedToPay()) {
                    if (!helper.isStarted()) {
                        courseVideoView.seekToProgress(helper.getLastPercentProgress());
                    }
                    helper.setStarted(true);
                    helper.tracePlayTime(true);
                    helper.setEnded(false);
                }
            }

            @Override
            public void onPlayingUpdate(int secondsDuration, BigDecimal percentProgress) {
                super.onPlayingUpdate(secondsDuration, percentProgress);
                helper.tracePlayTime(true);
                // Keeps the latest position in seconds for the playback report sent in onStop.
                helper.setPlayingProgressInSecond(secondsDuration);
            }

            @Override
            public void onCanUseMobileNetworkClick() {
            }
        };
        advertisingVideoView.setControllerListener(adListener);
        courseVideoView.setControllerListener(courseListener);
    }

    // Rebuilds the queue. Unless the VIP type is "super", each title video with a URL becomes an
    // unskippable ad that borrows the course video's size and cover. The course video follows if
    // it has items. getVideo is non-null here, because initCourseData returns early when there is
    // no video.
    private void initVideoQueueIfHasAd() {
        videoQueues.clear();
        if (XUtil.isNotEmpty(courseModel.getTitle_videos()) && !UserDataUtil.getInstance().getVipType().equals("super")) {
            for (VideoInfoModel videoInfoModel : courseModel.getTitle_videos()) {
                if (videoInfoModel != null && XTextUtil.isNotEmpty(videoInfoModel.getUrl())) {
                    VideoModel videoModel = new VideoModel();
                    List<VideoInfoModel> videoInfoModels = new ArrayList<>();
                    videoInfoModels.add(videoInfoModel);
                    videoModel.setItems(videoInfoModels);
                    videoModel.setWidth((int) courseModel.getVideo().getWidth());
                    videoModel.setHeight((int) courseModel.getVideo().getHeight());
                    videoModel.setCover(courseModel.getVideo().getCover());
                    AdvertisingVideoBean bean = new AdvertisingVideoBean(videoModel);
                    // setCanSkip(false) marks each opening ad as unskippable.
                    bean.setCanSkip(false);
                    Bundle bundle = new Bundle();
                    // These extras tell the ad player which course and which opening video it is
                    // playing.
                    bundle.putString("course_id", courseModel.course_id);
                    bundle.putString("opening_video_id", String.valueOf(videoInfoModel.getId()));
                    bean.setExtra(bundle);
                    videoQueues.add(bean);
                }
            }
        }
        // A course video without items is not queued, so a queue can hold only ads.
        if (XUtil.isNotEmpty(courseModel.getVideo().getItems())) {
            CourseVideoBean videoBean = new CourseVideoBean(courseModel.getVideo());
            videoBean.setFree(courseModel.is_free());
            // Free and need-to-pay are always opposite for the queued course video.
            videoBean.setNeedToPay(!courseModel.is_free());
            videoBean.setDiamendCoins(courseModel.getDiamond_coins());
            videoQueues.add(videoBean);
        }
    }

    // Peeks without removing, so that onCompletion can later poll the finished item. An empty
    // queue leaves both players as they are.
    private void peekFromVideoQueueAndPlay(boolean autoPlay) {
        VideoTypeBean nextBean = videoQueues.peek();
        if (nextBean == null) {
            return;
        }
        // The bean's type alone decides which player is shown and set up.
        if (nextBean instanceof AdvertisingVideoBean) {
            AdvertisingVideoBean advBean = (AdvertisingVideoBean) nextBean;
            toggleVideoView(true);
            advertisingVideoView.setExtra(advBean.getExtra());
            advertisingVideoView.setup(advBean.getVideoModel());
            if (autoPlay) {
                advertisingVideoView.autoPlay();
            }
        } else if (nextBean instanceof CourseVideoBean) {
            CourseVideoBean courseBean = (CourseVideoBean) nextBean;
            toggleVideoView(false);
            courseVideoView.setNeedToPay(!courseBean.isFree());
            courseVideoView.setDiamondCounts(courseBean.getDiamendCoins());
            courseVideoView.setup(courseBean.getVideoModel());
            if (autoPlay) {
                courseVideoView.autoPlay();
            }
        }
    }

    // Shows one player and hides the other, creates that player's orientation and fullscreen
    // helpers on first use, and hands them to the page manager.
    private void toggleVideoView(boolean showAd) {
        if (showAd) {
            ensureVideoHelper(true);
            advertisingVideoView.setVisibility(View.VISIBLE);
            courseVideoView.setVisibility(View.GONE);
            advertisingVideoView.bringToFront();
            pageVideoManager.pendingLayout(advertisingVideoView, adVideoOrientationHelper, adVideoScreenHelper);
        } else {
            ensureVideoHelper(false);
            advertisingVideoView.setVisibility(View.GONE);
            courseVideoView.setVisibility(View.VISIBLE);
            courseVideoView.bringToFront();
            pageVideoManager.pendingLayoutForCourseDetail(courseVideoView, courseVideoOrientationHelper, courseVideoViewScreenHelper);
            // 解决当在广告页面选择全屏时切换下个视频，不会进行全屏
            if (adVideoScreenHelper != null && adVideoScreenHelper.isFullscreen()) {
                // The course player has no fullscreen state of its own here, so its view is
                // stretched to MATCH_PARENT by hand.
                View transformView = courseVideoView.getTransformView();
                ViewGroup.LayoutParams layoutParams = transformView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                transformView.setLayoutParams(layoutParams);
            }
        }
    }

    // Size of the player view before it went fullscreen, keyed by "width" and "height"; an empty
    // map means there is nothing to restore.
    private Map<String, Integer> layoutParamRecordBeforeFullScreen = new HashMap<>();

    // Called by both fullscreen helpers. Entering fullscreen saves the view size and sets both the
    // view and the AppBarLayout height to the shorter screen side, such as 1080 on a 1080x2340
    // screen. Leaving restores the saved size and a WRAP_CONTENT header height, then clears the
    // record. The status bar, app bar and navigation bar are toggled in either layout.
    private void transformFullscreen(boolean fullscreen, DefaultVideoFullscreenHelper helper) {
        // 视频放大时AppBarLayout会跟随裁剪，需要找到他的父布局强制提升宽高
        View transformView = helper.getControllerLayout().getTransformView();
        // The resize applies only when the view sits two levels below a CollapsingToolbarLayout
        // inside an AppBarLayout; in any other layout only the bars are toggled.
        ViewParent parent1 = transformView.getParent().getParent();
        ViewParent parent2 = parent1.getParent();// parent1 为 CollapsingToolbarLayout，paren2 为 AppBarLayout
        if (fullscreen) {
            if (parent1 instanceof CollapsingToolbarLayout && parent2 instanceof AppBarLayout) {
                ViewGroup.LayoutParams videoLp = transformView.getLayoutParams();
                layoutParamRecordBeforeFullScreen.put("width", videoLp.width);
                layoutParamRecordBeforeFullScreen.put("height", videoLp.height);
                videoLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLp.height = Math.min(XScreenUtil.getScreenWidth(), XScreenUtil.getScreenHeight());

                AppBarLayout appBarLayout = (AppBarLayout) parent2;
                ViewGroup.LayoutParams appbarLp = appBarLayout.getLayoutParams();
                appbarLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                appbarLp.height = Math.min(XScreenUtil.getScreenWidth(), XScreenUtil.getScreenHeight());
                appBarLayout.setLayoutParams(appbarLp);

                transformView.setLayoutParams(videoLp);
            }
            helper.hideStatusBar(true);
            helper.hideAppBar(true);
            helper.hideVirtualNavigationBar(true);
        } else {
            // Restoring needs a saved size; if fullscreen was entered outside the collapsing
            // layout, nothing was recorded and the sizes stay as they are.
            if (parent1 instanceof CollapsingToolbarLayout && parent2 instanceof AppBarLayout && layoutParamRecordBeforeFullScreen.keySet().size() > 0) {
                // 保存全屏之前的数据，退出全屏直接赋值
                ViewGroup.LayoutParams videoLp = transformView.getLayoutParams();
                videoLp.width = layoutParamRecordBeforeFullScreen.get("width");
                videoLp.height = layoutParamRecordBeforeFullScreen.get("height");

                AppBarLayout appBarLayout = (AppBarLayout) parent2;
                ViewGroup.LayoutParams appbarLp = appBarLayout.getLayoutParams();
                appbarLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                appbarLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                appBarLayout.setLayoutParams(appbarLp);

                transformView.setLayoutParams(videoLp);
            }
            helper.hideStatusBar(false);
            helper.hideAppBar(false);
            helper.hideVirtualNavigationBar(false);
            layoutParamRecordBeforeFullScreen.clear();
        }
    }

    // Creates the helpers lazily, one pair for each player. Each helper's transform calls
    // transformFullscreen with itself, so the same resize logic serves both players.
    private void ensureVideoHelper(boolean isAdVideo) {
        if (isAdVideo && adVideoOrientationHelper == null) {
            adVideoOrientationHelper = new ActivityOrientationHelper(this, advertisingVideoView, false);
            adVideoScreenHelper = new DefaultVideoFullscreenHelper(this, adVideoOrientationHelper, advertisingVideoView) {
                @Override
                public void transform(boolean fullscreen) {
                    transformFullscreen(fullscreen, this);
                }
            };
        } else if (!isAdVideo && courseVideoOrientationHelper == null) {
            courseVideoOrientationHelper = new ActivityOrientationHelper(this, courseVideoView, false);
            courseVideoViewScreenHelper = new DefaultVideoFullscreenHelper(this, courseVideoOrientationHelper, courseVideoView) {
                @Override
                public void transform(boolean fullscreen) {
                    transformFullscreen(fullscreen, this);
                }
            };
        }
    }

    public static void goActivity(Activity activity, String courseId) {
        // Repeated fast taps are ignored. The three helpers differ only in request code and, for
        // the last one, the homework extra and request code 206.
        if (Util.isFastClick()) return;
        startGoActivity(activity, new Intent(activity, CourseDetailActivity.class).putExtra("id", courseId), -1000);
    }

    public static void goActivity(Activity activity, String courseId, int requestCode) {
        if (Util.isFastClick()) return;
        startGoActivity(activity, new Intent(activity, CourseDetailActivity.class).putExtra("id", courseId), requestCode);
    }

    public static void goActivity(Activity activity, String courseId, boolean isSummitHomeworkImmediately) {
        if (Util.isFastClick()) return;
        Intent intent = new Intent(activity, CourseDetailActivity.class).putExtra("id", courseId);
        intent.putExtra(SUMMIT_HOMEWORK_IMMEDIATELY, isSummitHomeworkImmediately);
        startGoActivity(activity, intent, 206);
    }
}
