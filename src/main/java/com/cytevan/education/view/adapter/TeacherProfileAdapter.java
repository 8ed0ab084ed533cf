/*
 * Renders a teacher's profile page as a RecyclerView list of CombineBean rows: a header row with
 * the teacher's name, a collapsible introduction and a follow button, then section titles,
 * live-lesson and regular course cards, and an empty-state row. getItemSubViewType maps each
 * bean's runtime class to a view type, onCreateSubViewHolder inflates the layout for it, and
 * onBindSubViewHolder dispatches to the matching bind method. The intro views and the isExpand
 * flag are fields shared between initTeacherIntro and the expand click listener, so only one
 * header's intro state is tracked at a time. Follow taps go out through
 * UserFriendOperationListener, and course taps log a tracking event tagged with the id from
 * setTeacherId before routing to the course page.
 */
package com.cytevan.education.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.model.CombineTeacherProfile;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * 数据类型为CombineBean
 */
public class TeacherProfileAdapter extends BaseRecyclerAdapter<CombineBean> {

    public static final String TAG = "TeacherProfileAdapter";
    public static final String PAGE_NAME = "讲师主页";
    /**
     * Corner radius for course covers, converted once from 4dp to pixels when the adapter is
     * built.
     */
    private int imageRoundRadius = XDensityUtil.dp2px(4);
    private View.OnClickListener expandTextViewOnClick;
    private UserFriendOperationListener userFriendOperationListener;
    /**
     * True while the intro shows all its lines; set by initTeacherIntro after measuring, and
     * flipped by each tap handled by the expand listener.
     */
    private boolean isExpand;
    private TextView tvExpandIcon;
    private TextView tvExpandable;

    /**
     * Sent as the page parameter of each course click event that is logged; it stays null until
     * setTeacherId is called.
     */
    private String teacherId;

    public final static int TEACHER_TYPE = 991;
    public final static int ONLINE_COURSE_TYPE = 992;
    public static final int NORMAL_COURSE_TYPE = 993;
    public final static int TITLE_TYPE = 994;
    public final static int EMPTY_VIEW_TYPE = 995;

