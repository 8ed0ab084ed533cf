/*
 * Renders an opus detail page as one RecyclerView whose rows are a cover (still image or looping
 * video), the author profile, optional comments, recommended goods, an activity banner, course
 * suggestions and up to eight similar opuses between a header and a footer. rebuildItems turns the
 * current ShareModel, comment count and goods list into the itemTypes list, which getItemCount,
 * getItemViewType and onBindViewHolder all read, so data setters rebuild or patch that list before
 * notifying. The cover holder hands its video view to the adapter, and the host drives playback on
 * a single TXVodPlayer through playVideo, pauseVideo, resumeVideo and releaseVideo. Follow,
 * collect, comment and guide-box actions go to an OpusOperationsListener, and banner and
 * reference-tag values for statistics are stored in OpusDetailEventStatisticsHelper keyed by opus
 * id.
 */
package com.cytevan.views.adapters;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.activity.ShareSearchResultActivity;
import com.cytevan.activity.SharesDetailActivity;
import com.cytevan.community.activitys.SeekOpusTutorialActivity;
import com.cytevan.community.view.adapters.OpusRelativeProductAdapter;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.domain.bean.GuideBoxBean;
import com.cytevan.core.business_center.factorys.RecruitmentSlotUtil;
import com.cytevan.core.business_center.model.pojo.GuideBoxPojo;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.TagModel;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.NotchInScreenHelper;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.business_center.widgets.ClickPreventableTextView;
import com.cytevan.core.business_center.widgets.GuideBoxView;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.business_center.widgets.UserNameView;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.core.support.widgets.smallbang.SmallBang;
import com.cytevan.job.view.activity.CompanyDetailActivity;
import com.cytevan.job.view.activity.ResumeDetailActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.views.OpusSimpleCommentView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OpusDetailAdapter extends RecyclerView.Adapter {
    public static final String TAG = "OpusDetailAdapter";

    /**
     * Row type codes stored in itemTypes; all sit below 100 except SIMILAR_OPUS, whose rows are
     * stored as SIMILAR_OPUS plus the similar-opus index, so getItemViewType and
     * getOpusPositionByRecyclerViewPosition tell them apart by the 100 threshold.
     */
    public static final int COVER = 91;
    public static final int USER_PROFILE = 92;
    public static final int COMMENTS = 93;
    public static final int ACTIVITY_BANNER = 94;
    public static final int SIMILAR_COURSE = 95;
    public static final int SIMILAR_OPUS_HEADER = 96;
    public static final int SIMILAR_OPUS = 9700;
    public static final int SIMILAR_OPUS_FOOTER = 98;
    public static final int RECOMMEND_GOODS = 99;

    private LayoutInflater inflater;
    private Context context;

    /**
     * One entry per row in display order; a similar-opus row holds 9700 plus its index (for
     * example 9702 for the third similar opus) rather than the bare type code.
     */
    private ArrayList<Integer> itemTypes = new ArrayList<>();

    private ShareModel share;
    /**
     * Comments drawn in the comments row; setComments replaces the whole list rather than
     * appending to it.
     */
    private List<CommentModel> comments = new ArrayList<>();
    /**
     * Stays empty until setRecommendGoods receives a non-empty list; rebuildItems adds the goods
     * row only while this holds items.
     */
    private List<GoodsModel> recommendGoods = new ArrayList<>();

    /**
     * One player for the whole adapter, created in the constructor and reused across every cover
     * rebind.
     */
    private TXVodPlayer player;
    /**
     * Set by bindVideo to the bound cover's video view; the playback methods do nothing while it
     * is null, so playback can only begin after a cover with a video URL has been bound.
     */
    private TXCloudVideoView videoView;

    /**
     * Only setOpus assigns this, so for an adapter built by the constructor alone it stays null,
     * and logs, statistics keys and listener calls then carry null.
     */
    private String opusId;

    Activity activity;
    SmallBang smallBang;

    /**
     * The running fade-out of the volume icon, kept so the next tap can cancel it before starting
     * a fresh fade.
     */
    ObjectAnimator fadeAnimator;

    /**
     * Most recently created cover holder; playVideo's event listener and the volume toggle reach
     * the loading bar and volume icon through this field.
     */
    private CoverViewHolder coverHolder;

    /**
     * Starts muted; releaseVideo forces it back to true, so the next playVideo starts silent.
     */
    private boolean mute = true;

    /**
     * Cached cover height in pixels and cover URL, shared by bindCover and bindVideo, so a rebind
     * with unchanged values skips resetting layout params and reloading the image.
     */
    private int coverHeight;
    private String coverUrl = "";

    /**
     * Set once the banner row or cover row has been bound and never cleared; the send*Event
     * methods record statistics only after the matching bind.
     */
    private boolean bannerBound;
    private boolean referenceBound;

    private static String pageName = "美图详情";
    public static final String SHARE_DETAIL_KEY = "SHARE_DETAIL_KEY";

    OpusOperationsListener listener;

    /**
     * The context is cast to Activity here and again for SmallBang, so only an Activity works; the
     * first rebuildItems already yields the cover and profile rows.
     */
    public OpusDetailAdapter(Context context, ShareModel share) {
        this.context = context;
        this.share = share;
        activity = (Activity) this.context;
        inflater = LayoutInflater.from(context);
        player = createPlayer();
        smallBang = SmallBang.attach2Window((Activity) this.context);
        rebuildItems();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout; COVER also stores the holder in coverHolder for the
        // playback callbacks.
        switch (viewType) {
            case COVER:
                coverHolder = new CoverViewHolder(inflater.inflate(R.layout.opus_detail_item_cover, parent, false));
                return coverHolder;

            case USER_PROFILE:
                return new UserProfileViewHolder(inflater.inflate(R.layout.opus_detail_item_user_profile, parent, false));

            case COMMENTS:
                return new CommentsViewHolder(inflater.inflate(R.layout.opus_detail_item_comments, parent, false));

            case ACTIVITY_BANNER:
                return new ActivityBannerViewHolder(inflater.inflate(R.layout.opus_detail_item_activity_banner, parent, false));

            case RECOMMEND_GOODS:
                return new RecommendGoodsViewHolder(inflater.inflate(R.layout.opus_detail_item_activity_goods, parent, false));

            case SIMILAR_COURSE:
                return new SimilarCourseViewHolder(inflater.inflate(R.layout.opus_detail_item_similar_course, parent, false));

            case SIMILAR_OPUS_HEADER:
                return new SimilarOpusHeaderViewHolder(inflater.inflate(R.layout.opus_detail_item_similar_opus_header, parent, false));

            case SIMILAR_OPUS:
                return new SimilarOpusViewHolder(inflater.inflate(R.layout.similar_opus_item, parent, false));

            case SIMILAR_OPUS_FOOTER:
                return new SimilarOpusFooterViewHolder(inflater.inflate(R.layout.opus_detail_item_similar_opus_footer, parent, false));

            // Unknown codes return null, so itemTypes may only hold the codes handled above;
            // getItemViewType folds every value above 100 to SIMILAR_OPUS first.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders fall through with nothing to bind because their layouts are
        // static.
        if (holder instanceof CoverViewHolder) {
            ((CoverViewHolder) holder).bindView();

        } else if (holder instanceof SimilarOpusViewHolder) {
            // Converts the list position to an index into getSimilar_shares; with itemTypes [91,
            // 92, 96, 9700, 9701, 98], position 4 holds 9701 and gives index 1.
            int opusPosition = getOpusPositionByRecyclerViewPosition(position);

            ShareModel share = this.share.getSimilar_shares().get(opusPosition);

            ((SimilarOpusViewHolder) holder).bindSimilarOpus(share, position);

        } else if (holder instanceof UserProfileViewHolder) {
            ((UserProfileViewHolder) holder).bindView();

        } else if (holder instanceof ActivityBannerViewHolder) {
            ((ActivityBannerViewHolder) holder).bindView();

        } else if (holder instanceof CommentsViewHolder) {
            ((CommentsViewHolder) holder).bindView();

        } else if (holder instanceof SimilarCourseViewHolder) {
            ((SimilarCourseViewHolder) holder).bindView();

        } else if (holder instanceof RecommendGoodsViewHolder) {
            ((RecommendGoodsViewHolder) holder).bindView();

        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled cover pauses its render view and the shared player and drops this opus's
        // reference-tag value from the statistics helper; the videoView field keeps pointing at
        // this view until another cover is bound.
        if (holder instanceof CoverViewHolder) {
            CoverViewHolder coverViewHolder = (CoverViewHolder) holder;
            coverViewHolder.videoView.onPause();
            pauseVideo();
            coverViewHolder.recycled();
        } else if (holder instanceof ActivityBannerViewHolder) {
            ((ActivityBannerViewHolder) holder).recycled();
        }
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = itemTypes.get(position);
        // Folds 9700 plus index back to SIMILAR_OPUS so all similar-opus rows share one view type
        // and one holder pool.
        return type > 100 ? SIMILAR_OPUS : type;
    }

    /**
     * Rebuilds the row list from scratch; nothing here tells the RecyclerView, so callers must
     * follow with a notify call.
     */
    private void rebuildItems() {
        itemTypes.clear();
        itemTypes.add(COVER);
        itemTypes.add(USER_PROFILE);

        // Without an opus only the cover and profile rows exist, and both of their binds return
        // early on a null share.
        if (share == null) return;

        if (share.getComment_count() > 0) {
            itemTypes.add(COMMENTS);
        }

        // Goods sit directly after comments, or directly after the profile when there are no
        // comments, the same slot setRecommendGoods inserts into.
        if (recommendGoods.size() != 0) {
            itemTypes.add(RECOMMEND_GOODS);
        }

        if (share.activity_banner != null) {
            itemTypes.add(ACTIVITY_BANNER);
        }

        // One course row serves both cases; SimilarCourseViewHolder prefers corresponding_course
        // over the similar list.
        if (null != share.corresponding_course || !share.getSimilar_courses().isEmpty()) {
            itemTypes.add(SIMILAR_COURSE);
        }

        List<ShareModel> similar_opus = share.getSimilar_shares();
        if (similar_opus.size() > 0) {
            itemTypes.add(SIMILAR_OPUS_HEADER);
        }
        // At most eight similar opuses are listed: indices 0 to 7 are added and the loop stops at
        // index 8, so ten similar shares still give eight rows.
        for (int i = 0; i < similar_opus.size(); i++) {
            if (i > 7) break;
            itemTypes.add(SIMILAR_OPUS + i);
        }

        if (similar_opus.size() > 0) {
            itemTypes.add(SIMILAR_OPUS_FOOTER);
        }
    }


    /**
     * Starts the opus video in videoView; it does nothing until bindVideo has set that view, and
     * it reaches the loading bar through coverHolder.
     */
    public void playVideo() {
        if (null == share) {
            return;
        }

        XLogUtil.log().i("opus id = " + opusId + "================ play : " + share.getVideo_url());

        if (null == videoView) {
            XLogUtil.log().i("mVideoView == null,return!");
            return;
        }
        // Mute state, target view and listener are reapplied on every call; the new listener
        // replaces the one from an earlier call.
        player.setMute(isMute());
        player.setPlayerView(videoView);
        player.setPlayListener(new ITXLivePlayListener() {

            @Override
            public void onPlayEvent(int i, Bundle bundle) {

                // 2004: playback started, 2006: playback ended (restart to loop)
                if (i == 2004) {
                    coverHolder.loadingBar.setVisibility(View.GONE);
                } else if (i == 2006) {
                    coverHolder.loadingBar.setVisibility(View.VISIBLE);
                    player.startPlay(share.getVideo_url());
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });


        // A player that is already playing is left alone, so a repeated call does not restart the
        // video from the beginning.
        if (!player.isPlaying()) {
            coverHolder.loadingBar.setVisibility(View.VISIBLE);
            player.startPlay(share.getVideo_url());
        }
    }

    /**
     * Pauses both the player and the render view; like resume and release it is a no-op before a
     * video cover has been bound.
     */
    public void pauseVideo() {
        if (null == share) {
            return;
        }
        XLogUtil.log().i("opus id = " + opusId + "================ pauseVideo : " + share.getVideo_url());

        if (null != videoView) {
            player.pause();
            videoView.onPause();
        }
    }

    /**
     * Continues from the paused position rather than starting a new play; bindVideo calls this
     * whenever the player is not playing.
     */
    public void resumeVideo() {
        if (null == share) {
            return;
        }
        XLogUtil.log().i("opus id = " + opusId + "================ resume : " + share.getVideo_url());

        if (null != videoView) {
            player.resume();
            videoView.onResume();
        }
    }

    public void releaseVideo() {
        if (null == share) {
            return;
        }
        XLogUtil.log().i("opus id = " + opusId + "================ releaseVideo : " + share.getVideo_url());

        if (null != videoView) {
            // Mute is reset first so the next playVideo applies the muted state; stopPlay(false)
            // then ends playback and the render view is destroyed.
            setIsMute(true);
            player.stopPlay(false);
            videoView.onDestroy();
        }
    }

    /**
     * Shows the tutorial dialog and rebinds the profile row, which sits at index 1 in every list
     * rebuildItems produces.
     */
    public void onPostTopicWantSuccess() {
        showTutorialDialog();
        notifyItemChanged(itemTypes.indexOf(USER_PROFILE));
    }

    /**
     * A count change can add or remove the comments row, hence the full rebuild and
     * notifyDataSetChanged instead of a single item update.
     */
    public void setCommentCount(int count) {
        if (null != share) {
            share.setComment_count(count);
            rebuildItems();
            notifyDataSetChanged();
        }
    }

    /**
     * Only the loaded comments are emptied; the row stays while the comment count is above zero,
     * and its bind then hides the comment block.
     */
    public void clearComments() {
        comments.clear();

        rebuildItems();

        notifyDataSetChanged();
    }

    public void setComments(List<CommentModel> comments) {
        // The caller's list is kept by reference, so later changes to it appear on the next bind.
        this.comments = comments;

        rebuildItems();

        notifyDataSetChanged();
    }

    /**
     * Replaces the opus and rebuilds rows without notifying, so the screen changes only after a
     * later notify; a null share fails at getShare_id.
     */
    public void setOpus(ShareModel share) {
        this.share = share;
        this.opusId = share.getShare_id();
        rebuildItems();
    }

    /**
     * Adds or refreshes the goods row with single-item notifications instead of a full rebuild.
     */
    public void setRecommendGoods(@Nullable List<GoodsModel> goods) {

        // Null or empty input leaves any earlier goods and the row list untouched.
        if (goods == null || goods.isEmpty()) {
            return;
        }

        // With only the cover and profile rows listed there is no index 2 to inspect, so the goods
        // are ignored and not even stored for a later rebuild.
        if (itemTypes.size() < 3) {
            return;
        }
        this.recommendGoods = goods;

        // A goods row already listed only shows the new goods.
        if (itemTypes.contains(RECOMMEND_GOODS)) {
            notifyItemChanged(itemTypes.indexOf(RECOMMEND_GOODS));
            return;
        }
        // Goods go directly under the comments row when it is present, else directly under the
        // profile; [91, 92, 93, 96, ...] becomes [91, 92, 93, 99, 96, ...].
        if (itemTypes.get(2) == COMMENTS) {
            itemTypes.add(3, RECOMMEND_GOODS);
        } else {
            itemTypes.add(2, RECOMMEND_GOODS);
        }
        notifyItemInserted(itemTypes.indexOf(RECOMMEND_GOODS));
    }


    /**
     * Skips the dialog when the activity is finishing; the dialog's secondary button logs an event
     * and opens the tutorial page.
     */
    private void showTutorialDialog() {
        final Activity activity = this.activity ;
        if (activity.isFinishing()) {
            return;
        }
        XAlertDialogUtil.myAlertDialog(
                activity,
                XResourcesUtil.getString(R.string.share_course_asked),
                XResourcesUtil.getString(R.string.share_course_asked_title),
                XResourcesUtil.getString(com.cytevan.push.R.string.ok),
                null,
                XResourcesUtil.getString(R.string.share_how_to_rank),
                () -> {
                    EventStatisticsUtil.onUMEvent("clickTutorialButtonOnToast");
                    SeekOpusTutorialActivity.goActivity(activity);
                });
    }

    /**
     * Holds the cover image, the video surface, the loading bar, the volume icon, the reference
     * tag and the two notch corner icons of the first row.
     */
    public class CoverViewHolder extends RecyclerView.ViewHolder {
        TextView referenceTagView;
        ImageView coverImage;
        TXCloudVideoView videoView;
        ProgressBar loadingBar;
        ImageView volumeIcon;
        ImageView topLeftIcon;
        ImageView topRightIcon;

        public CoverViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_opus_cover);
            referenceTagView = (TextView) itemView.findViewById(R.id.tv_reference_tag);
            videoView = (TXCloudVideoView) itemView.findViewById(com.cytevan.job.R.id.video_view);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.pb_video_loading);
            volumeIcon = (ImageView) itemView.findViewById(R.id.iv_volume_icon);
            topLeftIcon = (ImageView) itemView.findViewById(R.id.ivTopLeft);
            topRightIcon = (ImageView) itemView.findViewById(R.id.ivTopRight);
        }

        /**
         * The reference tag is marked bound even when the opus is still null, so
         * sendReferenceTagEvent may then record a null reference.
         */
        public void bindView() {
            referenceBound = true;
            if (null == share) {
                return;
            }

            // Opuses with a video URL take the video path, which also loads the cover image under
            // the video; only image opuses show the reference tag.
            if (!XTextUtil.isEmpty(share.getVideo_url()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bindVideo(this);
            } else {
                videoView.setVisibility(View.GONE);
                bindCover(this);
                bindReferenceTag(this);
            }

            // The two corner icons appear only on screens the helper reports as notched.
            if (NotchInScreenHelper.INSTANCE.hasNotch()) {
                topLeftIcon.setVisibility(View.VISIBLE);
                topRightIcon.setVisibility(View.VISIBLE);
            } else {
                topLeftIcon.setVisibility(View.GONE);
                topRightIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Drops this opus's reference-tag statistics value when the cover row leaves the screen.
         */
        public void recycled() {
            OpusDetailEventStatisticsHelper.getInstance().clearReferenceTagValueByOpusId(opusId);
        }
    }

    /**
     * 作品封面
     */
    private void bindCover(CoverViewHolder holder) {
        // Sizes and loads the cover image and sets its tap handler; the coverHeight and coverUrl
        // caches keep rebinds from redoing layout and image loads.
        ImageView coverImage = holder.coverImage;

        //设置作品封面高度
        int height = (int) (XScreenUtil.getScreenWidth() * (((share.getCover().getL().getHeight()) / (share.getCover().getL().getWidth()))));
        // The height keeps the cover's aspect ratio at full screen width: an 800 by 1600 cover on
        // a 1080-pixel-wide screen gives 1080 * 2 = 2160, and new layout params are set only when
        // that value changes.
        if (coverHeight != height) {
            coverHeight = height;
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(XScreenUtil.getScreenWidth(), height);
            coverImage.setLayoutParams(layoutParams);
        }

        //设置封面图片
        String coverUrl = share.getCover().getL().getUrl();
        // An unchanged URL skips the reload, so rebinding the same opus does not load the image
        // again.
        if (!coverUrl.equals(this.coverUrl)) {
            this.coverUrl = coverUrl;
            XImageLoader.get().load(coverImage, coverUrl, GrayPlaceHolderOption.get());
        }

        // Tapping opens the full-size viewer on a one-element list holding only the cover,
        // starting at index 0, with the opus id attached.
        coverImage.setOnClickListener(v -> {
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(pageName)
                            .pageParam(share.getShare_id())
                            .action("点击查看大图")
                            .isOutpoint("1")
                            .build());
            EventStatisticsUtil.onUMEvent("clickViewLargeImgOnOpusDetailsPage");
            List<ImageCollectionModel> images = new ArrayList<ImageCollectionModel>();
            images.add(share.getCover());
            ImageLookActivity.goActivity(activity, new ImageLookIntent(0,
                    ImageLookActivity.ImageLookType.images_save, images).setOpusID(share.getShare_id()));
        });
    }

    /**
     * Shows the reference label only when the opus has one, logging an exposure event on each bind
     * that shows it.
     */
    private void bindReferenceTag(CoverViewHolder holder) {
        TextView referenceTagView = holder.referenceTagView;

        if (share.reference != null) {
            referenceTagView.setVisibility(View.VISIBLE);
            referenceTagView.setText(share.getReference().getText());
            EventStatisticsUtil.onEvent("showGoodsLinkOnOpusDetail", "shareId", share.getShare_id());
        } else {
            referenceTagView.setVisibility(View.GONE);
        }

        // The click handler is set even while the tag is hidden; it rereads share and reference at
        // click time and only logs and routes when both are present.
        referenceTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != share) {
                    if (null != share.reference) {
                        EventStatisticsUtil.onPageHit(
                                new UserTrackerModel.Builder(pageName)
                                        .pageParam(share.getShare_id())
                                        .action("点击图片上标签")
                                        .actionParam("app_route", share.reference.getApp_route())
                                        .isOutpoint("1")
                                        .time(System.currentTimeMillis())
                                        .build());

                        EventStatisticsUtil.onUMEvent("clickGoodsLinkOnOpusDetailsPage");
                        RouteProxy.goActivity(activity, share.reference.getApp_route());
                    }
                }
            }
        });
    }

    /**
     * Holds the author row: avatar, name, follow buttons, description, recruitment line, guide box
     * and the owner/admin menu icon.
     */
    public class UserProfileViewHolder extends RecyclerView.ViewHolder {
        private UserNameView nicknameView;
        private UserAvatarView avatarView;
        private TextView followView;
        private TextView wechatFollowView;
        private ConstraintLayout profileLayout;
        private ImageView menuIcon;
        private TextView jobInfoView;
        private View rootView;
        public GuideBoxView vGuideBox;

        public UserProfileViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nicknameView = (UserNameView) itemView.findViewById(com.cytevan.job.R.id.tv_user_name);
            avatarView = (UserAvatarView) itemView.findViewById(R.id.iv_user_avatar);
            followView = (TextView) itemView.findViewById(com.cytevan.job.R.id.tv_follow);
            wechatFollowView = (TextView) itemView.findViewById(com.cytevan.job.R.id.tvFollowByWechat);
            profileLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_user_profile);
            menuIcon = (ImageView) itemView.findViewById(R.id.icon_menu);
            jobInfoView = (TextView) itemView.findViewById(R.id.tv_user_job_info);
            vGuideBox = (GuideBoxView) itemView.findViewById(R.id.vGuideBox);
        }

        /**
         * Each part reads the adapter's share directly, so this returns before touching any view
         * while it is null.
         */
        public void bindView() {
            if (null == share) {
                return;
            }

            //绑定用户信息
            bindUserProfile(this);

            //绑定图片描述
            bindShareDesc(this.rootView);

            //icon_menu
            initIconMenu(this);
        }
    }




    /**
     * 点击 ... 三个点出来的选项
     */
    public void initIconMenu(final UserProfileViewHolder holder) {
        // The menu icon shows for admins and for the opus owner, the owner being matched with
        // equals against the logged-in user's data.
        holder.menuIcon.setVisibility((UserDataUtil.getInstance().getAdmin() || share.getUser().equals(UserDataUtil.getInstance().getUserData())) ? View.VISIBLE : View.GONE);
        // A tap does something only inside SharesDetailActivity: the owner gets the delete dialog
        // for this opus id, any other viewer who sees the icon gets the admin actions.
        holder.menuIcon.setOnClickListener(v -> {
            if (activity instanceof SharesDetailActivity) {
                if (share.getUser().equals(UserDataUtil.getInstance().getUserData())) {
                    ((SharesDetailActivity) activity).deleteDialog(opusId);
                } else {
                    ((SharesDetailActivity) activity).showAdminActionsDialog(share);
                }
            }
        });
    }


    /**
     * Fills avatar, name and follow buttons, then the recruitment line, wires the profile, follow
     * and WeChat clicks, and ends with bindGuideBox.
     */
    private void bindUserProfile(UserProfileViewHolder holder) {
        UserNameView nicknameView = holder.nicknameView;
        UserAvatarView avatarView = holder.avatarView;
        TextView followView = holder.followView;
        TextView wechatFollowView = holder.wechatFollowView;
        ViewGroup profileLayout = holder.profileLayout;

        avatarView.setAvatar(share.getUser().getAvatar().getM().getUrl(), share.getUser().getHanging_mark(), share.getUser().getVerified_type(), UserAvatarView.MaskSize.normal);

        nicknameView.setText(share.getUser().getNickname());

        // The name shows the extra icon only when its URL is non-empty.
        if (!XTextUtil.isEmpty(share.getUser().getCpmaModel().getIcon())) {
            nicknameView.setImageUrl(share.getUser().getCpmaModel().getIcon(), false);
        }

        // The viewer's own opus hides both follow buttons; otherwise the follow label and selected
        // state mirror is_friend.
        if (share.getUser().getUid().equals(UserDataUtil.getInstance().getUserData().getUid())) {
            followView.setVisibility(View.GONE);
            wechatFollowView.setVisibility(View.GONE);
        } else {

            boolean isFollow = share.getUser().is_friend();

            followView.setText(isFollow ? "已关注" : "关注");
            followView.setSelected(isFollow);

            // The WeChat follow button appears only when the author has a WeChat id.
            if (XTextUtil.isNotEmpty(share.getUser().getWechatId())) {
                wechatFollowView.setVisibility(View.VISIBLE);
            } else {
                wechatFollowView.setVisibility(View.GONE);
            }

        }

        bindRecruitment(holder);

        profileLayout.setOnClickListener(v -> {
            if (null != share) {
                EventStatisticsUtil.onPageHit(
                        new UserTrackerModel.Builder(pageName)
                                .pageParam(share.getShare_id())
                                .action("点击作者")
                                .isOutpoint("1")
                                .build());
                RouteProxy.goActivity(activity, "lorroro://user_details?uid=" + share.getUser().getUid());
            }
        });

        followView.setOnClickListener(v -> {
            EventStatisticsUtil.onUMEvent("clickFollowButtonOnOpusDetails");
            // The follow action runs inside the login check's success callback and reads is_friend
            // at click time to choose cancel or follow; the adapter does not flip the flag here,
            // setFollowUserChange is the method that changes it.
            UserDataUtil.getInstance().onLoginIsSuccessClick(activity, () -> {
                if (listener != null) {
                    if (share.getUser().is_friend()) {
                        listener.onCancelFollow(share.getUser().getUid());
                    } else {
                        EventStatisticsUtil.onPageHit(
                                new UserTrackerModel.Builder(pageName)
                                        .pageParam(opusId)
                                        .action("点击关注")
                                        .actionParam("被关注的id", share.getUser().getUid())
                                        .build());
                        listener.onPostFollow(share.getUser().getUid());
                    }
                }
            });
        });

        wechatFollowView.setOnClickListener(view -> {
            String wechatId = share.getUser().getWechatId();
            if (XTextUtil.isNotEmpty(wechatId)) {
                RouteUtil.Companion.gotoShowAddWeChatByAccountDialog(activity, wechatId);
            }
        });
        bindGuideBox(holder);
    }

    private void bindGuideBox(UserProfileViewHolder holder) {
        GuideBoxPojo guideBoxPojo = share.getGuideBox();

        // Without a guide box the row gets a 15 dp bottom padding; with one the padding drops to
        // zero so the box sits flush at the bottom.
        if (guideBoxPojo == null) {
            holder.vGuideBox.setVisibility(View.GONE);
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(), holder.rootView.getPaddingTop(), holder.rootView.getPaddingRight(), context.getResources().getDimensionPixelOffset(com.lorroro.im.R.dimen.dp15));
        } else {

            holder.vGuideBox.setOnAfterClickListener(view -> {
                if (listener != null) {
                    listener.clickGuideBox();
                }
            });

            holder.vGuideBox.setVisibility(View.VISIBLE);
            holder.rootView.setPadding(holder.rootView.getPaddingLeft(), holder.rootView.getPaddingTop(), holder.rootView.getPaddingRight(), 0);

            // Each missing guide-box field becomes an empty string before the bean is built; the
            // constructor order puts the title before the title image and the route before the
            // description.
            String position = (guideBoxPojo.getPosition() != null ? guideBoxPojo.getPosition() : "");
            String backgroundImg = (guideBoxPojo.getBackground() != null ? guideBoxPojo.getBackground() : "");
            String titleImg = (guideBoxPojo.getIcon() != null ? guideBoxPojo.getIcon() : "");
            String title = (guideBoxPojo.getTitle() != null ? guideBoxPojo.getTitle() : "");
            String description = (guideBoxPojo.getDescription() != null ? guideBoxPojo.getDescription() : "");
            String appRoute = (guideBoxPojo.getAppRoute() != null ? guideBoxPojo.getAppRoute() : "");
            String tips = (guideBoxPojo.getTips() != null ? guideBoxPojo.getTips() : "");

            holder.vGuideBox.setData(new GuideBoxBean(position, backgroundImg, title, titleImg, appRoute, description, tips));
        }

    }

    /**
     * 作者招聘信息
     */
    private void bindRecruitment(UserProfileViewHolder holder) {
        // Picks one of three recruitment lines: the author's own company (identity 1) or resume
        // (identity 2), a recommendation line, or none.
        TextView jobInfoView = holder.jobInfoView;

        if (RecruitmentSlotUtil.showPersonalInfo(share.getUser())) {
            jobInfoView.setVisibility(View.VISIBLE);
            if (share.getUser().getRecruitment_related().getIdentity() == 1) {
                bindCompanyRecruit(holder);
            } else if (share.getUser().getRecruitment_related().getIdentity() == 2) {
                bindResumeRecruit(holder);
            }
        } else if (RecruitmentSlotUtil.showRecommendRecruitmentInfo(share.getUser())) {
            jobInfoView.setVisibility(View.VISIBLE);
            bindRecommendRecruit(holder);
        } else {
            // Clearing the name's listener matters because the recruitment binders attach one to
            // the name and holders are reused between opuses.
            holder.nicknameView.setOnClickListener(null);
            holder.nicknameView.setClickable(false);
            jobInfoView.setOnClickListener(null);
            jobInfoView.setVisibility(View.GONE);
        }
    }

    private void bindCompanyRecruit(UserProfileViewHolder holder) {
        TextView jobInfoView = holder.jobInfoView;

        // Only the first company is used, so the list must be non-empty when identity is 1.
        CompanyModel company = share.getUser().getRecruitment_related().getCompanies().get(0);

        String info = "正在招聘美甲师";

        // A non-empty city replaces the default text, with every 市 character removed from the city
        // name first.
        if (null != company.getLocation() && XTextUtil.isNotEmpty(company.getLocation().getCity()).booleanValue()) {
            info = "正在招聘" + company.getLocation().getCity().replace("市", "") + "的美甲师";
        }

        jobInfoView.setText(info);


        String companyId = company.getCompany_id();
        // The view tag remembers which company id was last announced, so the exposure event fires
        // once per company on this view rather than on every rebind; the resume and recommendation
        // lines use the same tag key, so switching between them logs again.
        String currentCompanyId = (String) jobInfoView.getTag(com.cytevan.svideo.R.id.tag_first);

        if (XTextUtil.isEmpty(currentCompanyId) || !currentCompanyId.equals(companyId)) {
            jobInfoView.setTag(com.cytevan.svideo.R.id.tag_first, companyId);

            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(pageName)
                            .action("显示个人招聘入口")
                            .pageParam(share.getShare_id())
                            .build());
        }
        // The job line and the nickname both open the company page and log the same click event.
        jobInfoView.setOnClickListener(v -> {
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(pageName)
                            .action("点击个人招聘入口")
                            .pageParam(share.getShare_id())
                            .build());
            CompanyDetailActivity.goActivity(activity, companyId, true);
        });

        holder.nicknameView.setOnClickListener(v -> {
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(pageName)
                            .action("点击个人招聘入口")
                            .pageParam(share.getShare_id())
                            .build());
            CompanyDetailActivity.goActivity(activity, companyId, true);
        });
    }

    private void bindResumeRecruit(UserProfileViewHolder holder) {
        TextView jobInfoView = holder.jobInfoView;

        ResumeModel resume = share.getUser().getRecruitment_related().getResume();
        String info = "正在寻找工作";
        // The default text stays unless the expected job has a location with a non-empty city.
        if (resume.getExpected_job() != null && resume.getExpected_job().getLocation() != null) {
            if (XTextUtil.isNotEmpty(resume.getExpected_job().getLocation().getCity()).booleanValue()) {
                info = "正在寻找" + resume.getExpected_job().getLocation().getCity().replace("市", "") + "的工作";
            }
        }
        jobInfoView.setText(info);


        String id = resume.getResume_id();
        // Same once-per-id exposure logging as the company line, keyed by resume id.
        String currentId = (String) jobInfoView.getTag(com.cytevan.svideo.R.id.tag_first);

        if (XTextUtil.isEmpty(currentId) || !currentId.equals(id)) {
            jobInfoView.setTag(com.cytevan.svideo.R.id.tag_first, id);

            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(pageName)
                            .action("显示个人招聘入口")
                            .pageParam(share.getShare_id())
                            .build());
        }
        // The job line and the nickname both open the resume page and log the same click event.
        jobInfoView.setOnClickListener(v -> {
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(pageName)
                            .action("点击个人招聘入口")
                            .pageParam(share.getShare_id())
                            .build());

            ResumeDetailActivity.goActivity(activity, id, true);
        });

        holder.nicknameView.setOnClickListener(v -> {
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(pageName)
                            .action("点击个人招聘入口")
                            .pageParam(share.getShare_id())
                            .build());

            ResumeDetailActivity.goActivity(activity, id, true);
        });
    }

    /**
     * Unlike the personal lines, the tag holds a fixed key, so the exposure event is logged once
     * until another recruitment line replaces the tag.
     */
    private void bindRecommendRecruit(UserProfileViewHolder holder) {
        TextView jobInfoView = holder.jobInfoView;
        String recruitmentKey = "recommend_recruitment";

        String jobInfoTag = (String) jobInfoView.getTag(com.cytevan.svideo.R.id.tag_first);

        if (XTextUtil.isEmpty(jobInfoTag) || !jobInfoTag.equals(recruitmentKey)) {
            jobInfoView.setTag(com.cytevan.svideo.R.id.tag_first, recruitmentKey);

            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(pageName)
                            .action("显示个人招聘入口")
                            .pageParam(share.getShare_id())
                            .build());
        }

        jobInfoView.setText(RecruitmentSlotUtil.combineRecommendInfo(share.getUser()));


        // One listener shared by the job line and the nickname, logging the click and opening the
        // job index route with its guide-dialog flag.
        View.OnClickListener onClickListener = view -> {
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(pageName)
                            .action("点击个人招聘入口")
                            .pageParam(share.getShare_id())
                            .build());

            String route = "lorroro://job_index?with_guide_dialog=1";
            RouteProxy.goActivity(activity, route);
        };

        jobInfoView.setOnClickListener(onClickListener);

        holder.nicknameView.setOnClickListener(onClickListener);

    }

    /**
     * Prepares the video cover and publishes its view through the videoView field, which every
     * playback method needs.
     */
    private void bindVideo(CoverViewHolder holder) {
        videoView = holder.videoView;
        ImageView coverImage = holder.coverImage;

        // On releases before Android N the hardware video view's background is set to transparent.
        if (null != videoView.getHWVideoView() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            videoView.getHWVideoView().setBackgroundColor(context.getResources().getColor(com.cytevan.weex.R.color.transparent));
        }

        // The video view's first child, when one exists, is hidden.
        if (videoView.getChildAt(0) != null) {
            videoView.getChildAt(0).setVisibility(View.GONE);
        }

        //设置作品封面高度
        int height = (int) (XScreenUtil.getScreenWidth() * (((share.getCover().getL().getHeight()) / (share.getCover().getL().getWidth()))));
        // Same sizing as bindCover, but one layout params object is applied to both the cover
        // image and the video view so they cover the same area.
        if (coverHeight != height) {
            coverHeight = height;
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(XScreenUtil.getScreenWidth(), height);
            coverImage.setLayoutParams(layoutParams);
            videoView.setLayoutParams(layoutParams);
        }

        //设置封面图片
        String coverUrl = share.getCover().getL().getUrl();
        if (!coverUrl.equals(this.coverUrl)) {
            this.coverUrl = coverUrl;
            // The cover image still loads, giving a still picture until playback shows frames.
            XImageLoader.get().load(coverImage, coverUrl, GrayPlaceHolderOption.get());
        }

        videoView.setVisibility(View.VISIBLE);

        // The icon shows the current mute state as soon as the cover is bound.
        coverHolder.volumeIcon.setImageResource(isMute() ? R.drawable.btn_audio_close : R.drawable.btn_audio_open);
        videoView.setOnClickListener(v -> {
            // Each tap on the video toggles sound: the flag, the icon and the player's mute are
            // updated together.
            setIsMute(!mute);
            coverHolder.volumeIcon.setImageResource(isMute() ? R.drawable.btn_audio_close : R.drawable.btn_audio_open);
            player.setMute(isMute());

            // A fade still running is cancelled so repeated taps restart the timing.
            if (null != fadeAnimator && fadeAnimator.isStarted()) {
                fadeAnimator.cancel();
            }

            coverHolder.volumeIcon.setVisibility(View.VISIBLE);
            // The icon snaps to full opacity, then fades out over one second after a one-second
            // delay, so it stays visible for about two seconds after a tap.
            ObjectAnimator.ofFloat(coverHolder.volumeIcon, "alpha", 0f, 1f).setDuration(0).start();
            fadeAnimator = ObjectAnimator.ofFloat(coverHolder.volumeIcon, "alpha", 1f, 0f).setDuration(1000);
            fadeAnimator.setStartDelay(1000);
            fadeAnimator.start();
        });


        // A bind while the player is idle calls resumeVideo, which resumes rather than starting a
        // new play; starting is left to playVideo.
        if (!player.isPlaying()) {
            resumeVideo();
        }

    }

    /**
     * Builds one "#name " entry per tag followed by the trimmed content passed through
     * XFacesUtil.replace, and turns each tag into a clickable span that opens search results for
     * that tag.
     */
    private void bindShareDesc(View rootView) {
        TextView shareDescView = (TextView) ViewHolder.get(rootView, R.id.tv_share_desc);

        // The view is hidden only when the trimmed content is empty and there are no tags.
        if (TextUtils.isEmpty(share.getContent().trim()) && share.getTags().isEmpty()) {
            shareDescView.setVisibility(View.GONE);
        } else {
            shareDescView.setVisibility(View.VISIBLE);

            StringBuilder text = new StringBuilder();
            for (TagModel tag : share.getTags()) {
                text.append("#" + tag.getName() + " ");
            }
            text.append(XFacesUtil.replace(share.getContent().trim()).toString());
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);

            for (TagModel tag : share.getTags()) {
                String tagName = "#" + tag.getName() + " ";
                // Each span starts at the first occurrence of its tag text; with tags A and B and
                // content hi the text is "#A #B hi", giving spans 0 to 3 and 3 to 6, while two
                // tags with the same name both mark the first one.
                int start = text.indexOf(tagName);
                int end = start + tagName.length();

                XTextUtil.ColorSpan colorSpan = new XTextUtil.ColorSpan(
                        v -> {
                            EventStatisticsUtil.onPageHit(
                                    new UserTrackerModel.Builder(pageName)
                                            .pageParam(opusId)
                                            .action("点击美图标签")
                                            .actionParam("tag_name", tag.getName())
                                            .isOutpoint("1")
                                            .build());

                            ShareSearchResultActivity.goActivity(activity, tag.getName());
                        });
                ssb.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            shareDescView.setText(ssb);
            shareDescView.setFocusable(true);
            // The link movement method is what lets the spans receive taps.
            shareDescView.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
        }
    }


    class ActivityBannerViewHolder extends RecyclerView.ViewHolder {
        RoundedView bannerImage;
        ConstraintLayout bannerLayout;

        public ActivityBannerViewHolder(View itemView) {
            super(itemView);

            bannerImage = (RoundedView) itemView.findViewById(R.id.iv_activity_banner);
            bannerLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_recommend_activities);
        }

        public void bindView() {

            bindActivityBanner(this);
        }

        /**
         * Removes the banner value for this opus from the statistics helper once the row leaves
         * the screen.
         */
        public void recycled() {
            OpusDetailEventStatisticsHelper.getInstance().clearBannerValueByOpusId(opusId);
        }
    }

    /**
     * Loads the banner image, makes a tap log two events and follow the banner route, and stores
     * the banner for statistics under the opus id.
     */
    private void bindActivityBanner(ActivityBannerViewHolder bannerViewHolder) {
        bannerBound = true;
        RoundedView imgView = bannerViewHolder.bannerImage;
        ViewGroup parentView = bannerViewHolder.bannerLayout;

        imgView.setImageURL(share.getActivity_banner().getImage());
        parentView.setVisibility(View.VISIBLE);

        imgView.setOnClickListener(view -> {
            EventStatisticsUtil.onPageHit(
                    new UserTrackerModel.Builder(pageName)
                            .pageParam(opusId)
                            .action("点击活动广告")
                            .actionParam("banner_id", share.activity_banner.banner_id)
                            .isOutpoint("1")
                            .time(System.currentTimeMillis())
                            .build());
            EventStatisticsUtil.onEvent("clickBanner", "bannerLocation", pageName, "bannerId", share.activity_banner.banner_id);

            RouteProxy.goActivity(activity, share.activity_banner.getApp_route());
        });

        XLogUtil.log().i("onBind OpusDetailEventStatisticsHelper ....");
        OpusDetailEventStatisticsHelper.getInstance().putBannerValueByOpusId(opusId, share.getActivity_banner());
    }

    /**
     * Re-records the banner for statistics only after bindActivityBanner has run at least once;
     * otherwise it only logs.
     */
    public void sendBannerActivitiesEvent() {
        if (bannerBound) {
            OpusDetailEventStatisticsHelper.getInstance().putBannerValueByOpusId(opusId, share.getActivity_banner());
        } else {
            XLogUtil.log().i("onBind not invoke ....");
        }
    }

    /**
     * Same gating for the reference tag, set by the cover bind; the stored value is null when the
     * opus has no reference.
     */
    public void sendReferenceTagEvent() {
        if (referenceBound) {
            OpusDetailEventStatisticsHelper.getInstance().putReferenceTagValueByOpusId(opusId, share.reference);
        } else {
            XLogUtil.log().i("onBind not invoke ....");
        }
    }


    class CommentsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout commentsLayout;
        private TextView moreView;
        private ConstraintLayout commentLayout;
        private TextView arrowCountView;
        private ConstraintLayout titleLayout;

        public CommentsViewHolder(View itemView) {
            super(itemView);
            moreView = (TextView) itemView.findViewById(R.id.tv_comments_more);
            commentsLayout = (LinearLayout) itemView.findViewById(R.id.ll_opus_comments);
            commentLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_comment_layout);
            arrowCountView = (TextView) itemView.findViewById(R.id.tv_arrow_comment_count);
            titleLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_title);
        }

        /**
         * Rebuilds the comment views on every bind, removing old children first so a reused holder
         * does not pile up rows.
         */
        public void bindView() {
            // With no loaded comments the block is hidden but the title and count remain, since
            // the row exists whenever the count is positive.
            commentLayout.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);

            commentsLayout.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
            commentsLayout.removeAllViews();
            for (CommentModel comment : comments) {
                OpusSimpleCommentView commentView = new OpusSimpleCommentView(context);
                commentView.update(comment);
                commentView.setPadding(0, 0, 0, XDensityUtil.dp2px(9));
                commentsLayout.addView(commentView);
            }

            moreView.setText(String.format("查看全部%s条评论", share.getComment_count()));
            // The view-all link appears only for more than three comments; both it and the title
            // open the comments screen with false as second argument and do nothing without a
            // listener.
            moreView.setVisibility(share.getComment_count() > 3 ? View.VISIBLE : View.GONE);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventStatisticsUtil.onUMEvent("clickAllCommentOnOpusDetailsPage");
                    if (null != listener) {
                        listener.gotoCommentsActivity(opusId, false);
                    }
                }
            });

            arrowCountView.setText(share.getComment_count() + "");
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventStatisticsUtil.onUMEvent("clickAllCommentOnOpusDetailsPage");
                    if (null != listener) {
                        listener.gotoCommentsActivity(opusId, false);
                    }
                }
            });
        }
    }

    /**
     * The inner adapter's data is chosen once in the constructor from the share current at that
     * moment; bindView only asks it to redraw.
     */
    class SimilarCourseViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView courseList;
        private TextView titleView;

        private SimilarCourseAdapter courseAdapter;

        public SimilarCourseViewHolder(View itemView) {
            super(itemView);

            courseList = (RecyclerView) itemView.findViewById(R.id.rv_similar_course);
            titleView = (TextView) itemView.findViewById(R.id.tv_type_title);

            // A corresponding course is shown alone under the style-course title; otherwise the
            // similar-course list is shown.
            if (share.corresponding_course != null) {
                titleView.setText(R.string.share_style_course);
                courseAdapter = new SimilarCourseAdapter(context, Arrays.asList(share.getCorresponding_course()), true);
            } else {
                titleView.setText("相似教程");
                courseAdapter = new SimilarCourseAdapter(context, share.getSimilar_courses(), false);
            }

            courseAdapter.setOpusId(opusId);

            courseList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            // Every item gets 12 dp left and top spacing, and the last item also 12 dp on the
            // right so the row ends with a margin.
            courseList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int eight = XDensityUtil.dp2px(context, 12);
                    if (parent.getChildAdapterPosition(view) == courseAdapter.getCount() - 1) {
                        outRect.right = eight;
                    }
                    outRect.left = eight;
                    outRect.top = eight;
                }
            });
            courseList.setAdapter(courseAdapter);
        }

        public void bindView() {
            courseAdapter.notifyDataSetChanged();
        }
    }

    class SimilarOpusHeaderViewHolder extends RecyclerView.ViewHolder {

        public SimilarOpusHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


    class SimilarOpusViewHolder extends RecyclerView.ViewHolder {
        private View itemView;

        public SimilarOpusViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * Binds one similar opus; position is the RecyclerView position captured at bind time and
         * used to rebind the row after a collect toggle.
         */
        private void bindSimilarOpus(final ShareModel share, final int position) {
            RoundedView thumbnailView = (RoundedView) ViewHolder.get(itemView, R.id.iv_thumbnail);

            thumbnailView.setImageURL(share.getCover().getM().getUrl());

            // The thumbnail logs a hit and opens the detail page of the tapped similar opus.
            thumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onUMEvent("clickSimilarOpusOnOupsDetailPage");
                    EventStatisticsUtil.onPageHit(
                            new UserTrackerModel.Builder(pageName)
                                    .pageParam(share.getShare_id())
                                    .action("点击看了又看")
                                    .isOutpoint("1")
                                    .build());
                    SharesDetailActivity.goActivity(activity, share.getShare_id(), null);
                }
            });

            UserAvatarView avatarView = (UserAvatarView) ViewHolder.get(itemView, R.id.iv_user_avatar);
            avatarView.setAvatar(share.getUser().getAvatar().getM().getUrl(), share.getUser().getVerified_type(), UserAvatarView.MaskSize.small);

            UserNameView nameView = (UserNameView) ViewHolder.get(itemView, com.cytevan.job.R.id.tv_user_name);
            nameView.setText(share.getUser().getNickname());

            if (!XTextUtil.isEmpty(share.getUser().getCpmaModel().getIcon())) {
                nameView.setImageUrl(share.getUser().getCpmaModel().getIcon(), false);
            }

            final ImageView collectIcon = (ImageView) ViewHolder.get(itemView, R.id.iv_user_collected);
            collectIcon.setImageResource(share.isCollected() ? com.cytevan.job.R.drawable.icon_index_heart_press : com.cytevan.job.R.drawable.icon_index_heart_normal);
            collectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling needs login and a listener: the local flag flips and the row is
                    // rebound before the listener is told, so the heart changes before any result
                    // comes back; collecting also plays the SmallBang effect on the heart.
                    UserDataUtil.getInstance().onLoginIsSuccessClick(activity, new UserDataUtil.UserIsLoginInterface() {
                        @Override
                        public void LoginSuccess() {
                            if (share.isCollected()) {
                                if (null != listener) {
                                    share.setCollected(false);
                                    notifyItemChanged(position);
                                    listener.onCancelCollectOpus(share.getShare_id());
                                }
                            } else {
                                if (null != listener) {
                                    share.setCollected(true);
                                    smallBang.bang(collectIcon, null);
                                    notifyItemChanged(position);
                                    listener.onCollectOpus(share.getShare_id());
                                }
                            }
                        }
                    });
                }
            });

            ConstraintLayout profileLayout = (ConstraintLayout) ViewHolder.get(itemView, R.id.cl_user_profile);
            profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(
                            new UserTrackerModel.Builder(pageName)
                                    .pageParam(share.getShare_id())
                                    .action("点击作者")
                                    .isOutpoint("1")
                                    .build());

                    RouteProxy.goActivity(activity, "lorroro://user_details?uid=" + share.getUser().getUid());
                }
            });
        }
    }

    class SimilarOpusFooterViewHolder extends RecyclerView.ViewHolder {

        public SimilarOpusFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 推荐商品
     */
    class RecommendGoodsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView goodsList;

        public RecommendGoodsViewHolder(View itemView) {
            super(itemView);
            goodsList = (RecyclerView) itemView.findViewById(com.cytevan.job.R.id.vRecyclerView);
        }

        public void bindView() {
            bindRecommendGoods(this);
        }

        public void recycled() {
        }
    }

    /**
     * Each bind sets a new horizontal layout manager and a new adapter over recommendGoods; the
     * decoration is added only when none exists, so reused holders do not stack spacing.
     */
    private void bindRecommendGoods(RecommendGoodsViewHolder holder) {
        RecyclerView goodsList = holder.goodsList;

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setLayoutManager(llm);

        if (goodsList.getItemDecorationCount() == 0) {
            goodsList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    // The first item gets 12 dp on the left, others none, and every item 9 dp on
                    // the right.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = XDensityUtil.dp2px(12);
                    } else {
                        outRect.left = 0;
                    }
                    outRect.right = XDensityUtil.dp2px(9);

                }
            });
        }

        OpusRelativeProductAdapter adapter = new OpusRelativeProductAdapter(context, recommendGoods);
        goodsList.setAdapter(adapter);

        // Goods with an empty app route open the goods detail page by id, others follow their
        // route; null items are ignored.
        adapter.setOnItemClickListener((view, position) -> {
            GoodsModel model = adapter.getItem(position);
            if (model != null) {
                if (model.getApp_route().isEmpty()) {
                    RouteUtil.Companion.gotoGoodsDetail(activity, model.getGoods_id(), "", 0, "");
                } else {
                    RouteProxy.goActivity(activity, model.getApp_route());
                }
            }
        });
    }

    /**
     * Builds the player with render mode 0, render rotation 0, hardware decoding on and a default
     * play config.
     */
    private TXVodPlayer createPlayer() {
        TXVodPlayer tmpPlayer = new TXVodPlayer(context);
        tmpPlayer.setRenderMode(0);
        tmpPlayer.setRenderRotation(0);
        tmpPlayer.enableHardwareDecode(true);

        TXVodPlayConfig playConfig = new TXVodPlayConfig();
        tmpPlayer.setConfig(playConfig);
        return tmpPlayer;
    }

    /**
     * Host callbacks for comments, follow, collect and guide-box actions; every call site here
     * checks for a null listener first.
     */
    public interface OpusOperationsListener {
        void gotoCommentsActivity(String opusId, boolean b);

        void onPostFollow(String uid);

        void onCancelCollectOpus(String shareId);

        void onCollectOpus(String shareId);

        void onCancelFollow(String uid);

        void clickGuideBox();
    }

    public void setOpusOperationListener(OpusOperationsListener listener) {
        this.listener = listener;
    }

    public boolean isMute() {
        return mute;
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * Returns the similar-opus index for a row, or -1 for any other row type; -1 must not be used
     * to index the similar list.
     */
    public int getOpusPositionByRecyclerViewPosition(int position) {
        int type = itemTypes.get(position);

        if (type < 100) {
            return -1;
        }

        return type - SIMILAR_OPUS;
    }

    public ShareModel getOpus() {
        return share;
    }

    /**
     * Updates the author's follow flag in the model and rebinds only the profile row, which
     * redraws the follow button.
     */
    public void setFollowUserChange(boolean isFriend) {
        share.getUser().setIs_friend(isFriend);
        notifyItemChanged(itemTypes.indexOf(USER_PROFILE));
    }
}
