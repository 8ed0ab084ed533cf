/*
 * Shows the details of one lesson. The lesson id arrives as the "id" intent extra, and initAllData
 * passes it to LessonDetailPresenter. The View callback onloadingLessonSuccess then hands the
 * LessonModel to initLessonDetails. That method posts LessonInfoBinder to the main thread to fill
 * text, teacher, school and coupon views, builds the collapsible period schedule right away, and
 * fills the banner 300 ms later. A listener on the app bar fades the toolbar and status bar from
 * transparent to white as the header collapses. Coupon views sit in a ViewStub that is inflated on
 * the first load that has coupons and only refreshed on later loads.
 */
package com.cytevan.education.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.activity.ImagePreviewGridActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.education.LessonCouponModel;
import com.cytevan.core.business_center.models.education.LessonModel;
import com.cytevan.core.business_center.models.education.PeriodDescriptionModel;
import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.utils.AppBarLayoutOffsetChangedUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView;
import com.cytevan.core.business_center.widgets.MJBToolbar;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.adapter.OnItemClickListener;
import com.cytevan.core.support.utils.XCompat;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.recyclerview.MJLDividerItemDecoration;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.cytevan.education.presenter.LessonDetailPresenter;
import com.cytevan.education.presenter.LessonDetailProtocol;
import com.cytevan.education.view.dialog.LessonCouponDialog;
import com.cytevan.education.view.view.TeacherSummaryView;
import com.cytevan.education.view.view.WeChatConsultBottomLayout;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements LessonDetailProtocol.View for the presenter's callbacks. LessonInfoBinder and the
 * click listeners in this package read package-private members directly, such as the bound views,
 * lessonId, mActivity and the init methods, so narrowing their visibility breaks those classes.
 */
@MJBRoute("lorroro://lessons/:{id}")
public class LessonDetailActivity extends BaseMvpActivity<LessonDetailPresenter> implements LessonDetailProtocol.View, AppBarLayoutOffsetChangedUtil.OffsetChangedListener{

    public static final String TAG = "LessonDetailActivity";

    /**
     * Intent extra key that goActivity writes the lesson id under and initAllData reads it back
     * from.
     */
    public static final String DATA_KEY_LESSON_ID = "id";

    /**
     * Created in initAppBar and stopped in onDestroy; it stays null until findViewByIds has run,
     * hence the null check there.
     */
    private AppBarLayoutOffsetChangedUtil appBarLayoutOffsetChangedUtil;
    /**
     * Fade-in and fade-out for the period schedule toggle; the same two instances are reused on
     * every tap, and their 500 ms duration is set again each time.
     */
    private Animation showAnim = new AlphaAnimation(0f, 1f);
    private Animation hiddenAnim = new AlphaAnimation(1f, 0f);

    /**
     * Upper bound on banner pages: initBanner stops collecting URLs once it holds this many.
     */
    private static final int Banner_MAX_SIZE = 6;

