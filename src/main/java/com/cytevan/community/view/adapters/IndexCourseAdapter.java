/*
 * Binds course cards with a cover sized from a two-column width at a 16:9 ratio, the title, and an
 * icon shown only for courses created today, logging the check along the way.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widgets.RoundedView;

import java.util.List;

public class IndexCourseAdapter extends BaseRecyclerAdapter<CourseModel> {
    /**
     * Card width for two columns and three 5dp gaps. For example, 1080px with 5dp at 15px gives
     * (1080 − 45) / 2 = 517.
     */
    int width = (XScreenUtil.getScreenWidth() - XDensityUtil.dp2px(5)*3) / 2;

public IndexCourseAdapter(Context context, List<CourseModel> recyclerList) {
        super(context, recyclerList, R.layout.indexcoursetagadapter_item);
    }

    @Override
    public void convert(View convertView, CourseModel item, int position) {

        RoundedView ivPic = ViewHolder.get(convertView,R.id.iv_indexcoursetag_image);
        // 16:9 height from the card width; for example, 517 × 9 / 16 = 290 with integer division.
        ivPic.getLayoutParams().height = width * 9 / 16;
        TextView tvText = ViewHolder.get(convertView,R.id.iv_indexcoursetag_text);
        ivPic.setImageURL(item.getFront_cover().getM().getUrl());
        tvText.setText(item.getTitle());

    // This result only decides whether the log line below is written.
    boolean isToady = TimeUtil.isToday(item.getCreate_time());

    if (isToady){
        XLogUtil.log().i(String.format("id :%s ,TimeUtil.isToday((long) item.getCreate_time()) : %s",item.getCourse_id(),item.getCreate_time()));
    }
    ImageView icon = ViewHolder.get(convertView,R.id.iv_today_new);
    boolean isToady2 = TimeUtil.isToday(item.getCreate_time());
    XLogUtil.log().i("isToady : " +isToady2);
    // Visibility is set both ways on every bind, so a reused card does not keep the icon from an
    // earlier course.
    icon.setVisibility(isToady2 ? View.VISIBLE : View.GONE);

    }

}
