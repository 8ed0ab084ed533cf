/*
 * Live lesson detail screen: collapsing app bar with image banner, teacher section, price and join
 * buttons, a two-page pager holding detail and catalog fragments, and an entry to the discussion
 * screens. initAllData reads the lesson id and tab index from the intent and creates the
 * presenter. findViewByIds binds views and drives toolbar fading from the app bar offset, and
 * initListener builds the pager. onResume asks the presenter for the lesson each time, and
 * getLiveLessonSuccess renders every section from the returned model. Join results trigger a
 * reload, and follow clicks are handled by the FollowTeacher classes, which read mLessonId,
 * mActivity and tvFollow from here.
 */
package com.cytevan.education.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.activity.VideoActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.content.intents.VideoIntent;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.community.VideoInfoModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.anims.ZoomOutPageTransformer;
import com.cytevan.core.business_center.widgets.MJBToolbar;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.adapter.MYFragmentPagerAdapter;
import com.cytevan.core.support.image.CircleOption;
import com.cytevan.core.support.image.RoundGrayPlaceHolderOption;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.ViewPagerCompat;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;
import com.cytevan.education.R;
import com.cytevan.education.presenter.LiveLessonDetailPresenter;
import com.cytevan.education.presenter.LiveLessonDetailProtocol;
import com.cytevan.education.view.fragment.LiveLessonCatalogsFragment;
import com.cytevan.education.view.fragment.LiveLessonDetailFragment;
import com.cytevan.education.view.view.LiveLessonCatalogDialog;
import com.cytevan.education.view.view.LiveLessonParticipateButton;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 线上课堂详情页
 */
@MJBRoute("lorroro://live_lessons/:{id}")
public class LiveLessonActivity extends BaseMvpActivity<LiveLessonDetailPresenter> implements LiveLessonDetailProtocol.View {

    public static final String TAG = "LiveLessonActivity";
    public static final String PAGE_NAME = "线上课堂详情";

    /**
     * Compared with lesson.getStatus() in initSalePriceBtn, the discussion tab and
     * initLessonLayout, where the finished case is written as the literal 2.
     */
    public static final int STATUS_CAN_JOIN = 0;
    public static final int STATUS_IN_PROGRESS = 1;
    public static final int STATUS_FINISHED = 2;

    /**
     * Intent extra keys; the tab index is stored as a String, and both interceptRoute and
     * initAllData read it back as text.
     */
    private static final String LIVE_LESSON_ID = "id";
    private static final String TAB_INDEX = "index";


    /**
     * Opens the lesson on tab 0, the detail page.
     */
    public static void goActivity(Context context, String liveLessonId) {
        goActivity(context, liveLessonId, 0);
    }

    public static void goActivity(Context context, String liveLessonId, int cursor) {
        Intent intent = new Intent(context, LiveLessonActivity.class);
        intent.putExtra(LIVE_LESSON_ID, liveLessonId);
        // Kept as a string so routed intents, whose values interceptRoute reads with getString,
        // and direct calls share one format.
        intent.putExtra(TAB_INDEX, String.valueOf(cursor));
        context.startActivity(intent);
    }

