/*
 * Builds the header shown at the top of a course detail screen. It inflates a layout, binds its
 * widgets with ButterKnife, and fills them from a CourseModel passed to initCourseData. That model
 * covers the teacher card, related courses, good homework, product references, collect and praise
 * counters, price state and an expandable web body. Ad banners are loaded separately through
 * CommonDataSource as soon as the view is built. Clicks go through one onClick dispatcher that
 * reads the stored courseModel, so nothing reacts until initCourseData has run. The host must
 * forward onActivityResult and onDestroy.
 */
package com.cytevan.community.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.cytevan.community.R;
import com.cytevan.community.R2;
import com.cytevan.community.activitys.HomeworkListActivity;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.adapters.CourseCommonAdapter;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.data.repository.CommonDataSource;
import com.cytevan.core.business_center.data.repository.education.CourseDataSource;
import com.cytevan.core.business_center.factorys.RecommendationViewFactory;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.RecommendationGroupModel;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.HomeworkModel;
import com.cytevan.core.business_center.models.community.PostModel;
import com.cytevan.core.business_center.models.community.ReferenceModel;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.BannerView;
import com.cytevan.core.business_center.widgets.MyTextUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.business_center.widgets.popup.SharePopupWindow;
import com.cytevan.core.business_center.widgets.webviews.MyWebView;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.core.support.widgets.smallbang.SmallBang;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs an Activity, not just a Context: many handlers cast getContext() to Activity for routing,
 * image viewing and share popups. State is mutated in place on the shared CourseModel, so counters
 * and flags shown here change the caller's object too.
 */
public class CourseHeadView extends FrameLayout implements View.OnClickListener {

    @BindView(R2.id.tvFollowTeacher)
    TextView tvFollow;
    @BindView(R2.id.tvFollowByWechat)
    TextView tvFollowByWechat;
    @BindView(R2.id.rvTeacherCourses)
    RecyclerView rvTeacherCourses;
    @BindView(R2.id.clTeacherCourseMore)
    ConstraintLayout clTeacherCourseMore;
    @BindView(R2.id.ivTeacherAvatar)
    UserAvatarView ivTeacherAvatar;
    @BindView(R2.id.bvAds)
    BannerView bvAds;
    /**
     * Holds the same banners that were last handed to bvAds, so a click or selection position from
     * the banner can be mapped back to its banner id and app route.
     */
    private ArrayList<BannerModel> mBannerList = new ArrayList<>();
    @BindView(R2.id.mWebView)
    MyWebView mWebView;
    @BindView(R2.id.tv_coursehead_summary)
    TextView tvCourseheadSummary;
    @BindView(R2.id.tv_coursehead_freeplay)
    TextView tvFreeplay;
    @BindView(R2.id.tv_coursehead_view_count)
    TextView tvCourseheadViewCount;
    @BindView(R2.id.tv_coursehead_buy)
    TextView tvCourseheadBuy;
    @BindView(R2.id.iv_coursehead_collect)
    DrawableCenterTextView tvCourseheadCollect;
    @BindView(R2.id.iv_tip_collect)
    ImageView ivCollectTip;
    @BindView(R2.id.tv_coursehead_homework_count)
    TextView tvCourseheadHomeworkCount;
    @BindView(R2.id.tv_coursehead_title)
    TextView tvTitle;
    @BindView(R2.id.iv_coursehead_praise)
    DrawableCenterTextView ivPraise;

    @BindView(R2.id.tv_coursehead_comment_all)
    public TextView tvCommentCount;
    @BindView(R2.id.tv_coursehead_summary_all)
    TextView tvExpandCoursehead;

    private CourseCommonAdapter adapter;
    private Activity activity;
    SmallBang smallBang;

    @BindView(R2.id.ll_coursehead_references)
    LinearLayout llReferences;
    @BindView(R2.id.tv_coursehead_references)
    TextView tvReferences;
    @BindView(R2.id.ll_coursehead_homework)
    LinearLayout llCourseheadHomework;
    @BindView(R2.id.tv_coursehead_homework_add)
    TextView tvCourseheadHomeworkAdd;
    @BindView(R2.id.iv_coursehead_no_best_homework)
    ImageView ivNoBestHomework;
    @BindView(R2.id.tv_coursehead_no_best_homework)
    TextView tvNoBestHomework;

    @BindView(R2.id.ll_coursehead_recommendation)
    LinearLayout llRecommendation;

    @BindView(R2.id.tvTeacherName)
    TextView tvTeacherName;

    @BindView(R2.id.tvTeacherDescription)
    TextView tvTeacherDescription;

    @BindView(R2.id.tvExpandTeacherDescription)
    TextView tvExpandIcon;