    public TeacherProfileAdapter(Context context, List<CombineBean> dataList) {
        super(context, dataList, R.layout.item_teacher_profile_teacher);
        // One listener is shared by the intro text and its arrow label, so tapping either toggles
        // the same state. Collapsing caps the text at 3 lines and shows a down arrow with the
        // expand label; expanding lifts the cap to Integer.MAX_VALUE and shows an up arrow with
        // the collapse label.
        expandTextViewOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable;
                if (isExpand) {
                    // 点击收缩
                    tvExpandable.setMaxLines(3);
                    isExpand = !isExpand;
                    drawable = getResources().getDrawable(R.drawable.icon_popover_arrow_down);
                    // setCompoundDrawables draws nothing unless the drawable already has bounds,
                    // so they are set to its intrinsic minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvExpandIcon.setCompoundDrawables(drawable, null, null, null);
                    tvExpandIcon.setText("展开");
                } else {
                    // 点击展开
                    tvExpandable.setMaxLines(Integer.MAX_VALUE);
                    isExpand = !isExpand;
                    drawable = getResources().getDrawable(R.drawable.icon_popover_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvExpandIcon.setCompoundDrawables(drawable, null, null, null);
                    tvExpandIcon.setText("收起");
                }
            }
        };
    }

    @Override
    public int getItemSubViewType(int position) {
        // Teacher beans and any unrecognized bean both return 0, a value for which neither
        // sub-view switch below has a case.
        CombineBean combineBean = getItem(position);
        if (combineBean instanceof CombineTeacherProfile.TeacherBean) {
            return 0;
        } else if (combineBean instanceof CombineTeacherProfile.OnlineCourseBean) {
            return ONLINE_COURSE_TYPE;
        } else if (combineBean instanceof CombineTeacherProfile.NormalCourseBean) {
            return NORMAL_COURSE_TYPE;
        } else if (combineBean instanceof CombineTeacherProfile.TitleBean) {
            return TITLE_TYPE;
        } else if (combineBean instanceof CombineTeacherProfile.EmptyViewBean) {
            return EMPTY_VIEW_TYPE;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateMainViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mainViewHolder = super.onCreateMainViewHolder(parent, viewType);
        // Item 0 is taken to be the teacher row and its data is cast to TeacherModel. The list
        // must therefore be non-empty when the main holder is created, and its first bean's data
        // must be a TeacherModel or null; null skips the intro setup.
        if (getItem(0).getData() == null) {
            // 讲师信息为空时不初始化简介
            return mainViewHolder;
        }
        initTeacherIntro(mainViewHolder.itemView, (TeacherModel) getItem(0).getData());
        return mainViewHolder;
    }

    @Override
    public void convert(View view, CombineBean teacherBean, int position) {
        if (teacherBean.getData() instanceof TeacherModel) {
            initTeacherFollowBtn(view, (TeacherModel) teacherBean.getData());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        RecyclerArrayAdapter.MyHolder holder = null;
        // Both course types inflate the same layout, and bindOnlineCourse and bindNormalCourse
        // toggle its fields differently. A view type with no case leaves holder null.
        switch (viewType) {
            case TITLE_TYPE:
                holder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_teacher_profile_title, parent, false));
                break;
            case NORMAL_COURSE_TYPE:
                holder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_teacher_profile_course, parent, false));
                break;
            case ONLINE_COURSE_TYPE:
                holder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_teacher_profile_course, parent, false));
                break;
            case EMPTY_VIEW_TYPE:
                holder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_teacher_profile_empty_view, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public void onBindSubViewHolder(View view, CombineBean combineBean, int position) {
        // The type is recomputed from the position rather than read from the holder. Empty-view
        // rows have no case here, so their inflated layout is shown as is.
        switch (getItemSubViewType(position)) {
            case ONLINE_COURSE_TYPE:
                bindOnlineCourse(view, combineBean);
                break;
            case NORMAL_COURSE_TYPE:
                bindNormalCourse(view, combineBean);
                break;
            case TITLE_TYPE:
                bindTitleViewHolder(view, combineBean);
                break;
        }
    }

    /**
     * 初始化讲师高级信息
     */
    private void initTeacherIntro(View contentView, final TeacherModel teacher) {
        // These two views are stored in fields so the shared expand listener can reach them later.
        tvExpandable = contentView.findViewById(R.id.expand_text_view);
        tvExpandIcon = contentView.findViewById(R.id.tv_expand_icon);
        TextView tvTeacherName = contentView.findViewById(R.id.tv_teacher_name);
        TextView tvTeacherSpecialty = contentView.findViewById(R.id.tv_teacher_specialty);

        tvTeacherName.setText(teacher.getName());
        tvTeacherSpecialty.setVisibility(View.GONE);
        // 获取introduction行数
        tvExpandable.post(new Runnable() {
            @Override
            public void run() {
                tvExpandable.setText(teacher.getIntroduction());
                int linesAllText = tvExpandable.getLineCount();
                if (linesAllText > 3) {
                    tvExpandable.setMaxLines(3);
                    isExpand = false;
                    tvExpandIcon.setVisibility(View.VISIBLE);
                    tvExpandable.setOnClickListener(expandTextViewOnClick);
                    tvExpandIcon.setOnClickListener(expandTextViewOnClick);
                } else {
                    isExpand = true;
                    tvExpandIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化讲师关注相关操作
     */
    private void initTeacherFollowBtn(View contentView, final TeacherModel teacher) {
        final TextView tvFollow = contentView.findViewById(R.id.tv_follow);
        // The button is hidden when the teacher's uid equals the signed-in user's uid.
        tvFollow.setVisibility(teacher.getUid().equals(UserDataUtil.getInstance().getUserData().getUid()) ? View.GONE : View.VISIBLE);
        // Captured at bind time and used by the click handler, so the label and the chosen action
        // change only after the model is updated and the row is rebound.
        final boolean isFriend = isTeacherMyFriend(teacher);
        tvFollow.setBackgroundResource(isFriend ? R.drawable.gray_radius_dp27_bg : R.drawable.pink_radius_dp27_bg);
        tvFollow.setText(isFriend ? "已关注" : "关注");
        tvFollow.setTextColor(XResourcesUtil.getColor(isFriend ? R.color.text_color_999999 : R.color.main_color));
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap does nothing.
                if (userFriendOperationListener == null) {
                    return;
                }
                if (isFriend) {
                    userFriendOperationListener.deleteUserFriend(teacher.getUser().getUid());
                } else {
                    userFriendOperationListener.postUserFriend(teacher.getUser().getUid());
                }
            }
        });
    }

    private boolean isTeacherMyFriend(TeacherModel teacher) {
        // A teacher with no user record counts as not followed.
        return teacher.getUser() != null ? teacher.getUser().is_friend() : false;
    }


    /**
     * 初始化直播课
     */
    private void bindOnlineCourse(View contentView, CombineBean combineBean) {
        if (!(combineBean instanceof CombineTeacherProfile.OnlineCourseBean)) {
            return;
        }
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        ImageView ivCover = contentView.findViewById(R.id.iv_cover);
        TextView tvStartTime = contentView.findViewById(R.id.tv_start_time);
        TextView tvPrice = contentView.findViewById(R.id.tv_price);
        ImageView ivDiamond = contentView.findViewById(R.id.iv_diamond);
        TextView tvTips = contentView.findViewById(R.id.tv_tips);
        TextView ivOnlineCourseTag = contentView.findViewById(R.id.iv_online_course_tag);
        final CombineTeacherProfile.OnlineCourseBean onlineCourseBean = (CombineTeacherProfile.OnlineCourseBean) combineBean;
        final LiveLessonModel liveLessonModel = onlineCourseBean.getData();

        tvTitle.setText(liveLessonModel.getTitle() + "");

        // Each level of the cover chain is null-checked and the URL must be non-empty; otherwise
        // the default background colour resource is shown instead of a loaded image.
        if (liveLessonModel.getCover() != null && liveLessonModel.getCover().getM() != null && XTextUtil.isNotEmpty(liveLessonModel.getCover().getM().getUrl())) {
            XImageLoader.get().load(ivCover, liveLessonModel.getCover().getM().getUrl(), GrayPlaceHolderOption.get(),
                    new RoundedCornerOption(imageRoundRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP));
        } else {
            XLogUtil.log().i("online course set image resource");
            ivCover.setImageResource(com.cytevan.core.business_center.R.color.image_default_bg);
        }
        // Coming-soon lessons show a start date instead of the price and diamond icon; other
        // lessons show the price.
        boolean isComingSoonCourse = onlineCourseBean.isComingSoonCourse();
        tvStartTime.setVisibility(isComingSoonCourse ? View.VISIBLE : View.GONE);
        tvPrice.setVisibility(isComingSoonCourse ? View.GONE : View.VISIBLE);
        ivDiamond.setVisibility(isComingSoonCourse ? View.GONE : View.VISIBLE);
        if (isComingSoonCourse) {
            long comingSoonTime = onlineCourseBean.getComingSoonTime();
            // A non-positive time hides the date row even for a coming-soon lesson.
            if (comingSoonTime <= 0) {
                tvStartTime.setVisibility(View.GONE);
            } else {
                tvStartTime.setText(String.format("日期: %s", XTimeUtil.getStringFromTime(comingSoonTime, "yyyy/MM/dd")));
            }
        } else {
            // A price of 0 diamond coins shows the free label and no diamond icon; for example, 30
            // coins shows "30" beside the icon.
            ivDiamond.setVisibility(liveLessonModel.getDiamond_coins() == 0 ? View.GONE : View.VISIBLE);
            tvPrice.setText(liveLessonModel.getDiamond_coins() == 0 ? "免费" : liveLessonModel.getDiamond_coins() + "");
        }
        // Shows attendance against capacity; for example, 12 attendees with a limit of 50 gives
        // 报名人数：12/50.
        tvTips.setText(String.format("报名人数：%s/%s", liveLessonModel.getAttendance_count(), liveLessonModel.getLimited_count()));
        ivOnlineCourseTag.setVisibility(View.VISIBLE);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCourseClickEventStatistics(onlineCourseBean.getClassifiedCourse(), true);
                // This local shadows the teacherId field and holds the lesson's own id from
                // getData().getId(), which fills the live-lesson route.
                String teacherId = onlineCourseBean.getData().getId();
                // The context is cast to Activity, so the adapter must be created with an Activity
                // context for course taps to route.
                RouteProxy.goActivity((Activity) getContext(), String.format("lorroro://live_lessons/%s", teacherId));
            }
        });
    }

    public void sendCourseClickEventStatistics(int classifiedCourse, boolean isOnlineCourse) {
        String action;
        // Only section codes 910, 920 and 930 are logged, mapped to the coming-soon,
        // popular-courses and all-courses click actions; any other code returns without sending an
        // event.
        switch (classifiedCourse) {
            case 910:
                action = "点击即将开讲内容单元";
                break;
            case 920:
                action = "点击热门课程内容单元";
                break;
            case 930:
                action = "点击全部课程内容单元";
                break;
            default:
                return;
        }
        // The event carries the id from setTeacherId and a type parameter that separates live
        // lessons from regular courses.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(teacherId)
                .action(action)
                .actionParam("type", isOnlineCourse ? "线上课" : "教程")
                .isOutpoint("1")
                .build());
    }

    /**
     * 初始化普通课程
     */
    private void bindNormalCourse(View contentView, final CombineBean combineBean) {
        if (!(combineBean instanceof CombineTeacherProfile.NormalCourseBean)) {
            return;
        }
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        ImageView ivCover = contentView.findViewById(R.id.iv_cover);
        TextView tvStartTime = contentView.findViewById(R.id.tv_start_time);
        TextView tvPrice = contentView.findViewById(R.id.tv_price);
        ImageView ivDiamond = contentView.findViewById(R.id.iv_diamond);
        TextView tvTips = contentView.findViewById(R.id.tv_tips);
        TextView ivOnlineCourseTag = contentView.findViewById(R.id.iv_online_course_tag);
        CourseModel courseModel = ((CombineTeacherProfile.NormalCourseBean) combineBean).getData();

        tvTitle.setText(courseModel.getTitle() + "");
        // The same null and empty checks as for live lessons, applied to the course's front cover.
        if (courseModel.getFront_cover() != null && courseModel.getFront_cover().getM() != null && XTextUtil.isNotEmpty(courseModel.getFront_cover().getM().getUrl())) {
            XImageLoader.get().load(ivCover, courseModel.getFront_cover().getM().getUrl(), GrayPlaceHolderOption.get(),
                    new RoundedCornerOption(imageRoundRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP));
        } else {
            ivCover.setImageResource(com.cytevan.core.business_center.R.color.image_default_bg);
        }
        // Regular courses never show a start date.
        tvStartTime.setVisibility(View.GONE);
        // The price and icon appear only when the course is not flagged free and costs a nonzero
        // number of coins. A course flagged free shows the free label whatever its coin value.
        ivDiamond.setVisibility(!courseModel.is_free()
                && courseModel.getDiamond_coins() != 0 ? View.VISIBLE : View.GONE);
        tvPrice.setText(!courseModel.is_free()
                && courseModel.getDiamond_coins() != 0 ? courseModel.getDiamond_coins() + "" : "免费");
        // Free courses show how many people studied them, and paid courses show how many bought
        // them.
        tvTips.setText(courseModel.is_free()
                ? String.format("%s人学过", courseModel.getView_count())
                : String.format("%s人购买过", courseModel.getPaid_count()));
        ivOnlineCourseTag.setVisibility(View.GONE);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCourseClickEventStatistics(((CombineTeacherProfile.NormalCourseBean) combineBean).getClassifiedCourse(), false);
                // Routes by the course's course_id, not by the bean's position.
                RouteProxy.goActivity((Activity) getContext(), "lorroro://course?id=" + ((CombineTeacherProfile.NormalCourseBean) combineBean).getData().getCourse_id());
            }
        });
    }

    /**
     * 初始化title
     */
    private void bindTitleViewHolder(View contentView, CombineBean combineBean) {
        // Beans of any other class leave the title view unchanged.
        if (combineBean instanceof CombineTeacherProfile.TitleBean) {
            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            tvTitle.setText(((CombineTeacherProfile.TitleBean) combineBean).getData());
        }

    }

    /**
     * Must be called before course taps are logged, because sendCourseClickEventStatistics reads
     * the field at tap time.
     */
    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setUserFriendOperationListener(UserFriendOperationListener userFriendOperationListener) {
        this.userFriendOperationListener = userFriendOperationListener;
    }

    /**
     * Implemented by the host to send follow (post) and unfollow (delete) requests for a user id;
     * the adapter only decides which of the two to call.
     */
    public interface UserFriendOperationListener {
        void postUserFriend(String userId);

        void deleteUserFriend(String userId);
    }

}
