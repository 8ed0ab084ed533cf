/*
 * Renders a live lesson's catalog as a list that mixes info rows, model type 992, with step rows,
 * type 991. getItemSubViewType maps type 992 to ITEM_INFO, onCreateSubViewHolder inflates the info
 * layout for it and onBindSubViewHolder fills its text, while step rows use the constructor's
 * layout and are filled by convert. The owner sets isBought and isFinished through setters, and on
 * a click they decide whether the user only sees a toast. For a joined user, the step's type and
 * app route then choose between a toast, StudentLiveActivity with the start time, or RouteProxy.
 */
package com.cytevan.education.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.education.LiveLessonCatalogModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.education.R;
import com.cytevan.education.model.CombineCatalogModel;
import com.cytevan.education.view.activity.StudentLiveActivity;

import java.util.List;

public class LiveLessonCatalogAdapter extends BaseRecyclerAdapter<CombineCatalogModel> {
    public static final String TAG = "LiveLessonCatalogAdapter";

    /**
     * Non-zero sub view type returned for info rows; every other row gets 0.
     */
    public static final int ITEM_INFO = -991;
    public static final int ITEM_CATALOG = -990;
    /**
     * Read inside the click listener at click time, not captured at bind time, so a later
     * setBought call affects the next click without a rebind.
     */
    private boolean isBought;
    /**
     * Only changes which toast a user who has not bought the course sees.
     */
    private boolean isFinished;

    public LiveLessonCatalogAdapter(Context context, List<CombineCatalogModel> data) {
        super(context, data, R.layout.item_live_lesson_catalog);
    }