    /**
     * True while the teacher description shows all its lines. initTeacherIntro sets it from the
     * measured line count, and expandTextViewOnClick flips it on every tap.
     */
    private boolean isExpand = false;
    /**
     * Pixel gaps for the related-course row: itemTopGap is used for top, bottom and the first
     * item's left edge, and itemRightGap after every item.
     */
    private int itemTopGap = XDensityUtil.dp2px(15);
    private int itemRightGap = XDensityUtil.dp2px(10);

    /**
     * The backing list handed to CourseCommonAdapter. It is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same list object.
     */
    private List<CoursesModel> categoriesList = new ArrayList<>();

    /**
     * Preference key that, once set to true by tapping the tip image, stops the collect tip from
     * being shown again.
     */
    static String COLLECTKEY = "course_collect_tip";
    private CourseModel courseModel;
    /**
     * Page name given to every UserTrackerModel built for events from this header.
     */
    private static String PAGENAME = "教程详情";
    /**
     * Optional hook that gets every click handled by onClick before the per-id handling runs, as
     * long as a course model is loaded.
     */
    private OnItemViewClickListener onItemViewClickListener;

    public interface OnItemViewClickListener {
        void onClick(View view);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Builds the whole widget tree immediately, so the bound fields, adapter and banner request
     * exist before any initCourseData call.
     */
    public CourseHeadView(Activity activity) {
        super(activity);
        this.activity = activity;
        initViewData();
    }


