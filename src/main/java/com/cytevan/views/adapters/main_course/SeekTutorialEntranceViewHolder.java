/*
 * A section row with two tappable entrances to other screens. The constructor looks up both
 * containers and attaches their click handlers once, so binding has nothing to do and ignores its
 * list. Each tap first records a page-hit event with its own action, then navigates: one opens the
 * seek-tutorial screen, the other routes to a fixed topic address.
 */
package com.cytevan.views.adapters.main_course;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.activitys.SeekOpusTutorialActivity;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class SeekTutorialEntranceViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<List<String>> {

    public static final String TAG = "SeekTutorialEntranceViewHolder";
    /**
     * Kept for the click handlers; create passes the same context that it uses to inflate the row.
     */
    private Context context;
    private ConstraintLayout seekTutorialEntrance;
    private ConstraintLayout redFlowerEntrance;

    public SeekTutorialEntranceViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        seekTutorialEntrance = itemView.findViewById(R.id.cl_seek_tutorial);
        redFlowerEntrance = itemView.findViewById(R.id.cl_red_flower);
        seekTutorialEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                        .action("点击求教榜入口")
                        .build());
                SeekOpusTutorialActivity.goActivity(SeekTutorialEntranceViewHolder.this.context);
            }
        });
        redFlowerEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页")
                        .action("点击小红花排行榜")
                        .build());
                // The stored context is cast to Activity here, so a holder built with a
                // non-Activity context throws on this tap, while the other entrance accepts any
                // Context.
                RouteProxy.goActivity((Activity) SeekTutorialEntranceViewHolder.this.context, "lorroro://topic/409903");
            }
        });
    }

    /**
     * The row is inflated with attachToRoot false, so the RecyclerView adds it itself.
     */
    public static SeekTutorialEntranceViewHolder create(Context context, ViewGroup parent) {
        return new SeekTutorialEntranceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_seek_tutorial_entrance, parent, false), context);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onBindView(View view, List<String> xTabItems, boolean isNewSectionOpened) {
    }

    @Override
    public void onDestroy() {

    }
}
