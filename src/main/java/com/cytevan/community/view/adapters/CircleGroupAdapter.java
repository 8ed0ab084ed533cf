/*
 * Binds each group into a list row built from a fixed item layout: a rounded-corner icon, the
 * name, a topic-count line and a small badge attached to the name view that shows the update
 * count. The base adapter supplies the row view and calls convert for each position. convert looks
 * up the child views through ViewHolder, sizes and styles the badge, then fills in the model data
 * and decides whether the badge shows.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.GroupModel;
import com.cytevan.core.business_center.utils.BadgePointUtil;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.BadgeView;

import java.util.List;

public class CircleGroupAdapter extends SimpleAdapter<GroupModel> {

    /**
     * Needed to create the badge in convert; the base class also receives it.
     */
    private  Context context;

    public CircleGroupAdapter(Context context, List<GroupModel> list) {
        super(context, list, R.layout.circle_main_headview_group_adapter_item);
        this.context = context;
    }

    @Override
    public View convert(View view, GroupModel model, int position) {
        ImageView groupImage = ViewHolder.get(view, R.id.iv_circle_main_headview_group_adapter_item);
        TextView groupName = ViewHolder.get(view, R.id.tv_circle_main_headview_group_adapter_item);
        TextView groupNum = ViewHolder.get(view, R.id.tv_circle_main_headview_group_adapter_item_num);

        // A badge is obtained for the name view on each bind, and its size and look are set below
        // before its text and visibility are chosen.
        BadgeView mBadgeView = BadgePointUtil.getSmallBadge(context, groupName);
        mBadgeView.setSingleLine(true);
        // A right padding of dp30 on the name equals the badge's maximum width, so the name text
        // stops before the space the right-aligned badge can take.
        groupName.setPadding(0,0, (int)XResourcesUtil.getDimension(R.dimen.dp30),0);
        mBadgeView.setBackground((int)XResourcesUtil.getDimension(R.dimen.dp20), 0xffd0d4dd);
        mBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // A fixed dp20 height with a dp20 minimum width makes a one-digit count square; longer
        // counts widen the badge only up to the dp30 maximum.
        mBadgeView.getLayoutParams().height = (int)XResourcesUtil.getDimension(R.dimen.dp20);
        mBadgeView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mBadgeView.setMinWidth((int)XResourcesUtil.getDimension(R.dimen.dp20));
        mBadgeView.setMaxWidth((int)XResourcesUtil.getDimension(R.dimen.dp30));

        // The 5dp corner radius is converted to pixels, and center crop fills the view before all
        // four corners are rounded.
        XImageLoader.get().load(groupImage, model.getIcon(), new RoundedCornerOption(XDensityUtil.dp2px(5.0F), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP));
        groupName.setText(model.getName());
        // The count is followed by a Chinese suffix meaning "topics", so 8 gives "8个话题".
        groupNum.setText(model.getTopic_count() + "个话题");
        // A zero count hides the badge with GONE, and any other value is shown as its decimal
        // text, so 3 becomes "3".
        if (model.getUpdate_count() != 0) {
            mBadgeView.setText(model.getUpdate_count() + "");
            mBadgeView.setVisibility(View.VISIBLE);
        } else {
            mBadgeView.setVisibility(View.GONE);
        }
        return view;
    }
}
