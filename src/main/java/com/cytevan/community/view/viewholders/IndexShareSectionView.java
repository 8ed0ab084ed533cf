/*
 * Binds one shared work in the feed as a square cover card with the author's avatar, the author's
 * name, a video badge and a collect button. Binding fills the card from the ShareModel and wires
 * its clicks. A collect click goes through toggleCollect, which passes a login check and then
 * flips the model's collected flag and count, sends the change to the server and updates the
 * button and count text in place. Every card reuses the SmallBang effect attached to the host
 * window at construction for the collect animation. The square size is computed once per section
 * view from the screen width.
 */
package com.cytevan.community.view.viewholders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.combine.CombineSectionView;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.smallbang.SmallBang;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class IndexShareSectionView extends CombineSectionView<ShareModel> {

    /**
     * Attached once to the activity window and reused to animate each new collect.
     */
    private SmallBang smallBang;
    /**
     * Two columns with 28dp of total gaps; a 1080px screen at density 3 gives (1080 − 84) / 2 =
     * 498px.
     */
    private int imageSize = (XScreenUtil.getScreenWidth() - XDensityUtil.dp2px(28)) / 2;

    public IndexShareSectionView(Context mContext, String section) {
        super(mContext, section);
        // Requires an Activity context, because the cast throws for any other context.
        smallBang = SmallBang.attach2Window((Activity) getContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(getContext(), R.layout.indexbest_item, null);
        return new RecyclerArrayAdapter.MyHolder(view);
    }

    @Override
    public void onViewRecycled() {
    }

    @Override
    public void onBindViewHolder(View view, final ShareModel data, int position) {
        ImageView iv_indexbestadapter_image = ViewHolder.get(view, R.id.iv_indexbestadapter_image);
        final ImageView iv_indexbestadapter_collect = ViewHolder.get(view, R.id.iv_indexbestadapter_collect);
        ImageView iv_indexbestadapter_video = ViewHolder.get(view, R.id.iv_indexbestadapter_video);
        UserAvatarView riv_indexbestadapter_userimage = ViewHolder.get(view, R.id.riv_indexbestadapter_userimage);
        TextView tv_indexbestadapter_username = ViewHolder.get(view, R.id.tv_indexbestadapter_username);
        final TextView tv_indexbestadapter_collect = ViewHolder.get(view, R.id.tv_collect);

        // A null model leaves the recycled card's previous contents and listeners untouched.
        if (data != null) {
            ViewGroup.LayoutParams layoutParams = iv_indexbestadapter_image.getLayoutParams();
            // Width and height both take imageSize, so the cover is square whatever the source
            // image is.
            layoutParams.height = layoutParams.width = imageSize;
            iv_indexbestadapter_image.setLayoutParams(layoutParams);

            XImageLoader.get().load(iv_indexbestadapter_image,
                    data.getCover().getM().getUrl(),
                    new RoundedCornerOption(
                            XDensityUtil.dp2px(5),
                            RoundedCorners.CornerType.TOP,
                            ImageView.ScaleType.CENTER_CROP
                    )
            );

            riv_indexbestadapter_userimage.setPlaceholder(R.drawable.rounded_bg);
            riv_indexbestadapter_userimage.setAvatar(data.getUser().getAvatar().getM().getUrl(),
                    "",
                    data.getUser().getVerified_type(),
                    UserAvatarView.MaskSize.small);
            // The badge shows whenever video_url is non-null, even when it is an empty string.
            if (data.video_url == null) {
                iv_indexbestadapter_video.setVisibility(View.GONE);
            } else {
                iv_indexbestadapter_video.setVisibility(View.VISIBLE);
            }
            tv_indexbestadapter_username.setText(data.getUser().getNickname());
            riv_indexbestadapter_userimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes to the author's profile by appending the user's uid to a fixed
                    // user-details route.
                    RouteProxy.goActivity((Activity) getContext(), "lorroro://user_details?uid=" + data.getUser().getUid());
                }
            });

            // A count of zero or below shows an empty label instead of "0", while 3 shows "3"; the
            // ternary yields an Object that the + "" turns into text.
            tv_indexbestadapter_collect.setText((data.getCollect_count() > 0 ? data.getCollect_count() : "") + "");
            XViewUtil.expandViewTouchDelegate(iv_indexbestadapter_collect, XDensityUtil.dp2px(45));
            // The icon's selected state mirrors the model's collected flag, which toggleCollect
            // flips.
            iv_indexbestadapter_collect.setSelected(data.isCollected());
            iv_indexbestadapter_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onUMEvent("clickCollectButtonOnOpusList");
                    toggleCollect(data, iv_indexbestadapter_collect, tv_indexbestadapter_collect);
                }
            });
        }

    }

    /**
     * The views are passed in so that the login callback can refresh this card's icon and count
     * directly after changing the shared model.
     */
    private void toggleCollect(final ShareModel data, final ImageView iv_indexbestadapter_collect, final TextView tv_indexbestadapter_collect) {
        // The flip happens only inside the login-success callback; UserDataUtil decides when that
        // callback runs.
        UserDataUtil.getInstance().onLoginIsSuccessClick(getContext(), new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                if (data != null) {
                    if (data.isCollected()) {
                        data.setCollected(false);
                        // The model and icon change locally right away. The server call gets a
                        // null callback, so nothing here reacts to its outcome.
                        data.setCollect_count(data.getCollect_count() - 1);
                        UserApi.deleteCollectShare(getContext(), data.getShare_id(), null);
                        iv_indexbestadapter_collect.setSelected(false);
                    } else {
                        data.setCollected(true);
                        data.setCollect_count(data.getCollect_count() + 1);
                        UserApi.postCollectShare(getContext(), data.getShare_id(), null);
                        iv_indexbestadapter_collect.setSelected(true);
                        // Only collecting, and not uncollecting, plays the burst animation and
                        // sends the extra event.
                        smallBang.bang(iv_indexbestadapter_collect, null);

                        EventStatisticsUtil.onUMEvent("clickCollectOpusOnRecommendPage");
                    }
                    // Refreshes the count with the same rule as binding; for example, uncollecting
                    // from 1 leaves 0, which shows blank.
                    tv_indexbestadapter_collect.setText((data.getCollect_count() > 0 ? data.getCollect_count() : "") + "");
                }

            }
        });
        // This page hit is logged on every click, whatever the outcome of the login check.
        UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("美图Feed流")
                .action("点击收藏")
                .pageParam("小编推荐")
                .build();
        EventStatisticsUtil.onPageHit(userTrackerModel);
    }
}
