/*
 * Lays out the daily tutorial list. Positions 0 and 1 are given the BIG_ITEM view type and
 * inflated from daily_tutorial_big_item, then filled by initBigItemLayout from
 * onBindSubViewHolder. From position 2 onward, convert fills the daily_tutorial_item layout
 * through initSmallItemLayout. getItemSubViewType, onCreateSubViewHolder and the two bind methods
 * all use the same two-row split, so changing it means changing every one of them. Small rows that
 * are dummy ads take a fixed label, and the tag view's usual text is kept in a view tag so it can
 * be restored when that view is reused.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class DailyTutorialAdapter extends BaseRecyclerAdapter<CourseModel> {

    public static final String TAG = "DailyTutorialAdapter";
    /**
     * View-type ids passed back through getItemSubViewType. SMALL_ITEM is not returned by it: rows
     * past the first two report 0.
     */
    public static final int BIG_ITEM = 990;
    public static final int SMALL_ITEM = 991;
    /**
     * Computed once, in pixels, from 5 dp, and shared by the corner rounding of both row layouts.
     */
    private int roundRadius = XDensityUtil.dp2px(5);

    public DailyTutorialAdapter(Context context, List<CourseModel> list) {
        super(context, list, R.layout.daily_tutorial_item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        // Only BIG_ITEM gets a holder built here; for any other type this method returns null.
        if (viewType == BIG_ITEM) {
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.daily_tutorial_big_item, parent, false));
        }
        return null;
    }

    @Override
    public void convert(View view, CourseModel item, int position) {
        // Only positions 2 and above are filled here. Positions 0 and 1 are filled in
        // onBindSubViewHolder.
        if (position > 1) {
            initSmallItemLayout(view, item, position);
        }
    }

    @Override
    public void onBindSubViewHolder(View view, CourseModel item, int position) {
        super.onBindSubViewHolder(view, item, position);
        // This matches the position < 2 test in getItemSubViewType, so only rows that were given
        // the big layout are filled with it.
        if (position < 2) {
            initBigItemLayout(view,item,position);
        }
    }

    private void initBigItemLayout(View view, CourseModel courseModel, int position) {
        ImageView ivToday = ViewHolder.get(view, R.id.iv_today_tag);
        TextView tvCreateTime = ViewHolder.get(view, R.id.tv_create_time);
        TextView tvWatchCount = ViewHolder.get(view, R.id.tv_watch_count);
        TextView tvFreeAndCoin = ViewHolder.get(view, R.id.tv_free_or_diamond_coin);
        ImageView ivFrontCover = ViewHolder.get(view, R.id.iv_front_cover);
        TextView tvTitle = ViewHolder.get(view, R.id.tv_title);

        // When the course was created today, its id and create time are logged before the today
        // badge is shown.
        if (TimeUtil.isToday(courseModel.getCreate_time())) {
            XLogUtil.log().i(String.format("id :%s ,TimeUtil.isToday((long) item.getCreate_time()) : %s", courseModel.getCourse_id(), courseModel.getCreate_time()));
        }
        ivToday.setVisibility(TimeUtil.isToday(courseModel.getCreate_time()) ? View.VISIBLE : View.GONE);

        XImageLoader.get().load(ivFrontCover,
                courseModel.getFront_cover().getM().getUrl(),
                GrayPlaceHolderOption.get(),
                new RoundedCornerOption(roundRadius, RoundedCorners.CornerType.ALL,
                        ImageView.ScaleType.CENTER_CROP));

        tvTitle.setText(courseModel.getTitle());
        // The create time is formatted as month-day hour:minute, followed by a fixed suffix.
        tvCreateTime.setText(TimeUtil.getStringFromTime(courseModel.getCreate_time(), "MM-dd HH:mm") + " 发布");
        tvWatchCount.setText(courseModel.getView_count() + "");
        // Both branches make the label visible and use main_color. A free course gets the fixed
        // text and no icon. A paid course gets its diamond-coin count with a diamond icon on the
        // left.
        if (courseModel.is_free()) {
            tvFreeAndCoin.setVisibility(View.VISIBLE);
            tvFreeAndCoin.setText("免费");
            tvFreeAndCoin.setTextColor(XResourcesUtil.getColor(R.color.main_color));
            tvFreeAndCoin.setCompoundDrawables(null, null, null, null);
        } else {
            tvFreeAndCoin.setVisibility(View.VISIBLE);
            Drawable drawable = XResourcesUtil.getDrawable(R.drawable.icon_diamond_small_pink);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size before it is attached.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFreeAndCoin.setCompoundDrawables(drawable, null, null, null);
            }
            tvFreeAndCoin.setText(courseModel.getDiamond_coins() + "");
            tvFreeAndCoin.setTextColor(XResourcesUtil.getColor(R.color.main_color));
        }
    }

    private void initSmallItemLayout(View view, CourseModel model, int position) {
        ImageView ivFrontCover = ViewHolder.get(view, R.id.iv_front_cover);
        TextView tvTitle = ViewHolder.get(view, R.id.tv_title);
        TextView youngSuberbTag = ViewHolder.get(view, R.id.tv_today_tag);
        ImageView ivPlayIcon = ViewHolder.get(view, R.id.iv_play_icon);

        XImageLoader.get().load(ivFrontCover,
                model.getFront_cover().getM().getUrl(),
                GrayPlaceHolderOption.get(),
                new RoundedCornerOption(roundRadius, RoundedCorners.CornerType.ALL,
                        ImageView.ScaleType.CENTER_CROP));
        tvTitle.setText(model.getTitle());
        // For a dummy ad, the tag view's current text is saved once in a view tag keyed by
        // R.id.tv_today_tag, then replaced with the fixed label, and the play icon is hidden.
        if (model.isDummyAd()) {
            if (youngSuberbTag.getTag(R.id.tv_today_tag) == null) {
                youngSuberbTag.setTag(R.id.tv_today_tag, youngSuberbTag.getText());
            }
            youngSuberbTag.setVisibility(View.VISIBLE);
            youngSuberbTag.setText("活动");
            ivPlayIcon.setVisibility(View.GONE);
        } else {
            // For a normal course, any saved text is put back, so a view reused from an ad row
            // loses the ad label. The tag then shows only for courses created today.
            if (youngSuberbTag.getTag(R.id.tv_today_tag) != null) {
                youngSuberbTag.setText((CharSequence) youngSuberbTag.getTag(R.id.tv_today_tag));
            }
            youngSuberbTag.setVisibility(TimeUtil.isToday(model.getCreate_time()) ? View.VISIBLE : View.GONE);
            ivPlayIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemSubViewType(int position) {
        // Positions 0 and 1 get the big layout. Every later position returns 0.
        if (position < 2) {
            return BIG_ITEM;
        }
        return 0;
    }
}