    /**
     * 用户取消关注
     */
    private void cancelFollowUser() {
        // Sends the unfollow request for the teacher's user. The local is_friend flag and the
        // button are updated only in the success callback, so a failed request leaves the button
        // unchanged.
        if (courseModel.getTeacher() == null) return;
        UserApi.deleteUserFriends(getContext(), courseModel.getTeacher().getUser().getUid(), new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                XToastUtil.showToast("取消关注成功");
                // Flips the flag on the shared model so the next tap on the follow button picks
                // the follow branch.
                courseModel.getTeacher().getUser().setIs_friend(false);
                initFollowBtn();
            }
        });
    }

    /**
     * 用户关注
     */
    private void followUser() {
        // Counterpart of cancelFollowUser: sends the follow request and, on success, marks the
        // teacher's user as a friend and redraws the button.
        if (courseModel.getTeacher() == null) return;
        UserApi.postUserFollowers(getContext(), courseModel.getTeacher().getUser().getUid(), new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement jsonElement) {
                XToastUtil.showToast("关注成功");
                courseModel.getTeacher().getUser().setIs_friend(true);
                initFollowBtn();
            }
        });
    }


    /**
     * Expects courseModel.getTeacher() to be non-null. Callers reach it through initTeacherProfile
     * or the follow callbacks, which return early when the teacher is null.
     */
    private void initFollowBtn() {
        TeacherModel teacherModel = courseModel.getTeacher();
        // When the teacher is the logged-in user, both the follow button and the wechatId button
        // are hidden, and the method stops before touching their labels.
        if (teacherModel.getUser().getUid().equals(UserDataUtil.getInstance().getUserData().getUid())) {
            tvFollow.setVisibility(GONE);
            tvFollowByWechat.setVisibility(GONE);
            return;
        } else {
            tvFollow.setVisibility(VISIBLE);
        }

        // The selected state drives the button's look, and the text switches between the followed
        // and not-followed labels.
        boolean isFollow = teacherModel.getUser().is_friend();
        tvFollow.setText(isFollow ? "已关注" : "关注");
        tvFollow.setSelected(isFollow);
        String wechatId = teacherModel.getUser().getWechatId();
        // The wechatId button only appears when the teacher's user has a non-empty wechatId. The
        // same check guards the click handler.
        if (wechatId != null && XTextUtil.isNotEmpty(wechatId)) {
            tvFollowByWechat.setVisibility(VISIBLE);
        } else {
            tvFollowByWechat.setVisibility(GONE);

        }
    }

    /**
     * Rebuilds the horizontal homework strip from scratch on every call. Child 0 is always an
     * add-homework tile, followed by one tile per homework, in list order. An empty list leaves
     * the strip with no children.
     */
    private void initHomeworksView(List<HomeworkModel> list) {
        llCourseheadHomework.removeAllViews();
        if (!list.isEmpty()) {
            // Collects the cover of every homework in list order, so index i here matches homework
            // i. The image viewer opened from a tile is given this whole list and starts at the
            // tapped index.
            List covers = new ArrayList<>();
            for (HomeworkModel url : list) {
                covers.add(url.getCover());
            }
            // Inflated with the strip as parent but not attached, so the item's XML layout params
            // apply when it is added below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.coursedetailactivity_homework_item, llCourseheadHomework, false);
            RoundedView addHomeworkImage = (RoundedView) view.findViewById(R.id.iv_homework_image);
            TextView tvHomeTitle = (TextView) view.findViewById(R.id.tv_homework_title);
            tvHomeTitle.setText("交作业");
            tvHomeTitle.setTextColor(XResourcesUtil.getColor(R.color.main_color));
            addHomeworkImage.setImageResource(R.drawable.ic_add_homework);
            // The tile gets a fixed id and this view as its listener. In onClick, that id matches
            // none of the per-id branches, so a tap only reaches onItemViewClickListener.
            view.setId(R.id.v_add_homework);
            view.setOnClickListener(this);
            llCourseheadHomework.addView(view);
            for (int i = 0; i < list.size(); i++) {
                HomeworkModel homeworkModel = list.get(i);
                // Captures the homework index, not the child index (which is one higher because of
                // the add tile). For example, tapping the third homework opens the viewer at
                // position 2 of covers.
                int position = i;
                View viewHomework = LayoutInflater.from(getContext()).inflate(R.layout.coursedetailactivity_homework_item, llCourseheadHomework, false);
                RoundedView ivHomeworkImage = ViewHolder.get(viewHomework, R.id.iv_homework_image);
                ivHomeworkImage.setImageURL(homeworkModel.getCover().getM().getUrl());
                ((TextView) ViewHolder.get(viewHomework, R.id.tv_homework_title)).setText(homeworkModel.getAuthor().getNickname());
                viewHomework.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventStatisticsUtil.onUMEvent("clickExcellentHomework");
                        ImageLookActivity.goActivity((Activity) getContext(), new ImageLookIntent(position, ImageLookActivity.ImageLookType.images, covers));

                    }
                });
                llCourseheadHomework.addView(viewHomework);
            }
        }
    }

    /**
     * Rebuilds the referenced-product list each call. With entries it shows the title and list,
     * adds one row per reference and logs an exposure event for each. With none it hides both.
     */
    private void initProductView(List<ReferenceModel> list, String courseId) {
        llReferences.removeAllViews();
        if (!list.isEmpty()) {
            // Logged once per call with a non-empty list, so each re-bind of course data logs it
            // again.
            EventStatisticsUtil.onEvent("showGoodsLinkOnCourseDetail", "courseId", courseId);
            tvReferences.setVisibility(View.VISIBLE);
            llReferences.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                final ReferenceModel referenceModel = list.get(i);
                // Inflated with a null parent, so the row's XML root layout params are not used
                // and the LinearLayout assigns its default params in addView.
                View viewProduct = LayoutInflater.from(getContext()).inflate(R.layout.topicdetailactivity_product_item, null);
                ImageView ivProductImage = (ViewHolder.get(viewProduct, R.id.iv_topicdetail_product_image));
                XImageLoader.get().load(ivProductImage, referenceModel.getImage());
                TextView tvProductTitle = ViewHolder.get(viewProduct, R.id.tv_topicdetail_product_title);
                tvProductTitle.setText(referenceModel.getText());
                TextView tvProductPrice = ViewHolder.get(viewProduct, R.id.tv_topicdetail_product_price);
                tvProductPrice.setText(referenceModel.getDesc());
                viewProduct.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventStatisticsUtil.onEvent("clickGoodsOnCourseDetail",
                                "courseId", courseId,
                                "appRoute", referenceModel.getApp_route());
                        RouteProxy.goActivity((Activity) getContext(), referenceModel.getApp_route());
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击提及产品").actionParam("app_route", referenceModel.getApp_route()).pageParam(courseId).isOutpoint("1").build());
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("教程详情页提及商品点击").actionParam("app_route", referenceModel.getApp_route()).isOutpoint("1").build());
                    }
                });
                // Exposure is recorded per product row while the list is being built, independent
                // of any click.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).actionParam("app_route", referenceModel.getApp_route()).pageParam(courseId).action("教程详情页提及商品曝光").build());
                llReferences.addView(viewProduct);

            }
        } else {
            tvReferences.setVisibility(View.GONE);
            llReferences.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the teacher's related courses in the horizontal list, or hides the list when there are
     * none. The adapter must already exist, which initTeacherRecyclerView guarantees from the
     * constructor.
     */
    private void initTeacherCourses() {
        if (XUtil.isEmpty(courseModel.getRelated_courses())) {
            rvTeacherCourses.setVisibility(GONE);
            return;
        }

        // The adapter reads categoriesList directly, so refilling it in place and then calling
        // notifyDataSetChanged is enough to redraw.
        categoriesList.clear();
        categoriesList.addAll(courseModel.getRelated_courses());
        adapter.notifyDataSetChanged();
        rvTeacherCourses.setVisibility(View.VISIBLE);

        // The "more" area routes to the teacher profile by teacher id. It reads courseModel at
        // click time, so it follows whichever course was bound last.
        clTeacherCourseMore.setOnClickListener(v -> {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(courseModel.getCourse_id()).action("点击查看讲师全部课程").isOutpoint("1").build());
            RouteProxy.goActivity(activity, String.format("lorroro://teacher_profile?teacher_id=%s", courseModel.getTeacher().getId()));
        });

        // An item counts as an online course when getOnline_course() is non-null. It then routes
        // to the live lesson by its id; otherwise it routes to the normal course by course id.
        adapter.setOnItemClickListener((view, position) -> {
            boolean online = adapter.getItem(position).getOnline_course() != null;

            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).pageParam(courseModel.getCourse_id()).action("点击讲师介绍中课程").actionParam("type", online ? "线上课" : "教程").isOutpoint("1").build());

            //跳转对应的教程
            if (online) {
                LiveLessonModel onlineCourse = adapter.getItem(position).getOnline_course();
                RouteProxy.goActivity(activity, String.format("lorroro://live_lessons/%s", onlineCourse.getId()));
            } else {
                PostModel normalCourse = adapter.getItem(position).getNormal_course();
                RouteProxy.goActivity(activity, "lorroro://course?id=" + normalCourse.getCourse_id());
            }
        });
    }

    /**
     * Hides the description and its expand control when the introduction is empty. Otherwise it
     * collapses text longer than three lines and enables tap-to-expand on both the text and the
     * icon.
     */
    private void initTeacherIntro(TeacherModel teacherModel) {
        if (XTextUtil.isEmpty(teacherModel.getIntroduction())) {
            tvTeacherDescription.setVisibility(GONE);
            tvExpandIcon.setVisibility(GONE);
            return;
        }
        // Posted so the text is set and its line count read after the view has been laid out.
        // Before layout the TextView has no width to wrap against, and the count would not reflect
        // the real wrapping.
        tvTeacherDescription.post(() -> {
            tvTeacherDescription.setText(teacherModel.getIntroduction());

            // Only text that wraps past three lines gets the collapsed state and click handlers.
            // Shorter text is treated as already expanded and the icon stays hidden.
            if (tvTeacherDescription.getLineCount() > 3) {
                tvTeacherDescription.setMaxLines(3);
                isExpand = false;
                tvExpandIcon.setVisibility(VISIBLE);
                tvTeacherDescription.setOnClickListener(expandTextViewOnClick);
                tvExpandIcon.setOnClickListener(expandTextViewOnClick);
            } else {
                isExpand = true;
                tvExpandIcon.setVisibility(GONE);
            }
        });
    }

    /**
     * Returns at once without a teacher, leaving the teacher card as the layout defines it. The
     * avatar is set only when a large avatar URL is present.
     */
    private void initTeacherProfile() {
        TeacherModel teacherModel = courseModel.getTeacher();
        if (teacherModel == null) {
            return;
        }
        tvTeacherName.setText(teacherModel.getName());
        // The whole chain is checked because avatar, its large size and its URL may each be
        // missing. The fourth argument is passed as an empty string.
        if (teacherModel.getAvatar() != null && teacherModel.getAvatar().getL() != null && XTextUtil.isNotEmpty(teacherModel.getAvatar().getL().getUrl())) {
            ivTeacherAvatar.setAvatar(teacherModel.getAvatar().getL().getUrl(), teacherModel.getHanging_mark(),"", UserAvatarView.MaskSize.normal);
        }
        initFollowBtn();
        initTeacherIntro(teacherModel);
        initTeacherCourses();
    }

    /**
     * Called once from initViewData. It creates the adapter over categoriesList, lays the list out
     * horizontally and adds the spacing decoration.
     */
    private void initTeacherRecyclerView() {
        adapter = new CourseCommonAdapter(getContext(), categoriesList);
        rvTeacherCourses.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvTeacherCourses.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.top = itemTopGap;
                outRect.bottom = itemTopGap;
                // Only the first item gets a left inset, so the row starts with itemTopGap of
                // padding while neighbours are separated by itemRightGap alone.
                if (position == 0) {
                    outRect.left = itemTopGap;
                }
                outRect.right = itemRightGap;
            }
        });
        rvTeacherCourses.setAdapter(adapter);

        // Keeps the nested list from taking focus, so it does not steal focus from other views in
        // the header.
        rvTeacherCourses.setFocusable(false);
        rvTeacherCourses.setFocusableInTouchMode(false);
    }

    /**
     * Reloads the URL on every call, so collapsing and re-expanding the body fetches the page
     * again.
     */
    private void initWebData(String url) {
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(url);
        }
    }

    /**
     * Toggles the teacher description between three lines and unlimited lines, and swaps the
     * icon's arrow drawable and label to match the new state.
     */
    private OnClickListener expandTextViewOnClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isExpand) {
                tvTeacherDescription.setMaxLines(3);//收起
                isExpand = !isExpand;
                Drawable drawable = getResources().getDrawable(R.drawable.icon_popover_arrow_down);
                // Bounds must be set by hand because setCompoundDrawables uses the drawable's
                // current bounds. Without them the arrow would draw with empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tvExpandIcon.setCompoundDrawables(drawable, null, null,
                        null);
                tvExpandIcon.setText("展开");

            } else {
                tvTeacherDescription.setMaxLines(Integer.MAX_VALUE);//撑开
                isExpand = !isExpand;
                Drawable drawable = getResources().getDrawable(R.drawable.icon_popover_arrow_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tvExpandIcon.setCompoundDrawables(drawable, null, null,
                        null);
                tvExpandIcon.setText("收起");
            }
        }
    };

    /**
     * Requests course-detail ads. When they arrive, it copies the banners into mBannerList,
     * applies the server-given aspect ratio and hands the same banners to the banner view.
     */
    void initBanner() {
        CommonDataSource commonDataSource = CommonDataSource.Factory.get();
        commonDataSource.getAdvertising(GeneralApi.AdType.course_detail,false).subscribe(new RxSubscriber<AdvertisingModel>() {
            @Override
            public void onNext(AdvertisingModel entity) {
                // Kept in sync with bvAds so positions from its listeners index the same banners.
                mBannerList.clear();
                mBannerList.addAll(entity.getBanners());
                bvAds.setWidthHeightProportion(entity.getRatio());
                bvAds.updateData(entity.getBanners());
            }
        });
    }

    /**
     * Toggles the collected state locally first: flag, selected look, toast and count change by
     * one. The post or delete request is then sent with its result handed to RxHelper.empty().
     */
    private void onCollect(CourseModel courseModel) {

        if (courseModel == null) {
            return;
        }

        // For example, with 12 collects and not yet collected, the model becomes collected with
        // 13, and the label reads the collect prefix plus 13.
        if (!courseModel.isCollected()) {
            courseModel.setCollected(true);
            tvCourseheadCollect.setSelected(true);
            XToastUtil.showToast(R.string.collect_toast);
            courseModel.setCollect_count(courseModel.getCollect_count() + 1);
            CourseDataSource.Factory.get().postCollect(courseModel.getCourse_id()).subscribe(RxHelper.empty());
        } else {
            courseModel.setCollected(false);
            tvCourseheadCollect.setSelected(false);
            XToastUtil.showToast(R.string.collect_cancel_toast);
            courseModel.setCollect_count(courseModel.getCollect_count() - 1);
            CourseDataSource.Factory.get().deleteCollect(courseModel.getCourse_id()).subscribe(RxHelper.empty());
        }

        // Rebuilt from the model after either branch, so the label always matches the adjusted
        // count.
        tvCourseheadCollect.setText("收藏 " + courseModel.getCollect_count());
    }

    /**
     * Sends a collect request for the given course id without touching any view or model state.
     */
    public void postCollect(String courseId, final SimpleCallbackResponseHandler handler) {
        CourseDataSource.Factory.get().postCollect(courseId).subscribe(RxHelper.empty());
    }

    /**
     * Same local-first toggle as onCollect, for praise. Only the praise branch plays the SmallBang
     * effect and logs the analytics event, and both branches finish by redrawing through
     * initPraiseView.
     */
    private void onPraised(CourseModel courseModel) {

        if (courseModel == null) {
            return;
        }

        if (!courseModel.isPraised()) {
            // smallBang is created in initData during construction, so it exists by the time any
            // click can arrive here.
            smallBang.bang(ivPraise, XDensityUtil.dp2px(35), null);
            courseModel.setPraised(true);
            courseModel.setPraise_count(courseModel.getPraise_count() + 1);
            EventStatisticsUtil.onUMEvent("clickPraiseOnCourseDetailsPage");
            CourseDataSource.Factory.get().postPraise(courseModel.getCourse_id()).subscribe(RxHelper.empty());
        } else {
            courseModel.setPraised(false);
            courseModel.setPraise_count(courseModel.getPraise_count() - 1);
            CourseDataSource.Factory.get().deletePraise(courseModel.getCourse_id()).subscribe(RxHelper.empty());
        }
        initPraiseView(courseModel);
    }

    /**
     * Main entry for filling the header. A null model is ignored. Otherwise the model is stored
     * and every section is redrawn, so it can be called again for a new or refreshed course.
     */
    public void initCourseData(CourseModel courseModel) {
        if (courseModel == null) {
            return;
        }

        // Stored first because initTeacherProfile and the methods it calls read the field, not the
        // parameter.
        this.courseModel = courseModel;

        initTeacherProfile();

        // The tip stays visible until the user taps it, which sets COLLECTKEY to true.
        if (!XSharePreferencesUtil.getBoolean(COLLECTKEY, false)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCollectTip.getLayoutParams();
            // Shifts the tip with a left margin of minus (half the screen width minus the dp205
            // dimension). For example, a screen 1080 px wide and a dimension of 615 px gives -(540
            // - 615) = 75 px.
            layoutParams.leftMargin = -(XScreenUtil.getScreenWidth() / 2 - XResourcesUtil.getDimensionPixelSize(R.dimen.dp205));
            ivCollectTip.setVisibility(View.VISIBLE);
        } else {
            ivCollectTip.setVisibility(View.GONE);
        }

        //精彩作业
        if (!courseModel.getGoodHomeworks().isEmpty()) {
            // With good homework, the strip and its count are shown and the empty-state image,
            // text and add button are hidden. The else branch does the reverse. getGoodHomeworks()
            // must be non-null here.
            tvNoBestHomework.setVisibility(View.GONE);
            ivNoBestHomework.setVisibility(View.GONE);
            tvCourseheadHomeworkAdd.setVisibility(View.GONE);
            tvCourseheadHomeworkCount.setVisibility(View.VISIBLE);
            llCourseheadHomework.setVisibility(View.VISIBLE);
            initHomeworksView(courseModel.getGoodHomeworks());
        } else {
            llCourseheadHomework.setVisibility(View.GONE);
            ivNoBestHomework.setVisibility(View.VISIBLE);
            tvCourseheadHomeworkAdd.setVisibility(View.VISIBLE);
            tvCourseheadHomeworkCount.setVisibility(View.GONE);
            tvNoBestHomework.setVisibility(View.VISIBLE);

        }

        if (courseModel.isCollected()) {
            tvCourseheadCollect.setSelected(true);
        } else {
            tvCourseheadCollect.setSelected(false);
        }
        tvCourseheadCollect.setText("收藏 " + courseModel.getCollect_count());

        // When the model asks for the body to start expanded, the summary is swapped for the web
        // view and the content URL is loaded. Otherwise the existing visibility is left as it is.
        if (courseModel.is_expand()) {
            tvExpandCoursehead.setSelected(true);
            tvCourseheadSummary.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            initWebData(courseModel.getContent_url());
        }

        tvCourseheadViewCount.setText(XResourcesUtil.getString(R.string.coursesdetail_views, courseModel.getView_count()));
        tvCourseheadSummary.setText(courseModel.getSummary());
        tvCourseheadHomeworkCount.setText(XResourcesUtil.getString(R.string.home_work_count, courseModel.getGood_homework_count()));
        tvTitle.setText(MyTextUtil.replace(courseModel.getTitle(), tvTitle));
        tvCommentCount.setText(XResourcesUtil.getString(R.string.coursesdetail_comment) + " " + courseModel.getComment_count());
        // Paid courses show the free-play and buy controls; free courses hide both.
        if (!courseModel.is_free()) {
            tvFreeplay.setVisibility(View.VISIBLE);
            tvCourseheadBuy.setVisibility(View.VISIBLE);

            //教程是否已购买
            if (courseModel.paid_video != null) {
                // A non-null paid_video marks the course as bought. The button then shows the
                // bought label, loses its drawables and stops responding to clicks. Otherwise it
                // shows the diamond-coin price and routes clicks to onClick.
                tvCourseheadBuy.setText("已购 ");
                tvCourseheadBuy.setGravity(Gravity.CENTER);
                tvCourseheadBuy.setCompoundDrawables(null, null, null, null);
                tvCourseheadBuy.setOnClickListener(null);
            } else {
                tvCourseheadBuy.setText(" " + courseModel.getDiamond_coins() + " 购买  ");
                tvCourseheadBuy.setOnClickListener(this);
            }
        } else {
            tvFreeplay.setVisibility(View.GONE);
            tvCourseheadBuy.setVisibility(View.GONE);
        }

        // Praise and product sections are drawn last, after the texts above them are set.
        initPraiseView(courseModel);

        initProductView(courseModel.getReferences(), courseModel.getCourse_id());
    }

    /**
     * Wires listeners that do not depend on course data. Runs once from initViewData, after
     * ButterKnife has bound the fields.
     */
    void initListener() {
        tvCourseheadHomeworkAdd.setOnClickListener(this);

        if (mWebView != null) {
            // The page is shown only once it finishes loading, which complements the visibility
            // set by initWebData.
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (mWebView != null) {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                // Returning true tells the WebView not to follow link navigations itself, so taps
                // on links inside the body do not load a new page there.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    return true;
                }

            });
        }

        bvAds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against mBannerList because the banner view and the list
                // are filled separately, and an item may be null.
                if (position < mBannerList.size() && mBannerList.get(position) != null) {
                    EventStatisticsUtil.onEvent("clickBanner", "bannerLocation", "教程详情页", "bannerId", mBannerList.get(position).getBanner_id());
                    RouteProxy.goActivity((Activity) getContext(), mBannerList.get(position).getApp_route());
                }
            }
        });


        bvAds.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Logs an exposure event carrying the selected banner's id each time the banner
                // view reports a newly selected item.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程详情").actionParam("BannerID", mBannerList.get(position).getBanner_id()).action("教程详情页banner曝光").build());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    /**
     * Syncs the praise button with the model: selected state from isPraised and a label of the
     * praise prefix plus the current count.
     */
    void initPraiseView(CourseModel courseModel) {
        if (courseModel == null) {
            return;
        }

        if (courseModel.isPraised()) {
            ivPraise.setSelected(true);
        } else {
            ivPraise.setSelected(false);
        }

        ivPraise.setText("赞 " + courseModel.getPraise_count());

    }

    /**
     * Adds only the first recommendation group's view and expects the list to hold at least one
     * group. Each call appends another view rather than replacing earlier ones.
     */
    public void initRecommendation(List<RecommendationGroupModel> groupModelList) {
        View view = RecommendationViewFactory.getRecommendationView(getContext(), groupModelList.get(0));
        if (view != null) {
            llRecommendation.addView(view);
        }
    }

    /**
     * Attaches the SmallBang effect to the host window and prepares the web view to take focus and
     * use the updated user agent.
     */
    void initData() {
        smallBang = SmallBang.attach2Window((Activity) getContext());

        mWebView.setFocusable(true);
        mWebView.requestFocus();
        mWebView.updateUserAgent(true);
        mWebView.setFocusableInTouchMode(true);
    }

    /**
     * Inflates the header layout, binds fields to it and fills this FrameLayout with it. The calls
     * below need the bound fields, so binding must come first.
     */
    void initViewData() {
        View view = FrameLayout.inflate(getContext(), R.layout.coursedetailactivity_headview, null);
        ButterKnife.bind(this, view);
        this.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // initData and initListener need mWebView and bvAds bound. initTeacherRecyclerView must
        // run before any initCourseData call, which reads the adapter it creates.
        initData();
        initListener();
        this.initBanner();
        initTeacherRecyclerView();
    }

    /**
     * The host Activity must forward its results here so that both sharing and the web view's own
     * result handling receive them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareUtil.getInstance().onActivityResult((Activity) getContext(), requestCode, resultCode, data);
        mWebView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles clicks from the ButterKnife-bound ids and from views that set this as their
     * listener. Clicks before initCourseData are ignored. Login-gated actions run inside
     * LoginSuccess callbacks passed to UserDataUtil.onLoginIsSuccessClick.
     */
    @Override
    @OnClick({R2.id.tvTeacherName, R2.id.ivTeacherAvatar, R2.id.tv_coursehead_summary_all, R2.id.iv_coursehead_praise, R2.id.iv_coursehead_collect, R2.id.iv_coursehead_share, R2.id.tv_coursehead_homework_count, R2.id.tv_coursehead_freeplay, R2.id.tv_coursehead_buy,
            R2.id.iv_tip_collect, R2.id.tvFollowTeacher, R2.id.tvFollowByWechat})
    public void onClick(View v) {
        if (courseModel == null) {
            return;
        }
        // The external hook sees every click, including ids with no branch below, before the
        // built-in handling runs.
        if (onItemViewClickListener != null) {
            onItemViewClickListener.onClick(v);
        }
        int id = v.getId();
        // Opens the full homework list for this course id.
        if (id == R.id.tv_coursehead_homework_count) {
            EventStatisticsUtil.onUMEvent("clickMoreHomeworkOnCourseDetailsPage");
            HomeworkListActivity.goActivity((Activity) getContext(), courseModel.getCourse_id());
        } else if (id == R.id.iv_coursehead_share) {
            EventStatisticsUtil.onUMEvent("clickShareOnCourseDetailsPage");
            SharePopupWindow sharePopupWindow = new SharePopupWindow((Activity) getContext(), false);
            UserTrackerModel.Builder builder = new UserTrackerModel.Builder(PAGENAME)
                    .action("点击分享").pageParam(courseModel.getCourse_id()).isOutpoint("1");

            sharePopupWindow.show(courseModel.getSns_share_entity(), builder);

        } else if (id == R.id.iv_coursehead_collect) {
            // The click is counted before the login check; the page hit and the actual toggle
            // happen only inside the login callback.
            EventStatisticsUtil.onUMEvent("clickCollectOnCourseDetailsPage");
            UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
                @Override
                public void LoginSuccess() {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点收藏").pageParam(courseModel.getCourse_id()).build());
                    onCollect(courseModel);
                }
            });

        } else if (id == R.id.tv_coursehead_summary_all) {

            // Uses the web view's shown state as the toggle. Collapsing hides it and restores the
            // summary; expanding hides the summary and loads the content URL again.
            if (mWebView.isShown()) {
                tvExpandCoursehead.setSelected(false);
                tvCourseheadSummary.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                EventStatisticsUtil.onUMEvent("closeGraphicTutorials");
            } else {
                tvExpandCoursehead.setSelected(true);
                tvCourseheadSummary.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                initWebData(courseModel.getContent_url());
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击图文教程展开").pageParam(courseModel.getCourse_id()).build());
                EventStatisticsUtil.onUMEvent("expandGraphicTutorials");
            }

        } else if (id == R.id.iv_coursehead_praise) {
            UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
                @Override
                public void LoginSuccess() {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点赞").pageParam(courseModel.getCourse_id()).build());
                    onPraised(courseModel);
                }
            });
        } else if (id == R.id.tvTeacherName) {
            if (courseModel == null) return;
            // Both the teacher name and the avatar open the user-details route keyed by the course
            // author's uid, not by the teacher record.
            RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + courseModel.getAuthor().getUid());
        } else if (id == R.id.ivTeacherAvatar) {
            if (courseModel == null) return;
            RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + courseModel.getAuthor().getUid());
        } else if (id == R.id.tv_coursehead_freeplay || id == R.id.tv_coursehead_buy) {
        } else if (id == R.id.iv_tip_collect) {
            // Persists that the tip was dismissed, so initCourseData keeps it hidden on later
            // courses.
            XSharePreferencesUtil.putBoolean(COLLECTKEY, true);
            ivCollectTip.setVisibility(GONE);
        } else if (id == R.id.tvFollowTeacher) {
            EventStatisticsUtil.onUMEvent("clickFollowOnCourseDetailsPage");
            UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
                @Override
                public void LoginSuccess() {
                    //点击关注/取消关注
                    UserTrackerModel.Builder builder;
                    // Picks follow or unfollow from the current is_friend flag, logs the matching
                    // page hit, then sends the request. The flag itself changes only after the
                    // server replies.
                    if (!courseModel.getTeacher().getUser().is_friend()) {
                        builder = new UserTrackerModel.Builder(PAGENAME).action("点击关注").pageParam(courseModel.getCourse_id());
                        EventStatisticsUtil.onPageHit(builder.build());
                        followUser();
                    } else {
                        builder = new UserTrackerModel.Builder(PAGENAME).action("点击取消关注").pageParam(courseModel.getCourse_id());
                        EventStatisticsUtil.onPageHit(builder.build());
                        cancelFollowUser();
                    }
                }
            });
        } else if (id == R.id.tvFollowByWechat) {
            // Re-checks the wechatId at click time, because the button can be tapped after the
            // model has changed.
            String wechatId = courseModel.getTeacher().getUser().getWechatId();
            if (wechatId != null && XTextUtil.isNotEmpty(wechatId)) {
                RouteUtil.Companion.gotoShowAddWeChatByAccountDialog(activity, wechatId);
            }
        }
    }

    /**
     * Also installs the listener on the web view so touches on the web content reach the same
     * listener as the rest of the header.
     */
    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        super.setOnTouchListener(onTouchListener);
        mWebView.setOnTouchListener(onTouchListener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Releases the web view and the banner. The host should call it when its screen is destroyed.
     */
    public void onDestroy() {
        if (mWebView != null) {
            // The web view is removed from its parent first, because WebView.destroy is meant to
            // run on a view that is detached from the view hierarchy.
            ViewGroup llCourseheadMain = findViewById(R.id.ll_coursehead_main);
            llCourseheadMain.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (bvAds != null) {
            bvAds.onDestroy();
        }
    }

}
