/*
 * Drives a RecyclerView page that shows one school. Each CombineSchoolModel item is mapped to a
 * view type by getItemSubViewType, gets its layout in onCreateSubViewHolder, and is filled by
 * onBindSubViewHolder, which calls one init method per type; comment items go through convert
 * instead. Binding a school header stores the lesson video title that the video row later reads,
 * so the header must be bound first for that title to appear. Binding the video row records the
 * player view and its container in fields. Full-screen clicks hand the player to
 * SchoolDetailVideoActivity, and restoreVideoView rebuilds the view from the player handed back,
 * so both depend on that stored state.
 */
package com.cytevan.education.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrania.SkinVideoView;
import com.obrania.core.VideoInfo;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.community.VideoInfoModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.business_center.models.education.SchoolModel;
import com.cytevan.core.business_center.models.mall.ImageTagModel;
import com.cytevan.core.business_center.utils.DialUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.MathUtil;
import com.cytevan.core.business_center.widgets.AutoWrapLayout;
import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.CircleOption;
import com.cytevan.core.support.image.RoundGrayPlaceHolderOption;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.model.CombineSchoolModel;
import com.cytevan.education.view.activity.SchoolDetailVideoActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.tencent.rtmp.TXLivePlayer;

import java.util.List;

public class SchoolDetailAdapter extends BaseRecyclerAdapter<CombineSchoolModel> {
    public static final String TAG = "SchoolDetailAdapter";
    /**
     * The sub view types are distinct negative values, kept apart from the 0 that
     * getItemSubViewType returns when no case matches, as for Comment items.
     */
    public static final int SIGN_SCHOOL_HEADER_ITEM = -990;
    public static final int NOT_SIGN_SCHOOL_HEADER_ITEM = -991;
    public static final int TEACHER_HEADER_ITEM = -992;
    public static final int TITLE_ITEM = -993;
    public static final int LESSON_ITEM = -994;
    public static final int COMMENT_EMPTY_ITEM = -995;
    public static final int VIDEO_ITEM = -996;
    /**
     * Set to true when the full-screen button launches the video activity; only setFullScreen
     * clears it, so callers must reset it after coming back.
     */
    boolean isFullScreen = false;
    private static String PAGENAME = "学校详情";
    /**
     * Written by whichever school header was bound last and read by initVideoLayout; it stays null
     * until a header binds.
     */
    private String videoTitle;
    /**
     * Points at the player view of the most recently bound video row, or at the view built by
     * restoreVideoView; it is null before either runs, and getVideoView and setFullScreenListener
     * hand it out or dereference it.
     */
    private SkinVideoView mSkinView;
    private TeacherIntroAdapter mTeacherAdapter;
    /**
     * Root container of the video row; restoreVideoView empties it and adds a fresh player, so
     * initVideoLayout must have set it first.
     */
    private FrameLayout mSkinViewContainer;

    /**
     * The layout passed to the base class is the comment layout, which convert fills.
     */
    public SchoolDetailAdapter(Context context, List<CombineSchoolModel> Objects) {
        super(context, Objects, R.layout.item_school_detail_comment);
    }

    /**
     * Only Comment items are bound here; every other type is bound in onBindSubViewHolder.
     */
    @Override
    public void convert(View convertView, CombineSchoolModel item, int position) {
        if (item.getType() == CombineSchoolModel.Type.Comment) {
            initCommentLayout(convertView, item);
        }
    }

    /**
     * Maps the item's Type to one of the negative constants; a type with no case, such as Comment,
     * leaves viewType at 0.
     */
    @Override
    public int getItemSubViewType(int position) {//得到多类型标签
        int viewType = 0;
        CombineSchoolModel item = getItem(position);
        switch (item.getType()) {
            case SignSchoolHeader://已签约学校头部详情
                viewType = SIGN_SCHOOL_HEADER_ITEM;
                break;
            case NotSignSchoolHeader://未签约学校头部详情
                viewType = NOT_SIGN_SCHOOL_HEADER_ITEM;
                break;
            case TeacherHeader://老师详情头部
                viewType = TEACHER_HEADER_ITEM;
                break;
            case Title://标题
                viewType = TITLE_ITEM;
                break;
            case Lesson://课程布局
                viewType = LESSON_ITEM;
                break;
            case CommentEmpty://暂无评论
                viewType = COMMENT_EMPTY_ITEM;
                break;
            case Video://视频布局
                viewType = VIDEO_ITEM;
                break;
        }
        return viewType;
    }

