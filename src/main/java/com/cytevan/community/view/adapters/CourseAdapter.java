/*
 * Lists the requested-tutorial ranking. Each row shows a rank badge, a rounded cover, the title, a
 * count of requests and an action button. The row position is stored as the button's tag, and the
 * click handler reads it back to find the item. If the user has not yet requested the item, the
 * click goes through UserDataUtil's login check, logs two analytics events and posts the request.
 * On success the model is updated locally. Items the user has already requested open the share
 * window instead.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.cytevan.community.R;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class CourseAdapter extends SimpleAdapter<ShareModel> {

    public CourseAdapter(Context context, List<ShareModel> list) {
        super(context, list, R.layout.item_tutorial_adapter);
    }

    @Override
    public View convert(View view, final ShareModel shareModel, final int position) {
        TextView tutor_status = ViewHolder.get(view,R.id.tutor_status);
        ImageView imagephoto = ViewHolder.get(view,R.id.imagephoto);
        TextView title_tv = ViewHolder.get(view,R.id.title_tv);
        TextView content_tv = ViewHolder.get(view,R.id.content_tv);
        final TextView tutor_onclick = ViewHolder.get(view,R.id.tutor_onclick);
        // The cover is drawn with 5 dp rounded corners on all sides and centre-cropped.
        XImageLoader.get().load(imagephoto,
                shareModel.getCover().getM().getUrl(),
                new RoundedCornerOption(XDensityUtil.dp2px(5), RoundedCorners.CornerType.ALL,
                ImageView.ScaleType.CENTER_CROP));

        // Status 1 gets the icon_tutoring badge with no number. Any other status gets a rank
        // badge, as handled in the else branch below.
        if (shareModel.getCourse_status() == 1) {
            tutor_status.setBackgroundResource(R.drawable.icon_tutoring);
            tutor_status.setText("");
            // In both branches a requested item shows the tutorialindex_vote label. Only the label
            // for an item not yet requested differs by status.
            if (shareModel.isCourse_wanted()) {
                tutor_onclick.setText(R.string.tutorialindex_vote);
            } else {
                tutor_onclick.setText(R.string.tutorialindex_support);
            }
        } else {
            // Ranks are one-based: position 0 gets the special first-place badge, and position 4,
            // for example, shows "5".
            if (position != 0) {
                tutor_status.setBackgroundResource(R.drawable.icon_tutor);
                tutor_status.setText(position + 1 + "");
            } else {
                tutor_status.setBackgroundResource(R.drawable.icon_tutor_no1);
                tutor_status.setText("");
            }
            if (shareModel.isCourse_wanted()) {
                tutor_onclick.setText(R.string.tutorialindex_vote);
            } else {
                tutor_onclick.setText(R.string.tutorialindex_how_to);
            }
        }
        title_tv.setText(shareModel.getContent());

        final TextView contentView = content_tv;
        final TextView actionView = tutor_onclick;
        // The request count fills the tutorialindex_people_how_to format string and is redrawn in
        // place after a successful request.
        content_tv.setText(XResourcesUtil.getString(R.string.tutorialindex_people_how_to, shareModel.getCourse_wants_count()));
        // The position is stored on the button so the click reads the row the view currently
        // shows, not the one it showed when the listener was first set.
        tutor_onclick.setTag(position);
        // A new listener is set on every bind, which replaces the one from the view's previous
        // row.
        tutor_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Integer tag = (Integer) view.getTag();
                // The item is looked up again through the tag at click time, so its current state
                // decides the branch.
                if (!getItem(tag).isCourse_wanted()) {
                    // The analytics calls and the network request run inside the callback passed
                    // to onLoginIsSuccessClick. mContext is used as the context there and is cast
                    // to Activity in the share branch, so the adapter must be built with an
                    // Activity.
                    UserDataUtil.getInstance().onLoginIsSuccessClick(mContext, new UserDataUtil.UserIsLoginInterface() {
                        @Override
                        public void LoginSuccess() {
                            EventStatisticsUtil.onEvent("clickRequestButtonAtRankingListPage", "shareId", "" + getItem(tag).getShare_id());
                            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("\u6c42\u6559\u699c\u9875\u9762").action("\u70b9\u51fb\u6c42\u6559\u699c\u540c\u6c42").actionParam("opus_id",getItem(tag).getShare_id()).build());
                            UserApi.postTopicWants(mContext, getItem(tag).getShare_id(), new SimpleCallbackResponseHandler() {
                                @Override
                                public void onJsonDataSuccess(JsonElement response) {
                                    // After the server accepts, the model is updated locally so
                                    // the count and label change without a reload. The captured
                                    // views are updated only while they still show this row.
                                    getItem(tag).setCourse_wanted(true);
                                    // The count is raised by one locally instead of being fetched
                                    // again. For example, 12 becomes 13 after one successful
                                    // request.
                                    getItem(tag).setCourse_wants_count(getItem(tag).getCourse_wants_count() + 1);
                                    if (tag.equals(actionView.getTag())) {
                                        contentView.setText(XResourcesUtil.getString(R.string.tutorialindex_people_how_to, getItem(tag).getCourse_wants_count()));
                                        actionView.setText(R.string.tutorialindex_vote);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // The share window is opened for shareModel, the item this listener was
                    // created with.
                    ShareUtil.getInstance().openShareWindow((Activity) mContext, shareModel.getSns_share_entity());
                }
            }
        });

        return view;
    }
}
