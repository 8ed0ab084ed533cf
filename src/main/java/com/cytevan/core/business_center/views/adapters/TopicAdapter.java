/*
 * Binds a list of community topics into RecyclerView rows of two shapes. The default row shows
 * author, counters, time, title, summary, and either a cover, a single image or an image strip.
 * The short-video row is used for topics that carry a short video. The base adapter calls
 * getItemSubViewType to pick the shape, then convert for default rows or onBindSubViewHolder for
 * video rows, and both share bindingTopic for the text and avatar parts. Video rows start playback
 * through the hosting activity's player manager under the group passed to the constructor, and are
 * stopped when they leave the window.
 */
package com.cytevan.core.business_center.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.ActivityVideoPlayerManager;
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.business_center.views.DefaultVideoPlayerSkinLayout;
import com.cytevan.core.business_center.views.viewholder.IVideoHolder;
import com.cytevan.core.business_center.widgets.MTextView;
import com.cytevan.core.business_center.widgets.MyTextUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.Options;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.media.player.VideoBean;
import com.cytevan.media.video.view.VideoPlayerLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopicAdapter extends BaseRecyclerAdapter<TopicModel>{

    /**
     * View type returned for topics with a short video and matched in onCreateSubViewHolder; any
     * other type falls through to the base adapter.
     */
    private static final int ITEM_TYPE_SHORT_VIDEO = 1000;

    /**
     * Context used to create the thumbnail ImageViews added to the image strip in bindingImage.
     */
    public Context mContext;
    /**
     * Side length in pixels of each strip thumbnail and of the strip height: two ninths of the
     * screen width less 50dp, with integer division before the multiply. Example: a 1080px screen
     * with 50dp = 150px gives (930 / 9) * 2 = 103 * 2 = 206.
     */
    private int width = (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp50)) / 9 * 2;
    /**
     * Selects which time is shown: 1 shows the latest response time, and any other value shows the
     * creation time.
     */
    private int timeType;
    /**
     * Player group key passed to the activity's video player manager when checking and starting
     * playback.
     */
    private String videoPlayerGroup;

    public TopicAdapter(Context mContext, List<TopicModel> mData, int timeType, String videoPlayerGroup) {
        // Default rows inflate circlelist_adapter_item through the base adapter; short-video rows
        // inflate their own layout in onCreateSubViewHolder.
        super(mContext, mData, R.layout.circlelist_adapter_item);

        this.mContext = mContext;
        this.timeType = timeType;
        this.videoPlayerGroup = videoPlayerGroup;
    }

    /**
     * Fills the author, counter, time, title, summary and review-status views of a row. Both row
     * shapes call it, so both layouts must contain every id looked up here.
     */
    private void bindingTopic(View convertView, final TopicModel topic, int position){

        UserAvatarView ivAvatar = (UserAvatarView) ViewHolder.get(convertView, R.id.iv_circlelist_adapter_item_avatar);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_circlelist_adapter_item_nickname);
        TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tv_circlelist_adapter_item_title);
        TextView tvComment = (TextView) ViewHolder.get(convertView, R.id.tv_circlelist_adapter_item_comment_count);
        MTextView tvDesc = (MTextView) ViewHolder.get(convertView, R.id.tv_circlelist_adapter_item_summary);
        TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.tv_circlelist_adapter_item_time);
        View vLine = ViewHolder.get(convertView, R.id.tv_circlelist_line);
        TextView tvStatusView = (TextView)ViewHolder.get(convertView, R.id.tvStatusReviewing);
        TextView tvChakan = (TextView)ViewHolder.get(convertView, R.id.tv_circlelist_adapter_item_view_count);

        // The summary color is set on every bind because recycled rows reuse the same view.
        tvDesc.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));

        // Hides the divider under the last row only; it is set both ways because a recycled view
        // may carry the other state.
        if(position == getCount() - 1) {
            vLine.setVisibility(View.GONE);
        }else {
            vLine.setVisibility(View.VISIBLE);
        }

        /**
         * 头像设置头像和大V标识，同时设置点击事件
         */
        ivAvatar.setAvatar(topic.getAuthor().getAvatar().getM().getUrl(),
                topic.getAuthor().getVerified_type(),UserAvatarView.MaskSize.normal);

        /**
         * 点赞和回复数目设置两个空格的间距
         */
        tvComment.setText("  "+topic.getComment_count());

        /**
         * 显示名
         */
        tvName.setText(topic.getAuthor().getNickname());

        /**
         * 时间
         */
        if(timeType == 1){
            tvTime.setText(TimeUtil.getTimeString((long) topic.getLatest_response_time()));
        }
        else {
            tvTime.setText(TimeUtil.getTimeString(topic.getCreate_time()));
        }

        /**
         * 标题
         */
        if(XTextUtil.isNotEmpty(topic.getTitle())) {
            tvTitle.setVisibility(View.VISIBLE);
        }else {
            tvTitle.setVisibility(View.GONE);
        }
        tvTitle.setText(MyTextUtil.replace( topic.getTitle(),tvTitle));

        tvChakan.setText("  "+topic.getView_count());

        /**
         * 摘要
         */
        if(!XTextUtil.isEmpty(topic.getSummary())) {
            tvDesc.setLines(3);
            tvDesc.setRealheight(false);
            tvDesc.setMText(MyTextUtil.replace(topic.getSummary(), tvDesc));
            tvDesc.setVisibility(View.VISIBLE);
        }else {
            tvDesc.setVisibility(View.GONE);
        }

        // A status of -2 shows the reviewing label; any other status hides it.
        if(topic.getStatus() == -2){
            tvStatusView.setVisibility(View.VISIBLE);
        }
        else{
            tvStatusView.setVisibility(View.GONE);
        }

        // Tapping the avatar opens the user details route for the author's uid; the cast requires
        // the adapter's context to be an Activity.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteProxy.goActivity((Activity) getContext(),"lorroro://user_details?uid="+topic.getAuthor().getUid());
            }
        });
    }

    /**
     * Chooses one of three image layouts: the front cover when its URL is set, a horizontal strip
     * when there are two or more images, or else a single image sized like the cover. With no
     * cover and no images, both views are hidden.
     */
    private void bindingImage(View convertView, final TopicModel topic) {

        final ImageView ivImage = (ImageView) ViewHolder.get(convertView, R.id.iv_circlelist_adapter_item_cover);
        LinearLayout ll = (LinearLayout) ViewHolder.get(convertView, R.id.ll_circlelist_adapter_item_imgs);

        /**
         * 大图
         */
        if(!XTextUtil.isEmpty(topic.getFront_cover().getM().getUrl())) {
            ll.setVisibility(View.GONE);
            // The width follows the cover's width-to-height ratio at a fixed 150dp height; for
            // example, a 300 by 150 cover gives a width of 2 × 150dp. A zero width or height falls
            // back to a 150dp square, avoiding a division by zero.
            if (topic.getFront_cover().getM().getWidth() != 0 && topic.getFront_cover().getM().getHeight() != 0) {
                int p = (int) ((topic.getFront_cover().getM().getWidth() / topic.getFront_cover().getM().getHeight()) * XDensityUtil.dp2px(150));
                android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(p, XDensityUtil.dp2px(150));
                ivImage.setLayoutParams(lp);
            } else {
                android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(XDensityUtil.dp2px(150), XDensityUtil.dp2px(150));
                ivImage.setLayoutParams(lp);
            }
            XImageLoader.get().load(ivImage, topic.getFront_cover().getM().getUrl());
            ivImage.setVisibility(View.VISIBLE);
        } else {
            if(topic.getImages().size() > 1){
                ivImage.setVisibility(View.GONE);
                ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width));
                // Old thumbnails are removed first because a recycled row still holds the children
                // of the topic it showed before.
                ll.removeAllViews();
                ll.setVisibility(View.VISIBLE);
                for (int i = 0; i <= topic.getImages().size() - 1; i++) {
                    android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
                    lp.rightMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp5);
                    ImageView iv = new ImageView(mContext);
                    iv.setLayoutParams(lp);
                    XImageLoader.get().load(iv, topic.getImages().get(i).getM().getUrl());
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ll.addView(iv);
                    // The loop stops after the fourth thumbnail, and if more than four images
                    // exist a half-size "more" icon follows them. Example: six images give four
                    // thumbnails plus the icon, while exactly four give four thumbnails and no
                    // icon.
                    if(i == 3){
                        if(topic.getImages().size() > 4){
                            ImageView iv1 = new ImageView(mContext);
                            iv1.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));
                            iv1.setImageResource(R.drawable.ico_topic_more_img);
                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            ll.addView(iv1);
                        }
                        break;
                    }
                }
            }else {
                ll.setVisibility(View.GONE);
                // With zero images nothing is shown; a single image is sized exactly like the
                // cover branch above.
                if(topic.getImages().size()==0){
                    ivImage.setVisibility(View.GONE);
                }
                else {
                    if (topic.getImages().get(0).getM().getWidth() != 0 && topic.getImages().get(0).getM().getHeight() != 0) {
                        int p = (int) ((topic.getImages().get(0).getM().getWidth() / topic.getImages().get(0).getM().getHeight()) * XDensityUtil.dp2px(150));
                        android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(p, XDensityUtil.dp2px(150));
                        ivImage.setLayoutParams(lp);
                    } else {
                        android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(XDensityUtil.dp2px(150), XDensityUtil.dp2px(150));
                        ivImage.setLayoutParams(lp);
                    }
                    XImageLoader.get().load(ivImage, topic.getImages().get(0).getM().getUrl());
                    ivImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sizes the video player to the row, loads the cover as the skin background, then wires taps
     * to play or to open the topic. It does nothing when the topic has no short video.
     */
    private void bindingVideo(View convertView, final TopicModel model) {

        if (model.getShortVideo() == null) return;
        final VideoModel videoModel = model.getShortVideo();
        VideoPlayerLayout ivImage = (VideoPlayerLayout) ViewHolder.get(convertView, R.id.vPlayerLayout);
        DefaultVideoPlayerSkinLayout vSkin = (DefaultVideoPlayerSkinLayout) ViewHolder.get(convertView, R.id.vSkinLayout);

        // 15dp of padding on each side is subtracted from the screen width to get the available
        // cell width.
        int paddingLr = convertView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp15);

        // Fit the video to the cell width; taller-than-wide videos are capped to a square height
        double cellWith = XScreenUtil.getScreenWidth() - 2 * paddingLr;
        double cellHeight = videoModel.getHeight() * 1.0 / videoModel.getWidth() * cellWith;
        // Example: a 1080px screen with 15dp = 45px gives a cell width of 990. A 1280 by 720 video
        // gets height 556, while a 720 by 1280 video would be 1760 tall, so it becomes 990 tall
        // and 720 / 1280 × 990 = 556 wide.
        if (cellHeight > cellWith) {
            double scaledWidth = videoModel.getWidth() * 1.0 / videoModel.getHeight() * cellWith;
            cellHeight = cellWith;
            cellWith = scaledWidth;
        }
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        layoutParams.width = (int) cellWith;
        layoutParams.height = (int) cellHeight;
        ivImage.setLayoutParams(layoutParams);
        // The cover is requested at the same size as the player so it fills the laid-out area.
        vSkin.setBackground(model.getShortVideo().getCover().getM().getUrl(),
                Options.getOverride(layoutParams.width, layoutParams.height));

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback starts only when the first video item has a URL, the hosting activity
                // supplies a player manager, and this player is not already playing in the group;
                // in that case the click ends after play.
                Activity activity = XViewUtil.getViewActivity(v);
                if (XUtil.isNotEmpty(videoModel.getItems())
                        && XTextUtil.isNotEmpty(videoModel.getItems().get(0).getUrl())
                        & activity instanceof IActivityVideoPlayerManagerProvider) {
                    IActivityVideoPlayerManagerProvider provider = (IActivityVideoPlayerManagerProvider) activity;
                    ActivityVideoPlayerManager manager = provider.provideManager();
                    String group = videoPlayerGroup;
                    VideoPlayerLayout tVideoPlayerLayout = (VideoPlayerLayout) v;
                    if (!manager.isPlaying(group, tVideoPlayerLayout)) {
                        provider.provideManager().play(videoPlayerGroup, tVideoPlayerLayout,
                                new VideoBean(videoModel.getItems().get(0).getUrl(), "", 2));
                        return;
                    }
                }
                // Any other tap, including one on a video that is already playing, opens the
                // topic's route, but only when its status is 1.
                if (model.status == 1) {
                    RouteProxy.goActivity(activity, model.getApp_route());
                }
            }
        });
    }

    @Override
    public int getItemSubViewType(int position) {
        // A non-null short video is what selects the video row; onBindSubViewHolder relies on this
        // when it calls getShortVideo without a null check.
        if (getItem(position).getShortVideo()!=null) {
            return ITEM_TYPE_SHORT_VIDEO;
        }
        return super.getItemSubViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        if (viewType==ITEM_TYPE_SHORT_VIDEO) {
            return new ShortVideoViewHolder2(getInflater().inflate(R.layout.item_short_video_topic_in_posted_list, parent, false));
        }
        return super.onCreateSubViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops playback of a video row through the activity's manager as the row leaves the
        // window, only when the row's context provides a manager.
        if (holder instanceof ShortVideoViewHolder2&&holder.itemView.getContext()instanceof IActivityVideoPlayerManagerProvider) {
            ShortVideoViewHolder2 shortVideoViewHolder = (ShortVideoViewHolder2) holder;
            ((IActivityVideoPlayerManagerProvider)holder.itemView.getContext()).provideManager().stop(shortVideoViewHolder.videoPlayerLayout);
        }
    }

    @Override
    public void convert(View convertView, TopicModel topic, int position) {

        // A null topic is skipped, leaving the row showing whatever it was last bound to.
        if (topic !=null) {
            bindingTopic(convertView, topic, position);
            bindingImage(convertView, topic);
        }
    }

    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder holder, TopicModel topic, int position) {
        super.onBindSubViewHolder(holder, topic, position);
        if (holder instanceof ShortVideoViewHolder2) {
            ShortVideoViewHolder2 shortVideoViewHolder = (ShortVideoViewHolder2) holder;
            // The holder's video bean is rebuilt on each bind from the first item, or cleared when
            // there are no items, so enablePlayVideo reflects the current topic rather than a
            // recycled one.
            if (!topic.getShortVideo().getItems().isEmpty()) {
                shortVideoViewHolder.videoBean =  new VideoBean(topic.getShortVideo().getItems().get(0).getUrl(), "", 2);
            } else {
                shortVideoViewHolder.videoBean = null;
            }
            bindingTopic(holder.itemView, topic, position);
            bindingVideo(holder.itemView, topic);
        }
    }


    /**
     * Holder for short-video rows that exposes its player and current video to IVideoHolder
     * callers; configSkin runs once, when the holder is created.
     */
    static class ShortVideoViewHolder2 extends RecyclerView.ViewHolder implements IVideoHolder {
        private VideoPlayerLayout videoPlayerLayout;
        private VideoBean videoBean;

        public ShortVideoViewHolder2(View itemView) {
            super(itemView);
            videoPlayerLayout = itemView.findViewById(R.id.vPlayerLayout);
            videoPlayerLayout.configSkin();
        }

        @Override
        public boolean enablePlayVideo() {
            // Playable only when a bean was set at bind time and its URL is non-empty.
            return videoBean!=null&&XTextUtil.isNotEmpty(videoBean.getUrl());
        }

        @Nullable
        @Override
        public VideoBean getTargetVideoBean() {
            return videoBean;
        }

        @NotNull
        @Override
        public VideoPlayerLayout getVideoPlayerLayout() {
            return videoPlayerLayout;
        }
    }

}