    /**
     * Inflates the layout matching each constant into a MyHolder; an unmatched type returns null,
     * so every nonzero value produced by getItemSubViewType needs a branch here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SIGN_SCHOOL_HEADER_ITEM) {
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_school_detail_signed_header, parent, false));
        } else if (viewType == NOT_SIGN_SCHOOL_HEADER_ITEM) {
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_school_detail_not_signed_header, parent, false));
        } else if (viewType == TEACHER_HEADER_ITEM) {
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_school_detail_teacher_header, parent, false));
        } else if (viewType == TITLE_ITEM) {
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_school_detail_titile, parent, false));
        } else if (viewType == LESSON_ITEM) {
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_school_detail_lesson, parent, false));
        } else if (viewType == COMMENT_EMPTY_ITEM) {
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_school_detail_no_comment, parent, false));
        } else if (viewType == VIDEO_ITEM) {//如果是视频类型
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_school_detail_video, parent, false));
        }
        return null;
    }

    /**
     * CommentEmpty has no case, so its inflated layout is shown as it is, with no data bound.
     */
    @Override
    public void onBindSubViewHolder(View convertView, CombineSchoolModel item, int position) {
        super.onBindSubViewHolder(convertView, item, position);
        switch (item.getType()) {
            case SignSchoolHeader:
                initSignedSchoolHeader(convertView, item);
                break;
            case NotSignSchoolHeader:
                initUnSignedSchoolHeader(convertView, item);
                break;
            case TeacherHeader:
                initTeacherHeader(convertView, item);
                break;
            case Title:
                initTitleLayout(convertView, item);
                break;
            case Lesson:
                initLessonLayout(convertView, item);
                break;
            case Video:
                initVideoLayout(convertView, item);
                break;

        }
    }