    @Override
    public int getItemSubViewType(int position) {
        // Any model type other than 992, including 991, falls back to 0 and so to the default
        // catalog layout.
        CombineCatalogModel combineCatalogModel = getItem(position);

        // 992: info item
        if (combineCatalogModel.getType() == 992) {
            return ITEM_INFO;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int subViewType) {
        if (subViewType == ITEM_INFO) {
            View view = getInflater().inflate(R.layout.item_live_lesson_catalog_info, parent, false);

            return new RecyclerArrayAdapter.MyHolder(view);
        }
        // Only ITEM_INFO gets its own holder here; other sub types return null.
        return null;
    }

    public void setBought(boolean bought) {
        isBought = bought;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    @Override
    public void convert(View view, CombineCatalogModel combineCatalogModel, final int position) {
        // 991: catalog item
        if (combineCatalogModel.getType() == 991) {
            initCatalogLayout(view, combineCatalogModel, position);
        }
    }

    @Override
    public void onBindSubViewHolder(View view, final CombineCatalogModel combineCatalogModel, final int position) {
        // The base binding runs first, then the info text is filled for type 992 rows.
        super.onBindSubViewHolder(view, combineCatalogModel, position);
        if (combineCatalogModel.getType() == 992) {
            initInfoLayout(view, combineCatalogModel);
        }
    }

    private void initInfoLayout(View view, CombineCatalogModel combineCatalogModel) {
        XLogUtil.log().i("initInfoLayout!");
        TextView tvInfo = ViewHolder.get(view, R.id.tv_info);
        tvInfo.setText(combineCatalogModel.getInfo());
    }

    private void initCatalogLayout(View view, CombineCatalogModel combineCatalogModel, final int position) {
        XLogUtil.log().i("initCatalogLayout!");
        final LiveLessonCatalogModel catalog = combineCatalogModel.getCatalog();
        // Dash lines join the steps: the upper one is hidden on the first step and the lower one
        // on the last, so the line stops at both ends of the timeline.
        View topView = ViewHolder.get(view, R.id.dash_line_above);
        View bottomView = ViewHolder.get(view, R.id.dash_line_below);
        topView.setVisibility(catalog.isFirstStep() ? View.GONE : View.VISIBLE);
        bottomView.setVisibility(catalog.isLastStep() ? View.GONE : View.VISIBLE);

        TextView tvStepNumber = ViewHolder.get(view, R.id.tv_step_number);
        // The step number is the adapter position itself, so if an info row sits at index 0, the
        // catalog row at index 1 shows 1.
        tvStepNumber.setText(String.valueOf(position));
        TextView tvTitle = ViewHolder.get(view, R.id.tv_title);
        tvTitle.setText(catalog.getTitle());
        TextView tvSubTitle = ViewHolder.get(view, R.id.tv_sub_title);
        ImageView ivCatalogIcon = ViewHolder.get(view, R.id.iv_catalog_icon);

        // 0: 图文, 1: 视频, 2: 直播回放, 3: 直播未开始, 4: 直播进行中
        switch (catalog.getType()) {
            // Each case sets icon, subtitle color and subtitle text; a type outside 0 to 4 matches
            // no case and leaves those as a recycled row last had them, with the plain title set
            // above.
            case 0:
                ivCatalogIcon.setBackgroundResource(R.drawable.icon_catalog_picture);
                tvSubTitle.setTextColor(XResourcesUtil.getColor(R.color.text_color_333333));
                // Types 0 and 4 replace the plain title with a prefixed one; the other types keep
                // it.
                tvTitle.setText("[预习]" + catalog.getTitle());
                tvSubTitle.setText("图文文件 " + catalog.getSubtitle());
                break;
            case 1:
                ivCatalogIcon.setBackgroundResource(R.drawable.icon_catalog_play_video);
                tvSubTitle.setTextColor(XResourcesUtil.getColor(R.color.text_color_333333));
                tvSubTitle.setText("视频课 长" + catalog.getSubtitle());
                break;
            case 2:
                ivCatalogIcon.setBackgroundResource(R.drawable.icon_catalog_playback);
                tvSubTitle.setTextColor(XResourcesUtil.getColor(R.color.text_color_333333));
                tvSubTitle.setText("直播回放 长" + catalog.getSubtitle());
                break;
            case 3:
                ivCatalogIcon.setBackgroundResource(R.drawable.icon_catalog_camera);
                tvSubTitle.setTextColor(XResourcesUtil.getColor(R.color.blue_03a9f4));
                tvSubTitle.setText("直播课  上课时间" + catalog.getSubtitle());
                break;
            case 4:
                ivCatalogIcon.setBackgroundResource(R.drawable.icon_catalog_live_in_progress);
                tvSubTitle.setTextColor(XResourcesUtil.getColor(R.color.blue_03a9f4));
                tvTitle.setText("[进行中]" + catalog.getTitle());
                tvSubTitle.setText("直播课  上课时间" + catalog.getSubtitle());
                break;
        }
        ((ConstraintLayout) ViewHolder.get(view, R.id.cl_catalog_root_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the purchase check, so clicks by users who have not
                // joined are counted too; types 3 and 4 report the same label, and is_bought is
                // sent as 1 or 0.
                switch (catalog.getType()) {
                    case 0:
                        EventStatisticsUtil.onEvent("clickCatalogOnLiveLessonDetailPage", "type", "图片", "is_bought", String.valueOf(isBought ? 1 : 0));
                        break;
                    case 1:
                        EventStatisticsUtil.onEvent("clickCatalogOnLiveLessonDetailPage", "type", "视频", "is_bought", String.valueOf(isBought ? 1 : 0));
                        break;
                    case 2:
                        EventStatisticsUtil.onEvent("clickCatalogOnLiveLessonDetailPage", "type", "直播回放", "is_bought", String.valueOf(isBought ? 1 : 0));
                        break;
                    case 3:
                        EventStatisticsUtil.onEvent("clickCatalogOnLiveLessonDetailPage", "type", "直播", "is_bought", String.valueOf(isBought ? 1 : 0));
                        break;
                    case 4:
                        EventStatisticsUtil.onEvent("clickCatalogOnLiveLessonDetailPage", "type", "直播", "is_bought", String.valueOf(isBought ? 1 : 0));
                        break;
                }

                // Users who have not bought the course never navigate: they get the ended-course
                // toast when isFinished is true, else the join-first toast.
                if (!isBought) {
                    if (isFinished) {
                        XToastUtil.showToast("很遗憾，本期课程已结束~");
                    } else {
                        XToastUtil.showToast("参加课程后才能观看该部分内容~");
                    }
                    return;
                }
                // 直播回放尚无app_route：回放还在生成
                if (catalog.getType() == 2 && TextUtils.isEmpty(catalog.getApp_route())) {
                    XToastUtil.showToast("直播回放正在生成中，请稍安勿燥哦~");
                    return;
                }
                // 未到直播时间  直播暂无app_route 跳转到给的时间的直播页面
                if (catalog.getType() == 3 && TextUtils.isEmpty(catalog.getApp_route())) {
                    // A live step that has not started and has no route sends students to
                    // StudentLiveActivity with the start time, while either teacher of the lesson
                    // only sees a toast.
                    if (!isTeacherUser(catalog)) {
                        long startTime = catalog.getStart_time();
                        XLogUtil.log().i("live not start start time : " + TimeUtil.getStringFromTime(startTime,"yyyy-MM-hh:mm"));
                        StudentLiveActivity.goActivity(getContext(), startTime);
                        return;
                    } else {
                        XToastUtil.showToast("未到直播时间，无法开始直播");
                        return;
                    }
                }
                // Reached for types 0, 1 and 4, and for 2 or 3 when a route exists; the route is
                // handed to RouteProxy as is, and the context must be an Activity.
                XLogUtil.log().d("route to url : " + catalog.getApp_route());
                RouteProxy.goActivity((Activity) getContext(), catalog.getApp_route());
            }
        });
    }

    /**
     * True when the signed-in user's uid equals the first or second teacher uid; an empty uid
     * returns false before any comparison, and a null teacher uid never matches because equals is
     * called on uid.
     */
    public boolean isTeacherUser(LiveLessonCatalogModel liveLessonCatalogModel) {
        String uid = UserDataUtil.getInstance().getUserData().getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        String firstTeacherUid = liveLessonCatalogModel.getTeacher_uid();
        String secondTeacherUid = liveLessonCatalogModel.getSecond_teacher_uid();
        return uid.equals(firstTeacherUid) || uid.equals(secondTeacherUid);
    }
}