    /**
     * Route hook that turns the route's index into a destination: empty or unrecognised opens this
     * screen on tab 0, "0" and "1" open this screen on that tab, and "2" and "3" open
     * LiveLessonDiscussionTabActivity with tab 0 or 1. For example index "3" passes 1 as the
     * second argument. Every path returns true, including a bundle without an id, where nothing is
     * started.
     */
    @MJBRouteIntercept
    public static boolean interceptRoute(Activity activity, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey(LIVE_LESSON_ID) && bundle.containsKey(LIVE_LESSON_ID)) {
            String id = (String) bundle.get(LIVE_LESSON_ID);
            String index = bundle.getString(TAB_INDEX);
            if (TextUtils.isEmpty(index)) {
                goActivity(activity, id);
            } else {
                if (index.equals("0")) {
                    goActivity(activity, id, 0);
                } else if (index.equals("1")) {
                    goActivity(activity, id, 1);
                } else if (index.equals("2")) {
                    LiveLessonDiscussionTabActivity.goActivity(true, 0, activity, id, false);
                } else if (index.equals("3")) {
                    LiveLessonDiscussionTabActivity.goActivity(true, 1, activity, id, false);
                } else {
                    goActivity(activity, id);
                }
            }
        }
        return true;
    }

    /**
     * Package-private so FollowTeacherLoginCallback can send it as the statistics page parameter;
     * it is also the id the presenter reloads in onResume and after join results.
     */
    String mLessonId;

    @BindView(R.id.bv_banner) MJBBannerView bvBanner;
    /**
     * Also written by FollowSuccessHandler and UnfollowSuccessHandler, which reach it through the
     * click listener's activity field.
     */
    @BindView(R.id.tv_follow) TextView tvFollow;
    @BindView(R.id.tv_follow_by_wechat) TextView tvFollowByWechat;
    @BindView(R.id.iv_teacher_avatar) ImageView ivTeacherAvatar;
    @BindView(R.id.tv_teacher_name) TextView tvTeacherName;
    @BindView(R.id.tv_teacher_award) TextView tvTeacherAward;
    @BindView(R.id.tv_teacher_description) TextView tvTeacherDescription;
    @BindView(R.id.tv_target) TextView tvTarget;
    @BindView(R.id.ll_teacher_intro) LinearLayout llTeacherIntro;
    @BindView(R.id.tv_indicator) TextView tvIndicator;
    @BindView(R.id.tv_live_lesson_tag) TextView tvLiveLessonTag;

    @BindView(R.id.iv_consult) ImageView ivConsult;
    @BindView(R.id.tv_participate_tips) TextView tvParticipateTips;
    @BindView(R.id.tv_sale_price_join) TextView tvSalePriceJoin;
    @BindView(R.id.mJoinButton) LiveLessonParticipateButton mJoinButton;

    @BindView(R.id.vp_content) ViewPagerCompat vpContent;
    @BindView(R.id.tv_discussion_tab) TextView tvDiscussionTab;

    @BindView(R.id.appBar) AppBarLayout appBar;
    private LiveLessonDetailFragment mDetailFragment;
    private LiveLessonCatalogsFragment mCatalogsFragment;

    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.mToolbar) MJBToolbar mToolbar;
    @BindView(R.id.collapsingToolbarLayout) CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.indicator) TitleIndicator indicator;
    @BindView(R.id.iv_toolbar_share) ImageView ivToolbarShare;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_scroll_to_top) ImageView ivScrollToTop;

    private ArrayList<TabInfo> mTabs = new ArrayList<>();
    /**
     * Index of the visible pager tab, 0 or above after initAllData, updated in onPageSelected and
     * reported in the bottom join event.
     */
    private int mCursor;

    /**
     * The consult icon opens the route supplied by the model; it is shown only while the lesson is
     * not bought.
     */
    private void initConsultButton(@NonNull final LiveLessonModel lesson) {
        ivConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLogUtil.log().i("onConsultPhoneClick!");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击咨询").pageParam(mLessonId).isOutpoint("1").build());
                RouteProxy.goActivity(LiveLessonActivity.this, lesson.getConsult_app_route());
            }
        });
        // 判断是否购买
        ivConsult.setVisibility(lesson.isBought() ? View.GONE : View.VISIBLE);
    }

    /**
     * Pushes the same model into both tab fragments, so it depends on initListener having created
     * them before the first detail result arrives.
     */
    private void initDetailFragment(@NonNull LiveLessonModel model) {
        mDetailFragment.updateData(model);
        mCatalogsFragment.updateData(model);
    }

    /**
     * Sets the bottom join button's look from the model and routes its four callbacks: purchase
     * through the presenter, a catalog dialog for studying, the free trial video and a fixed
     * add-friend route.
     */
    private void initJoinBtn(@NonNull final LiveLessonModel lesson) {
        mJoinButton.updateJoinButton(lesson);
        mJoinButton.setOnLiveLessonParticipateButtonListener(new LiveLessonParticipateButton.OnLiveLessonParticipateButtonListener() {
            @Override
            public void onParticipateClicked(@NotNull LiveLessonModel liveLesson) {
                // The tab name is derived from mCursor: 0 reports the detail tab and any other
                // value reports the catalog tab.
                EventStatisticsUtil.onEvent("clickJoinOnBottomOnOnLiveLessonDetailPage", "live_lesson_id", liveLesson.getId(),"tab", mCursor==0?"课程详情":"课程目录");
                presenter.purchaseLesson(liveLesson);
            }

            /**
             * 跳转到目录按钮
             */
            @Override
            public void onStudyButtonClicked() {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击立即学习").actionParam("线上课ID", lesson.getId()).isOutpoint("0").build());
                // 弹出课程目录
                LiveLessonCatalogDialog dialog = new LiveLessonCatalogDialog(mActivity, lesson.getId());
                dialog.show();
            }

            /**
             * 观看免费试看视频
             */
            @Override
            public void onWatchTestVideoButtonClicked() {

                // 触发事件
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击免费试看").actionParam("线上课ID", lesson.getId()).isOutpoint("1").build());

                // Plays only the first free video item and uses the free video's cover as the
                // player banner, so the model is expected to carry a free video with at least one
                // item and a cover.
                VideoInfoModel videoInfoModel = lesson.getFree_video().getItems().get(0);
                String bannerUrl = lesson.getFree_video().getCover().getM().getUrl();
                // String concatenation turns the values into String; a null url becomes the text
                // null rather than a null reference.
                VideoIntent intent = new VideoIntent("" + videoInfoModel.getUrl(), "" + bannerUrl, videoInfoModel.getFormat());
                VideoActivity.goActivity(mActivity, intent, true, true);
            }

            @Override
            public void onWechatClicked() {
                RouteProxy.goActivity(mActivity, "lorroro://add-wechat-friend?groupId=34");
            }
        });
    }

    /**
     * 配置课程部分
     */
    private void initLessonLayout(final LiveLessonModel lesson) {
        // The share handler checks the lesson and its share entity at click time and does nothing
        // when either is null.
        ivToolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lesson != null && lesson.getSns_share_entity() != null) {
                    EventStatisticsUtil.onEvent("clickShareOnLiveLessonDetailPage", "live_lesson_id", mLessonId);
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击课程分享").pageParam(lesson.getId()).build());
                    ShareUtil.getInstance().openShareWindow(LiveLessonActivity.this, lesson.getSns_share_entity());
                }
            }
        });
        tvTitle.setText(lesson.getTitle());
        // 1. 设置参与人数
        if (lesson.getStatus() == 2) { //已经结束
            tvParticipateTips.setText(String.format("学习人数: %s/%s", lesson.getAttendance_count(), lesson.getLimited_count()));
        } else {
            int spareCount = lesson.getLimited_count() - lesson.getAttendance_count();
            spareCount = spareCount > 0 ? spareCount : 0; // 保护为不能为负数
            tvParticipateTips.setText(String.format("剩余%s名额", spareCount));
        }
        initSalePriceBtn(lesson);
    }

    /**
     * 根据状态修改按钮
     */
    private void initSalePriceBtn(@NonNull final LiveLessonModel lesson) {
        switch (lesson.getStatus()) {
            case LiveLessonActivity.STATUS_CAN_JOIN:
            case LiveLessonActivity.STATUS_IN_PROGRESS: {
                // 判断是否加入
                if (!lesson.isBought()) {
                    // A lesson counts as full only when attendance equals the limit exactly; for
                    // example 30 of 30 shows the full label and removes the purchase click.
                    if (lesson.getAttendance_count() == lesson.getLimited_count()) {
                        tvSalePriceJoin.setBackgroundResource(R.drawable.shape_black_border_bg);
                        tvSalePriceJoin.setTextColor(XResourcesUtil.getColor(R.color.black_333333));
                        tvSalePriceJoin.setText("本节课已满员");
                        tvSalePriceJoin.setCompoundDrawables(null, null, null, null);
                        tvSalePriceJoin.setOnClickListener(null);
                    } else {
                        tvSalePriceJoin.setBackgroundResource(R.drawable.pink_radius_dp27_bg);
                        tvSalePriceJoin.setTextColor(XResourcesUtil.getColor(R.color.main_color));
                        // The diamond coin price is placed before the sign-up text and the click
                        // starts a purchase through the presenter.
                        tvSalePriceJoin.setText(String.format("%s报名课程", lesson.getDiamond_coins()));
                        tvSalePriceJoin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventStatisticsUtil.onEvent("clickJoinIconOnLiveLessonDetailPage", "live_lesson_id", mLessonId);
                                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击参加课程button").pageParam(mLessonId).build());
                                presenter.purchaseLesson(lesson);
                            }
                        });
                    }
                } else {
                    tvSalePriceJoin.setBackgroundResource(R.drawable.shape_black_border_bg);
                    tvSalePriceJoin.setTextColor(XResourcesUtil.getColor(R.color.black_333333));
                    tvSalePriceJoin.setText("已参加本节课");
                    tvSalePriceJoin.setCompoundDrawables(null, null, null, null);
                    tvSalePriceJoin.setOnClickListener(null);
                }

            }
            break;

            case LiveLessonActivity.STATUS_FINISHED: {
                tvSalePriceJoin.setBackgroundResource(R.drawable.shape_black_border_bg);
                tvSalePriceJoin.setTextColor(XResourcesUtil.getColor(R.color.black_333333));
                tvSalePriceJoin.setText("课程已结束");
                tvSalePriceJoin.setCompoundDrawables(null, null, null, null);
                // Unlike the other grey states this one keeps any listener and only turns clicking
                // off.
                tvSalePriceJoin.setClickable(false);
            }
            break;
        }
    }

    /**
     * 配置老师部分
     */
    private void initTeacherLayout(final LiveLessonModel lesson) {

        // Without a teacher the whole section is left as previously rendered, including the follow
        // buttons.
        if (lesson.getTeacher() == null) return;

        // 头像
        XImageLoader.get().load(ivTeacherAvatar, lesson.getTeacher().getAvatar().getM().getUrl(), CircleOption.get(),
                RoundGrayPlaceHolderOption.get());
        ivTeacherAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickTeacherAvatarOnLiveLessonDetailPage");
                RouteProxy.goActivity(LiveLessonActivity.this, String.format("lorroro://user_details?uid=%s", lesson.getTeacher().getUid()));
            }
        });
        // 姓名
        tvTeacherName.setText(lesson.getTeacher().getName());
        // 专长标签
        String teacherTitle = lesson.getTeacher().getTitle();
        String teacherAward = lesson.getTeacher().getAward();
        // Both title and award give "title, award"; only one gives that one; neither leaves the
        // previous text in place.
        if (!TextUtils.isEmpty(teacherTitle) && !TextUtils.isEmpty(teacherAward)) {
            tvTeacherAward.setText(String.format("%s, %s", lesson.getTeacher().getTitle(), lesson.getTeacher().getAward()));
        } else if (!TextUtils.isEmpty(teacherTitle)) {
            tvTeacherAward.setText(teacherTitle);
        } else if (!TextUtils.isEmpty(teacherAward)) {
            tvTeacherAward.setText(teacherAward);
        }
        // 专长描述
        tvTeacherDescription.setText(lesson.getTeacher().getIntroduction());
        // 关注按钮
        if (lesson.getTeacher().getUser() != null) {
            if (lesson.getTeacher().getUid().equals(UserDataUtil.getInstance().getUserData().getUid())) {
                // 自己则不显示
                tvFollow.setVisibility(View.GONE);
                tvFollowByWechat.setVisibility(View.GONE);
            } else {
                tvFollow.setVisibility(View.VISIBLE);
                // The wechat button is shown only when the teacher's user has a non-empty
                // wechatId.
                if (XTextUtil.isNotEmpty(lesson.getTeacher().getUser().getWechatId())) {
                    tvFollowByWechat.setVisibility(View.VISIBLE);
                } else {
                    tvFollowByWechat.setVisibility(View.GONE);
                }
            }

            // Initial label and selected state come from is_friend; the follow handlers later flip
            // both together with the model flag.
            boolean isFriend = lesson.getTeacher().getUser().is_friend();
            tvFollow.setText(isFriend ? "已关注" : "关注");
            tvFollow.setSelected(isFriend);

            // A new listener is attached on every render so the follow toggle works on the latest
            // model returned by the presenter.
            tvFollow.setOnClickListener(new FollowTeacherClickListener(this, lesson));

            tvFollowByWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String wechatId = lesson.getTeacher().getUser().getWechatId();
                    // The id is read again at click time, and the dialog opens only for a
                    // non-null, non-empty value.
                    if (wechatId != null &&XTextUtil.isNotEmpty(wechatId)) {
                        RouteUtil.Companion.gotoShowAddWeChatByAccountDialog(LiveLessonActivity.this, wechatId);
                    }
                }
            });
        }
    }

    /**
     * 配置轮播图，目标人群和标签
     */
    private void initTopIntro(final LiveLessonModel model) {
        // 目标人群
        tvTarget.setText(String.format("适合: %s", model.getTarget()));

        // Holds the cover first, when it has a medium-size url, followed by all preview images;
        // this list is what the full-screen viewer receives.
        List<ImageCollectionModel> images = new ArrayList<>();

        // 添加轮播图封面
        if (model.getCover() != null && model.getCover().getM() != null && model.getCover().getM().getUrl() != null) {
            images.add(model.getCover());
        }
        // 添加后续所有图片
        if (XUtil.isNotEmpty(model.getPreview_images())) {
            images.addAll(model.getPreview_images());
        }
        if (XUtil.isNotEmpty(images)) {
            bvBanner.setVisibility(View.VISIBLE);
            tvIndicator.setVisibility(View.VISIBLE);
            // The indicator starts at 1 and the selection listener converts the zero-based
            // position; with 3 images, position 2 shows 3/3.
            tvIndicator.setText(String.format("部分教学款式 %s/%s", 1, images.size()));
            List<BannerModel> bannerModels = new ArrayList<>();

            for (ImageCollectionModel imageCollectionModel : images) {
                // Only entries with a medium-size url become banner items.
                if (imageCollectionModel != null && imageCollectionModel.getM() != null && imageCollectionModel.getM().getUrl() != null) {
                    BannerModel bannerModel = new BannerModel();
                    bannerModel.setImage(imageCollectionModel.getM().getUrl());
                    bannerModels.add(bannerModel);
                }
            }
            bvBanner.setOnBannerItemClickListener(new MJBBannerView.OnBannerItemClickListener() {
                @Override
                public void onItemClick(BannerModel model, int position) {
                    ImageLookActivity.goActivity(LiveLessonActivity.this, new ImageLookIntent(position, ImageLookActivity.ImageLookType.images, images));
                }
            });
            bvBanner.setOnBannerItemSelectedListener(new MJBBannerView.OnBannerItemSelectedListener() {
                @Override
                public void onItemSelected(BannerModel model, int position) {
                    tvIndicator.setText(String.format("部分教学款式 %s/%s", position + 1, images.size()));
                }
            });
            bvBanner.updateData(bannerModels);
        } else {
            bvBanner.setVisibility(View.GONE);
            tvIndicator.setVisibility(View.GONE);
        }

        // tag
        if (XUtil.isNotEmpty(model.getShow_tags())) {
            // Each tag gets a leading # and three trailing spaces; with no tags the previous text
            // stays.
            StringBuilder stringBuilder = new StringBuilder();
            for (String tag : model.getShow_tags()) {
                stringBuilder.append(String.format("#%s   ", tag));
            }
            tvLiveLessonTag.setText(stringBuilder);
        }
    }

    @Override
    protected Dialog buildProgressDialog(String dialogMessage, XAlertDialogUtil.Callback callback) {
        // Builds a translucent dialog from the context cast to Activity; the callback argument is
        // not passed on.
        return XAlertDialogUtil.createTranslucenceDialog((Activity) getContext(), dialogMessage, true, null);
    }

    @Override
    public void findViewByIds() {
        // Views must be bound before any of the listeners below touch them.
        ButterKnife.bind(this);
        //设置标题
        getSupportActionBar().setTitle("");

        ivScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBar.setExpanded(true, true);
            }
        });

        // Collapsing without animation first lets the delayed call below animate the header open
        // once the teacher intro is shown.
        appBar.setExpanded(false, false);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int alpha;
                // Past 64dp of scroll the toolbar is fully opaque and titled; below it alpha grows
                // linearly. Example: at 2x density 64dp is 128px, so an offset of -64 gives 64/128
                // x 255 = 127.
                if (Math.abs(verticalOffset) >= XDensityUtil.dp2px(64)) {
                    if (!"课程详情".equals(mToolbar.getTitle())) {
                        mToolbar.setTitle("课程详情");
                        mToolbar.showLine(true);
                        ivToolbarShare.setImageResource(R.drawable.ic_share_white_24dp);
                    }
                    alpha = 255;
                } else {
                    alpha = (int) (Math.abs(verticalOffset) * 1.0f / (float) XDensityUtil.dp2px(64) * 255);
                    if (alpha > (XDensityUtil.dp2px(64) / 2) * 255) {
                        mToolbar.setTitle("课程详情");
                    } else {
                        mToolbar.setTitle("");
                        mToolbar.showLine(false);
                        ivToolbarShare.setImageResource(R.drawable.ic_share_transparent);
                    }
                    mToolbar.setTitleTextColor(Color.argb(alpha, 51, 51, 51));
                }
                setToolbarAlpha(alpha);
                // The scroll-to-top button appears once the app bar has moved 300dp; checking the
                // current visibility avoids setting it again on every offset change.
                if (Math.abs(verticalOffset) >= XDensityUtil.dp2px(300)) {
                    if (ivScrollToTop.getVisibility() != View.VISIBLE) {
                        ivScrollToTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ivScrollToTop.getVisibility() != View.GONE) {
                        ivScrollToTop.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The no-argument Handler posts to the current thread's looper, the UI thread here, after
        // 300 milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llTeacherIntro.setVisibility(View.VISIBLE);
                appBar.setExpanded(true, true);
            }
        }, 300);
    }

    /**
     * 获取课程详情成功
     */
    @Override
    public void getLiveLessonSuccess(final LiveLessonModel lesson) {
        // Called after each detail load, from onResume and both join results, so every section is
        // rebuilt and click listeners are replaced with ones capturing the new model.
        initConsultButton(lesson);
        initTopIntro(lesson);
        initTeacherLayout(lesson);
        initLessonLayout(lesson);
        initJoinBtn(lesson);

        initDetailFragment(lesson);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                XLogUtil.log().i("viewpager select position :" + position);
                // Stored so the bottom join event can report which tab was visible.
                mCursor = position;
                switch (position) {
                    case 0:
                        EventStatisticsUtil.onEvent("clickTabOnLiveLessonDetailPage", "tab", "课程详情");
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击tab切换").pageParam(mLessonId).actionParam("is_join", lesson.isBought() ? "1" : "0").actionParam("tab", "课程详情").build());
                        break;
                    case 1:
                        EventStatisticsUtil.onEvent("clickTabOnLiveLessonDetailPage", "tab", "课程目录");
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击tab切换").pageParam(mLessonId).actionParam("is_join", lesson.isBought() ? "1" : "0").actionParam("tab", "课程目录").build());
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvDiscussionTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onEvent("clickTabOnLiveLessonDetailPage", "tab", "课堂讨论");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("点击tab切换").pageParam(mLessonId).actionParam("is_join", lesson.isBought() ? "1" : "0").actionParam("tab", "课堂讨论").build());
                // Bought lessons open the discussion tabs, passing whether the lesson is finished;
                // others open the tips screen with the lesson model.
                if (lesson.isBought()) {
                    LiveLessonDiscussionTabActivity.goActivity(false, 0, LiveLessonActivity.this, lesson.getId(), lesson.getStatus() == STATUS_FINISHED);
                    return;
                }

                LiveLessonDiscussionTipsActivity.goActivity(LiveLessonActivity.this, lesson);
            }
        });
    }

    @Override
    public void initAllData() {
        setPresenter(new LiveLessonDetailPresenter(this));
        mLessonId = getIntent().getStringExtra(LIVE_LESSON_ID);
        // Parses the string written by goActivity; values above 1 fall back to 0 because the pager
        // has only two tabs, and indexes 2 and 3 are already sent to the discussion screen by
        // interceptRoute.
        mCursor = Integer.valueOf((getIntent().getStringExtra(TAB_INDEX)));
        if (mCursor > 1) {
            mCursor = 0;
        }
        EventStatisticsUtil.onEvent("enterLiveLessonDetailPage", "live_lesson_id", mLessonId);
    }

    @Override
    public void initListener() {
        // Builds the two pager fragments that initDetailFragment later fills with the lesson
        // model.
        mDetailFragment = LiveLessonDetailFragment.newInstance();
        mCatalogsFragment = LiveLessonCatalogsFragment.newInstance();
        mTabs.add(new TabInfo(0, "介绍", mDetailFragment));
        mTabs.add(new TabInfo(1, "目录", mCatalogsFragment));

        MYFragmentPagerAdapter adapter = new MYFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setTabInfos(mTabs);

        vpContent.setAdapter(adapter);
        vpContent.setPageTransformer(true, new ZoomOutPageTransformer());
        // A limit of 2 keeps both fragments alive, not only the current one.
        vpContent.setOffscreenPageLimit(2);

        indicator.setStroke(Paint.Join.BEVEL, Paint.Cap.BUTT);

        // The pager is moved to mCursor before the indicator is set up with the same index, so
        // both start on the requested tab.
        vpContent.setCurrentItem(mCursor);
        indicator.init(mCursor, mTabs, vpContent);

        // 禁止viewpager左右滑动
        vpContent.setViewTouchMode(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag and transparent status bar are set before super.onCreate runs.
        setLayoutFullScreenFlag(true);
        StatusBarUtil.setStatusBarColorResource(mActivity, R.color.transparent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.live_lesson_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加入线上课堂失败
     */
    @Override
    public void onJoinLessonFailure(String toast) {
        XLogUtil.log().i("onJoinLessonFailure reason : " + toast);
        XToastUtil.showToast(toast);
        // Reloads the detail after the toast so the buttons reflect the lesson as the server
        // reports it.
        presenter.getLiveLessonDetail(mLessonId);
    }

    /**
     * 加入线上课堂成功
     */
    @Override
    public void onJoinLessonSuccess(LiveLessonModel lesson) {
        XLogUtil.log().i("onJoinLessonSuccess");
        // The lesson passed in is not used; the page refreshes through a new detail request, which
        // re-renders the join and price buttons.
        presenter.getLiveLessonDetail(mLessonId);
        XLogUtil.log().e("setCalendarEvent=start");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the enter hit in onResume, so each visit is recorded as an enter and an out
        // event.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").pageParam(mLessonId).build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").pageParam(mLessonId).build());
        // Requests the detail on every resume, so returning from purchase or discussion screens
        // re-renders the page.
        presenter.getLiveLessonDetail(mLessonId);
    }

    /**
     * Applies the same alpha to a white toolbar background and, on API 23 and above, to the status
     * bar colour.
     */
    private void setToolbarAlpha(int alpha) {
        // 只是改变透明度而已
        mToolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, Color.argb(alpha, 255, 255, 255));
        }
    }

    @Override
    protected void setPresenter(LiveLessonDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