    /**
     * Fills the signed-school header with the name, introduction, full address, every school image
     * in the horizontal strip and the tag icons, then adds click handlers for the phone icon and
     * the images.
     */
    private void initSignedSchoolHeader(View convertView, CombineSchoolModel item) {
        final SchoolModel schoolModel = item.getSchoolModel();
        videoTitle = schoolModel.getLesson_video_title();
        TextView tv_school_name = ViewHolder.get(convertView, R.id.tv_school_name);
        TextView tv_school_brief = ViewHolder.get(convertView, R.id.tv_school_introduce);
        ImagesHorizontalScrollView sv_images_list = ViewHolder.get(convertView, R.id.sv_school_images);
        TextView tv_school_address = ViewHolder.get(convertView, R.id.tv_school_address);
        AutoWrapLayout tags = ViewHolder.get(convertView, R.id.tags_auto_wrap);

        tv_school_name.setText(schoolModel.getName());
        tv_school_brief.setText(schoolModel.getIntroduce());
        tv_school_address.setText(schoolModel.getLocation().getCityAndDistrictAndDetail());

        // The strip is cleared before adding so a recycled view keeps no images from an earlier
        // bind; each image is added with its list index, which the click listener reports back.
        sv_images_list.removeAllViews();
        for (int i = 0; i < schoolModel.getImages().size(); i++) {
            sv_images_list.addImageView(i, schoolModel.getImages().get(i).getM().getUrl());
        }

        initTagsLayout(tags, schoolModel.getTags());

        final ImageView iv_phone_icon = ViewHolder.get(convertView, R.id.iv_phone_icon);

        iv_phone_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A phone tap first records a page hit carrying the school id, then an is_signed
                // event of "1" or "0", and only then opens the dialer with the school's phone.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                        .pageParam(schoolModel.getId())
                        .action("点击拨打电话")
                        .isOutpoint("1").build());
                EventStatisticsUtil.onEvent("clickTelOnSchoolDetailPage", "is_signed", String.valueOf(schoolModel.isSigned() ? "1" : "0"));
                DialUtil.startCallActivity(getContext(), schoolModel.getPhone());
            }
        });

        sv_images_list.setOnItemClickListener(new ImagesHorizontalScrollView.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int index, String imgUrl) {
                XLogUtil.log().d("clickImageOnSchoolDetailPage");
                EventStatisticsUtil.onEvent("clickImageOnSchoolDetailPage", "is_signed", String.valueOf(schoolModel.isSigned() ? "1" : "0"));
                List<ImageCollectionModel> imageAttachmentList = schoolModel.getImages();
                // The tapped index is passed with the full image list so the viewer opens on the
                // same picture; the adapter's context must be an Activity because it is cast here.
                ImageLookActivity.goActivity((Activity) getContext(), new ImageLookIntent(index, ImageLookActivity.ImageLookType.images, imageAttachmentList));
            }
        });


    }

    /**
     * Fills the unsigned-school header. It shows only the first image as a cover, plus a count of
     * all images, the city summary and, when one is present, the full address.
     */
    private void initUnSignedSchoolHeader(View convertView, CombineSchoolModel item) {
        final SchoolModel schoolModel = item.getSchoolModel();
        videoTitle = schoolModel.getLesson_video_title();
        ImageView iv_school_image = ViewHolder.get(convertView, R.id.iv_school_image);
        TextView tv_school_name = ViewHolder.get(convertView, R.id.tv_school_name_not_sign);
        TextView tv_school_city = ViewHolder.get(convertView, R.id.tv_school_city_not_sign);
        TextView tv_school_address = ViewHolder.get(convertView, R.id.tv_school_address_not_sign);
        TextView tv_school_image_count = ViewHolder.get(convertView, R.id.tv_school_image_count);
        AutoWrapLayout tags = ViewHolder.get(convertView, R.id.tags_auto_wrap_not_sign);

        // getSchoolDisplayUrl returns null when there is no first image or its URL is empty; in
        // that case no load starts and the ImageView keeps its current content.
        final String url = getSchoolDisplayUrl(schoolModel);
        if (!TextUtils.isEmpty(url)) {
            XImageLoader.get().load(iv_school_image, url);
        }
        // Appending "" turns the int count into text; passing the int itself to setText would be
        // read as a string resource id.
        tv_school_image_count.setText(schoolModel.getImages().size() + "");
        tv_school_name.setText(schoolModel.getName());
        tv_school_city.setText(schoolModel.getLocation().getSummary());
        initTagsLayout(tags, schoolModel.getTags());
        iv_school_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLogUtil.log().d("clickImageOnSchoolDetailPage");
                EventStatisticsUtil.onEvent("clickImageOnSchoolDetailPage", "is_signed", String.valueOf(schoolModel.isSigned() ? "1" : "0"));
                schoolModel.getIcon();
                List<ImageCollectionModel> imageAttachmentList = schoolModel.getImages();
                // Tapping the cover always opens the viewer at the first image, and does nothing
                // when the school has no images.
                int pos = 0;
                if (imageAttachmentList.size() > 0) {
                    ImageLookActivity.goActivity((Activity) getContext(), new ImageLookIntent(pos, ImageLookActivity.ImageLookType.images, imageAttachmentList));
                }
            }
        });
        // An empty full address returns early, leaving tv_school_address unwritten for this bind.
        if (!XTextUtil.isNotEmpty(schoolModel.getLocation().getCityAndDistrictAndDetail()))
            return;
        tv_school_address.setText(schoolModel.getLocation().getCityAndDistrictAndDetail());
    }


    /**
     * Builds the text "<address> 电话咨询", in which only the suffix is tappable; tapping it runs the
     * same tracking and dial sequence as the phone icon.
     */
    private SpannableString getClickableSpan(String schoolAddress, final String phone, final String schoolId, final boolean isSigned) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                        .pageParam(schoolId)
                        .action("点击拨打电话")
                        .isOutpoint("1").build());
                EventStatisticsUtil.onEvent("clickTelOnSchoolDetailPage", "is_signed", String.valueOf(isSigned ? "1" : "0"));
                DialUtil.startCallActivity(getContext(), phone);
            }
        };
        final String info = schoolAddress + " 电话咨询";
        SpannableString spanStr = new SpannableString(info);
        // Example: address "AB" (length 2) gives a string of 2 + 5 = 7 characters, and the span
        // covers indices 2 to 7, which is the space and the four characters after it.
        int start = schoolAddress.length();
        int end = spanStr.length();
        //设置文本的点击事件
        spanStr.setSpan(new ClickableListenerSpan(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Adapts a plain click listener to a ClickableSpan so that getClickableSpan can attach its
     * listener to a range of text.
     */
    private class ClickableListenerSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener clickListener;


        public ClickableListenerSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view);
        }

        /**
         * Draws the tappable text in grey_78909c and turns off the underline that ClickableSpan
         * would otherwise draw.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(XResourcesUtil.getColor(R.color.grey_78909c));
            ds.setUnderlineText(false);
        }

    }

    /**
     * Fills the teacher section: the school content block is hidden when the content is empty, and
     * a horizontal list of teachers is rebuilt on every bind.
     */
    private void initTeacherHeader(View convertView, CombineSchoolModel item) {
        SchoolModel schoolModel = item.getSchoolModel();

        TextView tv_school_content_title = ViewHolder.get(convertView, R.id.tv_school_content_title);
        TextView tv_school_content = ViewHolder.get(convertView, R.id.tv_school_content);

        if (TextUtils.isEmpty(schoolModel.getContent())) {
            tv_school_content_title.setVisibility(View.GONE);
            tv_school_content.setVisibility(View.GONE);
        } else {
            tv_school_content_title.setVisibility(View.VISIBLE);
            tv_school_content.setVisibility(View.VISIBLE);

            tv_school_content.setText(schoolModel.getContent());
        }

        TextView tv_teacher_recycler_title = ViewHolder.get(convertView, R.id.teacher_recycler_title);
        View teacher_recycler_divider = ViewHolder.get(convertView, R.id.teacher_recycler_divider);

        RecyclerView recyclerView = ViewHolder.get(convertView, R.id.teacher_recycler);
        // A new TeacherIntroAdapter is created each time this row binds; the signed flag is passed
        // on so that avatar-click events report it.
        mTeacherAdapter = new TeacherIntroAdapter(getContext(), schoolModel.getTeachers());
        // isSchoolSigned looks at the whole item list, not only this item.
        mTeacherAdapter.setSchoolSigned(isSchoolSigned());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mTeacherAdapter);
        // With no teachers, the title, list and divider are all hidden while the empty adapter
        // stays attached; visibility is set in both branches because views are recycled.
        if (item.getSchoolModel().getTeachers().size() < 1) {
            tv_teacher_recycler_title.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            teacher_recycler_divider.setVisibility(View.GONE);
        } else {
            tv_teacher_recycler_title.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            teacher_recycler_divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses between two title views: the "网友评价" title goes into tv_item_title_no_bottom and
     * every other title into tv_item_title, and the other view is hidden so a recycled row shows
     * only one.
     */
    private void initTitleLayout(View convertView, CombineSchoolModel item) {
        TextView tv_item_title = ViewHolder.get(convertView, R.id.tv_item_title);
        TextView tv_item_title_no_bottom = ViewHolder.get(convertView, R.id.tv_item_title_no_bottom);
        if ("网友评价".equals(item.getTitle())) {
            tv_item_title_no_bottom.setText(item.getTitle());
            tv_item_title_no_bottom.setVisibility(View.VISIBLE);
            tv_item_title.setVisibility(View.GONE);
        } else {
            tv_item_title.setText(item.getTitle());
            tv_item_title.setVisibility(View.VISIBLE);
            tv_item_title_no_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a lesson card with the tag icon, the title, the target audience after "适合: " and the
     * tuition after "¥", rounded down by MathUtil.doubleRoundDown.
     */
    private void initLessonLayout(View convertView, CombineSchoolModel item) {
        ImageView iv_lesson_content_img = ViewHolder.get(convertView, R.id.iv_lesson_content_img);
        TextView iv_lesson_title = ViewHolder.get(convertView, R.id.iv_lesson_title);
        TextView tv_lesson_target = ViewHolder.get(convertView, R.id.tv_lesson_target);
        TextView tv_lesson_tuition = ViewHolder.get(convertView, R.id.tv_lesson_tuition);
        ImageView iv_lesson_tag = ViewHolder.get(convertView, R.id.iv_lesson_tag);
        // Only the first lesson image is used; when there is none, no load starts.
        if (item.getLesson().getImages().size() > 0) {
            XImageLoader.get().load(iv_lesson_content_img, item.getLesson().getImages().get(0).getM().getUrl());
        }
        XImageLoader.get().load(iv_lesson_tag, item.getLesson().getTag().getUrl());


        iv_lesson_title.setText(item.getLesson().getTitle());
        tv_lesson_target.setText("适合: " + item.getLesson().getTarget());
        tv_lesson_tuition.setText("¥" + MathUtil.doubleRoundDown(item.getLesson().getTuition()));
    }

    /**
     * Comment row: a circular avatar with a grey rounded placeholder, the nickname, the text and a
     * strip of the comment's images.
     */
    private void initCommentLayout(View convertView, CombineSchoolModel item) {
        ImageView civ_comment_user_avatar = ViewHolder.get(convertView, R.id.iv_comment_user_avatar);
        TextView tv_comment_user = ViewHolder.get(convertView, R.id.tv_comment_user);
        TextView tv_comment_content = ViewHolder.get(convertView, R.id.tv_comment_content);
        ImagesHorizontalScrollView sv_comment_images = ViewHolder.get(convertView, R.id.sv_comment_images);
        XImageLoader.get().load(civ_comment_user_avatar, item.getComment().getUser().getAvatar().getM().getUrl(), CircleOption.get(), RoundGrayPlaceHolderOption.get());
        tv_comment_user.setText(item.getComment().getUser().getNickname());
        tv_comment_content.setText(item.getComment().getContent());
        // Cleared before refilling so a recycled row carries over no images from another comment.
        sv_comment_images.removeAllViews();

        final List<ImageCollectionModel> images = item.getComment().getImages();
        for (int i = 0; i < images.size(); i++) {
            sv_comment_images.addImageView(i, images.get(i).getM().getUrl());
        }
        sv_comment_images.setOnItemClickListener(new ImagesHorizontalScrollView.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int index, String imgUrl) {
                // The is_signed value here comes from the whole list through isSchoolSigned, not
                // from this comment.
                EventStatisticsUtil.onEvent("clickCommentImageCardOnSchoolDetailPage", "is_signed", String.valueOf(isSchoolSigned() ? "1" : "0"));
                ImageLookActivity.goActivity((Activity) getContext(), new ImageLookIntent(index, ImageLookActivity.ImageLookType.images, images));
            }
        });
    }


    /**
     * Rebuilds the tag row as one ImageView per tag, each 15 dp tall, with the width scaled to
     * keep the tag image's aspect ratio.
     */
    private void initTagsLayout(AutoWrapLayout tags_auto_wrap, List<ImageTagModel> tags) {
        tags_auto_wrap.removeAllViews();
        for (ImageTagModel model : tags) {
            int height = XDensityUtil.dp2px(getContext(), 15);
            // Example: on a screen where 15 dp is 30 px, a tag reported as 60 wide and 20 high
            // gets a width of 30 * 60 / 20 = 90 px.
            int width = (int) (height * model.getWidth() / model.getHeight());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            tags_auto_wrap.addView(imageView);
            // Each view is added before its image load starts; FIT_XY stretches the loaded image
            // into the computed box.
            XImageLoader.get().load(imageView, model.getUrl());
        }
    }

    /**
     * 返回第一张图片的 url，没有则返回 null
     */
    private String getSchoolDisplayUrl(SchoolModel item) {
        if (item.getImages().size() > 0) {
            String url = item.getImages().get(0).getM().getUrl();
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    /**
     * Delegates to CombineSchoolModel.isSchoolSigned over the adapter's full list, mObjects.
     */
    private boolean isSchoolSigned() {
        return CombineSchoolModel.isSchoolSigned(mObjects);
    }

    /**
     * Binds the video row: loads the cover, shows the stored title when one is set, records the
     * container and player view in fields, and installs the full-screen listener on that player.
     */
    private void initVideoLayout(View convertView, CombineSchoolModel item) {
        XLogUtil.log().i("initVideoLayout");
        final ImageView iv_play_icon = ViewHolder.get(convertView, R.id.iv_play_icon);
        final ImageView iv_bg = ViewHolder.get(convertView, R.id.iv_bg);
        // These field writes make this row's player the one used by getVideoView, restoreVideoView
        // and the full-screen listener.
        mSkinViewContainer = ViewHolder.get(convertView, R.id.rl_root);
        mSkinView = ViewHolder.get(convertView, R.id.vps_playskin);
        final VideoModel video = item.getVideo();
        XImageLoader.get().load(iv_bg, video.getCover().getM().getUrl());
        iv_play_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cover and play icon are hidden before the check for playable items, so a
                // video with no items leaves the row with no cover and no playback.
                iv_bg.setVisibility(View.GONE);
                iv_play_icon.setVisibility(View.GONE);
                if (video.getItems().isEmpty()) {
                    return;
                }
                final VideoInfoModel videoInfoModel = video.getItems().get(0);
                // The first item's format string selects the player format; any value other than
                // "mp4" or "hls", including "flv" and unknown values, stays FLV.
                VideoInfo.Format format = VideoInfo.Format.FLV;
                if ("flv".equals(videoInfoModel.getFormat())) {
                    format = VideoInfo.Format.FLV;
                } else if ("mp4".equals(videoInfoModel.getFormat())) {
                    format = VideoInfo.Format.MP4;
                } else if ("hls".equals(videoInfoModel.getFormat())) {
                    format = VideoInfo.Format.HLS;
                }
                mSkinView.setVisibility(View.VISIBLE);
                // The cover stays hidden while the video plays and comes back when the listener
                // reports that playback has stopped.
                mSkinView.setOnPlayStautsListener(new SkinVideoView.OnPlayStautsListener() {
                    @Override
                    public void onPlayStauts(boolean isPlay) {
                        iv_bg.setVisibility(isPlay ? View.GONE : View.VISIBLE);
                    }
                });
                mSkinView.startPlay(videoInfoModel.getUrl(), format);
            }
        });

        TextView tv_video_title = ViewHolder.get(convertView, R.id.video_title);
        // When no header has set videoTitle yet, the title view keeps whatever text it already
        // had.
        if (!TextUtils.isEmpty(videoTitle)) {
            tv_video_title.setText(videoTitle);
        }
        setFullScreenListener();
    }

    /**
     * 当页面由全屏的activity回到列表页时，由activity的入参将live_player的对象返回，
     * 并恢复视频的信息，
     *
     * @param skinVideoView
     * @param isPlaying
     */
    public void restoreVideoView(final TXLivePlayer skinVideoView, boolean isPlaying) {
        XLogUtil.log().i("restoreVideoView!");
        // Removes the old player view and builds a new SkinVideoView that fills the container;
        // initVideoLayout must have run first so that mSkinViewContainer is set.
        mSkinViewContainer.removeAllViews();
        mSkinView = new SkinVideoView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSkinView.setLayoutParams(params);
        mSkinViewContainer.addView(mSkinView);
        // The returned TXLivePlayer is attached to the new view, so it drives the same player
        // instance that the full-screen activity handed back.
        mSkinView.getTXPlayerView().setLivePlayer(skinVideoView);
        mSkinView.hideLoadingView();
        // Both branches call onResume; in the paused case a pause is then posted on a Handler to
        // run 100 ms later, so the player ends up paused after the resume.
        if (isPlaying) {
            //keep play
            mSkinView.onResume();
        } else {
            //keep pause
            mSkinView.onResume();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mSkinView.getTXPlayerView().pause();
                }
            }, 100);

        }
        // The listener is set again because mSkinView now refers to a new view that has none.
        setFullScreenListener();
    }

    /**
     * Returns the current player view, or null if no video row has been bound and nothing has been
     * restored.
     */
    public SkinVideoView getVideoView() {
        return mSkinView;
    }

    /**
     * Registers on the current mSkinView; the listener reads the field at click time, so it acts
     * on whichever view the field holds then.
     */
    private void setFullScreenListener() {
        mSkinView.setOnCustomFullScreenClickListener(new SkinVideoView.OnCustomFullScreenClickListener() {
            @Override
            public void onClick() {
                XLogUtil.log().d("mSkinView.isPlaying() : " + mSkinView.isPlaying());
                XLogUtil.log().d("mSkinView.getTXPlayerView().isPlaying() : " + mSkinView.getTXPlayerView().isPlaying());
                // Hands the live player and its current playing state to
                // SchoolDetailVideoActivity; restoreVideoView is the counterpart that takes them
                // back.
                TXLivePlayer tpc = mSkinView.getTXPlayerView().getLivePlayer();
                // Set before the launch so the host can tell the list is in full-screen mode; only
                // setFullScreen(false) clears it.
                isFullScreen = true;
                SchoolDetailVideoActivity.goActivity((Activity) getContext(), tpc, mSkinView.getTXPlayerView().isPlaying());
            }
        });
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }
}