    /**
     * Tracking key for every page hit on this screen and the collapsed toolbar title; the offset
     * listener compares the toolbar title with it to tell whether the collapsed look is already
     * applied.
     */
    public static String PAGENAME = "课程详情";
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.lytMain)
    CoordinatorLayout lytMain;
    @BindView(R2.id.bv_banner)
    MJBBannerView bvBanner;
    @BindView(R2.id.svSchoolImgs)
    ImagesHorizontalScrollView svSchoolImgs;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tvDesc)
    TextView tvDesc;
    @BindView(R2.id.tvTuition)
    TextView tvTuition;
    @BindView(R2.id.tvLessonContent)
    TextView tvLessonContent;
    @BindView(R2.id.llLessonContent)
    LinearLayout llLessonContent;
    @BindView(R2.id.llTeacherContentTitle)
    TextView llTeacherContentTitle;
    @BindView(R2.id.tvCourseTarget)
    TextView tvCourseTarget;
    @BindView(R2.id.tvObjective)
    TextView tvObjective;
    @BindView(R2.id.tvGotoSchoolDetail)
    TextView tvGotoSchoolDetail;
    @BindView(R2.id.llTeacherContent)
    LinearLayout llTeacherContent;
    @BindView(R2.id.tvDetailSchoolAddress)
    TextView tvDetailSchoolAddress;
    @BindView(R2.id.tvDetailSchoolName)
    TextView tvDetailSchoolName;
    @BindView(R2.id.lytAppBar)
    AppBarLayout lytAppBar;
    @BindView(R2.id.toolbar)
    MJBToolbar toolbar;
    @BindView(R2.id.lytToolbarLayout)
    CollapsingToolbarLayout lytToolbarLayout;
    @BindView(R2.id.lytWechatConsult)
    WeChatConsultBottomLayout lytWechatConsult;
    @BindView(R2.id.ivPeriodDescArrow)
    ImageView ivPeriodDescArrow;
    @BindView(R2.id.tvPeriodDescTitle)
    TextView tvPeriodDescTitle;
    @BindView(R2.id.clPeriodDescTitle)
    ConstraintLayout clPeriodDescTitle;
    @BindView(R2.id.llPeriodDesc)
    LinearLayout llPeriodDesc;
    @BindView(R2.id.ivToolbarShare)
    ImageView ivToolbarShare;
    @BindView(R2.id.vStubCouponGroups)
    ViewStub vStubCouponGroups;


    /**
     * Read from the intent in initAllData; used as the tracking parameter and for the reload after
     * a coupon is received. ShareClickListener also reads it directly.
     */
    String lessonId;

    /**
     * Holds the delayed banner load so onDestroy can cancel it if the activity is destroyed within
     * the 300 ms delay.
     */
    private Subscription bannerSubscription;


    /**
     * Starts this screen with the lesson id stored under DATA_KEY_LESSON_ID, which initAllData
     * reads back.
     */
    public static void goActivity(Context context, String id) {
        Intent intent = new Intent(context, LessonDetailActivity.class);
        intent.putExtra(DATA_KEY_LESSON_ID, id);
        context.startActivity(intent);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_lesson_detail;
    }

    /**
     * Binding must come first, because initAppBar dereferences lytAppBar and its listener uses
     * toolbar and ivToolbarShare, all injected by ButterKnife.
     */
    @Override
    public void findViewByIds() {
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(PAGENAME);
        initAppBar();
    }

    /**
     * The presenter is set before loadLesson, since that call goes through the presenter field.
     */
    @Override
    public void initAllData() {
        setPresenter(new LessonDetailPresenter(this));
        lessonId = getIntent().getStringExtra(DATA_KEY_LESSON_ID);
        presenter.loadLesson(lessonId);
        EventStatisticsUtil.onUMEvent("enterLessonDetailPage");
    }

    @Override
    public void initListener() {
    }

    /**
     * Puts the same literal that PAGENAME holds in the action-bar title when visible and clears
     * the title otherwise; does nothing without a support action bar.
     */
    @Override
    public void actionBarVisibility(boolean visibility) {

        ActionBar actionBar = getSupportActionBar();
        if (null == actionBar) return;

        if (visibility) {
            actionBar.setTitle("课程详情");
        } else {
            actionBar.setTitle("");
        }
    }

    @Override
    protected void setPresenter(LessonDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The status bar color and the full-screen layout flag are applied before super.onCreate runs
     * the base activity setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorResource(mActivity,R.color.transparent);
        setLayoutFullScreenFlag(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Tears down work that can outlive the views: the pending banner load, the banner view itself
     * and the app-bar offset helper. Each is null-checked because the load or the binding may
     * never have happened.
     */
    @Override
    protected void onDestroy() {
        if (bannerSubscription != null) {
            bannerSubscription.unsubscribe();
        }
        if(bvBanner != null){
            bvBanner.onDestroy();
        }

        if (appBarLayoutOffsetChangedUtil != null) {
            appBarLayoutOffsetChangedUtil.stop();
        }
        super.onDestroy();
    }

    /**
     * Starts with the app bar collapsed and no animation; initBanner expands it later, and only
     * when there are banner images.
     */
    private void initAppBar() {
        appBarLayoutOffsetChangedUtil = new AppBarLayoutOffsetChangedUtil(lytAppBar);

        lytAppBar.setExpanded(false, false);
        lytAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                int alpha = 255;
                // The toolbar fades in over the first 64 dp of collapse. On a 3x screen the
                // threshold is 192 px, so an offset of -96 gives alpha 96 / 192 * 255 = 127. At
                // -192 or beyond, the toolbar is opaque white with title, divider line and dark
                // icons.
                if (Math.abs(verticalOffset) >= XDensityUtil.dp2px(64f)) {
                    XLogUtil.log().d("not transparent verticalOffset : " + XDensityUtil.dp2px(mContext, Math.abs(verticalOffset)));

                    // The title check limits the title and icon updates to the first offset past
                    // the threshold rather than every scroll step.
                    if (!PAGENAME.equals(toolbar.getTitle())) {
                        toolbar.setTitle(PAGENAME);
                        toolbar.showLine(true);
                        ivToolbarShare.setImageResource(R.drawable.ic_share_white_24dp);//动态修改分享按钮背景
                        toolbar.setNavigationIcon(R.drawable.btn_web_back);
                    }
                    alpha = 255;
                } else {
                    // Below the threshold the title is cleared and light icons are shown over the
                    // banner; the title color's alpha follows the background alpha.
                    alpha = (int)((Math.abs(verticalOffset) * 1f / XDensityUtil.dp2px(64f)) * 255);
                    XLogUtil.log().d("transparent alpha : " + alpha);

                    toolbar.setTitle("");
                    toolbar.showLine(false);
                    ivToolbarShare.setImageResource(R.drawable.ic_share_transparent);
                    toolbar.setNavigationIcon(R.drawable.btn_web_back_white);
                    toolbar.setTitleTextColor(Color.argb(alpha, 51, 51, 51));
                }
                setToolbarAlpha(alpha);
            }
        });
    }

    /**
     * Applies white at the given alpha (0 to 255) to the toolbar background and, on M and later,
     * to the status bar.
     */
    private void setToolbarAlpha(int alpha) {
        toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, Color.argb(alpha, 255, 255, 255));
        }
    }

    /**
     * Logs an "enter" hit on every resume, paired with the "out" hit in onPause, so returning from
     * another activity counts as a new visit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
            .pageParam(lessonId).action("enter").build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
            .pageParam(lessonId).action("out").build());
    }

    /**
     * Everything triggered from here clears or refreshes its container before adding views, so
     * this can run again on the same screen, for example after the reload in showCouponDialog.
     */
    @Override
    public void onloadingLessonSuccess(LessonModel lesson) {
        XLogUtil.log().i("lesson : " + lesson);
        initLessonDetails(lesson);
    }

    /**
     * Binds in three steps. LessonInfoBinder runs once its emission is delivered on the main
     * thread, the period schedule is built synchronously, and the banner is filled 300 ms later on
     * the main thread through the subscription kept for onDestroy.
     */
    private void initLessonDetails(LessonModel lesson) {
        Observable<LessonModel> base = Observable.just(lesson);
        base.observeOn(AndroidSchedulers.mainThread()).subscribe(new LessonInfoBinder(this, lesson));
        initPeriodDescriptionSchedule(lesson);
        Observable<LessonModel> baseDelay = Observable.just(lesson);
        bannerSubscription = baseDelay.delay(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LessonModel>() {
            @Override
            public void call(LessonModel lessonModel) {
                // Uses the lesson from the enclosing call rather than the emitted value; both are
                // the same object here.
                initBanner(lesson.getImages());
            }
        });
        Observable.concat(base, baseDelay);
    }

    /**
     * Builds one row per period from item_yanxishe_period_detail under a title bar that toggles
     * the list. With no periods, both the title bar and the list are hidden.
     */
    private void initPeriodDescriptionSchedule(LessonModel lesson) {
        if (!XUtil.isEmpty(lesson.getPeriods_description())) {
            clPeriodDescTitle.setVisibility(View.VISIBLE);

            // Cleared first so a reload does not append a second copy of the rows.
            llPeriodDesc.removeAllViews();
            for (int i = 0; i < lesson.getPeriods_description().size(); i++) {
                final PeriodDescriptionModel item = lesson.getPeriods_description().get(i);
                View itemView = View.inflate(getContext(), R.layout.item_yanxishe_period_detail, null);
                TextView tvPeriodName = ((TextView)itemView.findViewById(R.id.tv_period_name));
                tvPeriodName.setText(item.getName());
                TextView tvTitle = ((TextView)itemView.findViewById(R.id.tv_period_title));
                tvTitle.setText(item.getTitle());

                // Connector lines between rows: the first row gets no top divider and the last no
                // bottom one, so a single period shows neither.
                itemView.findViewById(R.id.v_divider_top).setVisibility((i == 0) ? View.GONE : View.VISIBLE);
                itemView.findViewById(R.id.v_divider_bottom).setVisibility(((i == lesson.getPeriods_description().size() - 1) ? View.GONE : View.VISIBLE));

                LinearLayout llSubtitleContainer = ((LinearLayout)itemView.findViewById(R.id.ll_subtitle_container));
                // Subtitles are added as 13 sp gray TextViews spaced 7 dp apart; rows without
                // subtitles leave the container as inflated.
                if (XUtil.isNotEmpty(item.getSubtitle())) {
                    llSubtitleContainer.removeAllViews();
                    for (int j = 0; j < item.getSubtitle().size(); j++) {
                        TextView tvSubTitle = new TextView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp7), 0, 0);
                        tvSubTitle.setLayoutParams(params);
                        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        tvSubTitle.setTextColor(XResourcesUtil.getColor(R.color.text_808080));
                        tvSubTitle.setText(item.getSubtitle().get(j));
                        llSubtitleContainer.addView(tvSubTitle);
                    }
                }
                llPeriodDesc.addView(itemView, llPeriodDesc.getChildCount());
            }
            // Each tap logs a page hit, flips the list between visible and gone with a 500 ms
            // fade, and switches the arrow to match. The listener is replaced on every load.
            clPeriodDescTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(lessonId).time(System.currentTimeMillis()).build());

                    // The list's current visibility is the only toggle state, so its initial
                    // visibility in the layout decides what the first tap does.
                    boolean isShowPeriodDesc = llPeriodDesc.getVisibility() == View.VISIBLE;
                    if (isShowPeriodDesc){
                        hiddenAnim.setDuration(500);
                        llPeriodDesc.setAnimation(hiddenAnim);
                        llPeriodDesc.startAnimation(hiddenAnim);
                        llPeriodDesc.setVisibility(View.GONE);
                        ivPeriodDescArrow.setImageResource(R.drawable.ic_lesson_detail_arrow_down);
                    }else {
                        showAnim.setDuration(500);
                        llPeriodDesc.setAnimation(showAnim);
                        llPeriodDesc.startAnimation(showAnim);
                        llPeriodDesc.setVisibility(View.VISIBLE);
                        ivPeriodDescArrow.setImageResource(R.drawable.ic_lesson_detail_arrow_up);
                    }
                }
            });
        } else {
            clPeriodDescTitle.setVisibility(View.GONE);
            llPeriodDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Collects up to Banner_MAX_SIZE image URLs and skips entries with an empty URL. The size
     * check runs after each add, so with 10 valid images the loop stops after the sixth. Tapping
     * any page opens the full, unfiltered image list in a preview grid.
     */
    private void initBanner(final List<ImageCollectionModel> images) {
        List<BannerModel> bannerItems = new ArrayList<>();
        for (ImageCollectionModel image : images) {
            if(!TextUtils.isEmpty(image.getM().getUrl())){
                BannerModel bannerModel = new BannerModel();
                bannerModel.setImage(image.getM().getUrl());
                bannerItems.add(bannerModel);
            }
            if(bannerItems.size() >= Banner_MAX_SIZE){
                break;
            }
        }

        // With images, the app bar expands with animation. Without any, nested scrolling is turned
        // off and the bar stays collapsed, so the empty banner is never revealed.
        if (bannerItems.size() > 0) {
            bvBanner.setIndicatorPointColor(XResourcesUtil.getColor(R.color.white), XResourcesUtil.getColor(R.color.white_50));
            bvBanner.updateData(bannerItems);
            bvBanner.setOnBannerItemClickListener(new MJBBannerView.OnBannerItemClickListener() {
                @Override
                public void onItemClick(BannerModel bannerItem, int position) {
                    XLogUtil.log().d("clickImagesOnLessonDetailPage");
                    EventStatisticsUtil.onUMEvent("clickImagesOnLessonDetailPage");
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(lessonId).action("点击查看教学款式").build());
                    ImagePreviewGridActivity.goActivity(LessonDetailActivity.this, images, "教学款式", "注意:本处仅显示部分教学款式");
                }
            });

            lytAppBar.setExpanded(true, true);
            bvBanner.setBackgroundColor(Color.WHITE);
        } else {
            scrollView.setNestedScrollingEnabled(false);
            lytAppBar.setExpanded(false, false);
        }
    }

    /**
     * True if any coupon of the presenter's current lesson is marked received; false when no
     * lesson is loaded or it has no coupons. Feeds the coupon flag in the sign-up and consult
     * tracking.
     */
    boolean hasReceivedCoupon() {
        if (presenter.getLesson() == null || XUtil.isEmpty(presenter.getLesson().getCoupons())) return false;
        for (LessonCouponModel item : presenter.getLesson().getCoupons()) {
            if (item.isIs_received()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds one image per content image, screen-wide minus a 16 dp margin on each side, with height
     * scaled by the image's aspect ratio and capped at 650 dp.
     */
    void initContentImages(LessonModel lesson) {

        final List<ImageCollectionModel> images = lesson.getContent_images();

        llLessonContent.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageCollectionModel item = images.get(i);

            final int position = i;
            int margin = XDensityUtil.dp2px(this,16);
            int width = XScreenUtil.getScreenWidth() - margin * 2;
            final int maxHeight = XDensityUtil.dp2px(650f);
            // Example: a 1080 px screen at 3x density gives width 1080 - 96 = 984, so an 800 x 600
            // image gets 984 * 600 / 800 = 738 px. A zero result falls back to a third of the
            // width, 328 px.
            int targetHeight = (int)(width * item.getM().getHeight() / item.getM().getWidth());
            if (targetHeight == 0) targetHeight = width / 3;

            targetHeight = targetHeight > maxHeight ? maxHeight : targetHeight;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, targetHeight);
            ImageView image  = new ImageView(this);
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            llLessonContent.addView(image);
            XImageLoader.get().load(image, item.getM().getUrl());
            // position is captured per image, so the viewer opens the full list at the tapped
            // image.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageLookActivity.goActivity(LessonDetailActivity.this, new ImageLookIntent(position, ImageLookActivity.ImageLookType.images, images));
                }
            });
        }

    }

    /**
     * After inflation the ViewStub has no parent, which marks a repeat call; then only the adapter
     * data is refreshed. A first call with no coupons inflates nothing, so a later load that has
     * coupons still inflates the stub.
     */
    void initCoupons(LessonModel lesson) {

        if (vStubCouponGroups.getParent() == null) {
            refreshCoupons(lesson);
            return;
        }
        if (XUtil.isNotEmpty(lesson.getCoupons())) {
            vStubCouponGroups.inflate();
        } else {
            return;
        }

        // These views exist only once the stub is inflated, so they are looked up here.
        final View clCoupons = findViewById(R.id.clCoupons);
        RecyclerView rvCoupons = (RecyclerView)findViewById(R.id.rvCoupons);
        rvCoupons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        CouponAdapter couponAdapter = new CouponAdapter(lesson.getCoupons());
        // Both a chip tap and a tap on the whole coupon group open the dialog with the presenter's
        // current coupons, not the list captured here, so the dialog reflects the latest reload.
        couponAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showCouponDialog(presenter.getLesson().getCoupons());
            }
        });
        rvCoupons.setAdapter(couponAdapter);
        // The divider decoration is added only if the drawable resolves.
        Drawable dividerDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_padding7, getTheme());
        if (dividerDrawable != null) {
            MJLDividerItemDecoration dividerItemDecoration = new MJLDividerItemDecoration(mActivity, LinearLayoutManager.HORIZONTAL, true);
            dividerItemDecoration.setDrawable(dividerDrawable);
            rvCoupons.addItemDecoration(dividerItemDecoration);
        }
        clCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCouponDialog(presenter.getLesson().getCoupons());
            }
        });
    }

    /**
     * When the dialog closes, the lesson is requested again only if a coupon was received, which
     * refreshes the coupon chips and the received flag.
     */
    private void showCouponDialog(List<LessonCouponModel> coupons) {
        final LessonCouponDialog dialog = new LessonCouponDialog(LessonDetailActivity.this, presenter.getLesson().getId(), coupons, PAGENAME);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog.isReciveCoupon()) {
                    presenter.loadLesson(lessonId);
                }
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the teacher list; the section title and the list are hidden together when teachers
     * is empty.
     */
    void initTeacherSummaryLayout(List<TeacherModel> teachers) {
        llTeacherContent.removeAllViews();
        if (teachers.size() > 0) {
            llTeacherContentTitle.setVisibility(View.VISIBLE);
            llTeacherContent.setVisibility(View.VISIBLE);
            for (TeacherModel teacherModel : teachers) {
                TeacherSummaryView teacherSummaryView = new TeacherSummaryView(this);
                teacherSummaryView.update(teacherModel);
                llTeacherContent.addView(teacherSummaryView);
            }
        } else {
            llTeacherContentTitle.setVisibility(View.GONE);
            llTeacherContent.setVisibility(View.GONE);
        }
    }

    /**
     * Recreates the horizontal school image strip and passes each index, so a tap opens the viewer
     * at that position; the tap is logged with the presenter's lesson id.
     */
    void initSchoolImages(final List<ImageCollectionModel> images) {
        svSchoolImgs.removeAllViews();
        for (int i = 0; i < images.size(); i++) {

            ImageCollectionModel model = images.get(i);
            svSchoolImgs.addImageView(i, model.getM().getUrl());
        }

        svSchoolImgs.setOnItemClickListener(new ImagesHorizontalScrollView.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, String url) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(presenter.getLesson().getId()).action("点击学校图片").isOutpoint("1").build());
                ImageLookActivity.goActivity(LessonDetailActivity.this, new ImageLookIntent(position, ImageLookActivity.ImageLookType.images, images));
            }
        });
    }

    /**
     * Reuses the adapter created in initCoupons. With no coupons the group is hidden instead:
     * after inflation, ViewStub.setVisibility applies to the inflated layout.
     */
    private void refreshCoupons(LessonModel lesson) {
        if (XUtil.isNotEmpty(lesson.getCoupons())) {
            CouponAdapter couponAdapter = (CouponAdapter)((RecyclerView)findViewById(R.id.rvCoupons)).getAdapter();
            couponAdapter.setCoupons(lesson.getCoupons());
            couponAdapter.notifyDataSetChanged();
        } else {
            vStubCouponGroups.setVisibility(View.GONE);
        }
    }

    /**
     * Horizontal coupon chips showing each coupon's balance title. The list starts empty, so
     * getItemCount is 0 until a non-empty list is given.
     */
    public static class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<LessonCouponModel> coupons = new ArrayList<>();
        private OnItemClickListener itemClickListener;

        public CouponAdapter (List<LessonCouponModel> coupons) {
            setCoupons(coupons);
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView)holder.itemView).setText(coupons.get(position).getBalance_title());
        }

        /**
         * Each chip is a TextView built in code, 22 dp tall with 5 dp side padding. Its click
         * reports position -1, which the listener in this activity does not use.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setTextColor(XCompat.getColor(parent.getContext(), R.color.white));
            textView.setTextSize(11);
            textView.setBackgroundResource(R.drawable.ic_voucher_title_bg);
            textView.setGravity(Gravity.CENTER);
            int padding = XResourcesUtil.getDimensionPixelSize(R.dimen.dp5);
            textView.setPadding(padding, 0, padding, 0);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, XResourcesUtil.getDimensionPixelSize(R.dimen.dp22)));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, -1);
                    }
                }
            });

            return new RecyclerView.ViewHolder(textView) {

            };
        }

        /**
         * Null or empty lists are ignored and the previous coupons stay; refreshCoupons hides the
         * group in that case.
         */
        public void setCoupons(List<LessonCouponModel> coupons) {
            if (XUtil.isNotEmpty(coupons)) {
                this.coupons = coupons;
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }
    }
}
