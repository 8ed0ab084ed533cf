/*
 * Renders the live recommendation list as a mixed RecyclerView in which each
 * CombineLiveRecommendsModel's type picks a banner carousel, a live-room card or a footer.
 * getItemSubViewType turns the model type into a view type, and onCreateSubViewHolder inflates the
 * matching layout. onBindSubViewHolder then checks the model type again and calls initBanners,
 * LiveRoomViewHolder.bindData or initFooter. Room cards show a status badge, a count line and, for
 * status 0, a booking button whose taps reach the adapter-level OnBookClickListener. Taps on
 * banners and cards navigate with RouteProxy and log statistics events.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.community.R;
import com.cytevan.community.activitys.live.LiveSummaryActivity;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.CombineLiveRecommendsModel;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.Options;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.widget.XImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveRecommendsAdapter extends BaseRecyclerAdapter<CombineLiveRecommendsModel> {
    /**
     * View-type ids returned for the three known model types; any other model type gets 0.
     */
    public static final int LIVE_ROOM_ITEM = 882;
    private static final int BANNER_ITEM = 881;
    private static final int FOOTER_ITEM = 883;
    /**
     * Counts above this are shown in units of ten thousand with a W suffix, so 12345 / 10000f =
     * 1.2345 prints as 1.2W, while 9999 is printed as is.
     */
    private static final int THRESHOLD_VALUE = 9999;
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("MM月dd日HH:mm开播", Locale.CHINA);

    /**
     * Each card holder reads this at click time through its forwarding listener, so setting it
     * after holders exist still works.
     */
    private OnBookClickListener bookClickListener =null;

    public LiveRecommendsAdapter(Context context, List<CombineLiveRecommendsModel> list) {
        // No single row layout is passed here; each view type inflates its own layout in
        // onCreateSubViewHolder, which is why convert stays empty.
        super(context, list, -1);
    }

    /**
     * 初始化banner
     */
    private void initBanners(View bannerView, CombineLiveRecommendsModel model) {
        // updateData receives the banner list cast to ArrayList; a banner tap logs the click with
        // its banner id and the recommend-page location, then opens its app route from the
        // adapter's Context, which must be an Activity.
        MJBBannerView ivBannerImage = ViewHolder.get(bannerView, R.id.bv_banner);
        ivBannerImage.updateData((ArrayList<BannerModel>) model.getBanners());
        ivBannerImage.setBackgroundColor(Color.WHITE);
        ivBannerImage.setOnBannerItemClickListener(new MJBBannerView.OnBannerItemClickListener() {
            @Override
            public void onItemClick(BannerModel bannerModel, int position) {
                EventStatisticsUtil.onEvent("clickBanner", "bannerLocation",
                        "推荐页", "bannerId", bannerModel.getBanner_id());
                RouteProxy.goActivity((Activity) getContext(), bannerModel.getApp_route());
            }
        });
    }

    /**
     * A footer tap switches the host activity to its playback tab, so the adapter's Context must
     * be a LiveSummaryActivity; the hasOnClickListeners check stops a rebound footer from getting
     * a fresh listener each time.
     */
    private void initFooter(View footerView) {
        TextView footerTextView = ViewHolder.get(footerView, R.id.tv_play_back);
        if (!footerTextView.hasOnClickListeners()) {
            footerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LiveSummaryActivity) getContext()).switchToPlaybackTab();
                }
            });
        }
    }

    @Override
    public int getItemSubViewType(int position) {
        int itemViewType;
        // Model type 991 maps to the banner view, 992 to a room card and 993 to the footer; other
        // types give 0, for which onCreateSubViewHolder returns null.
        switch (getItem(position).getType()) {
            case 991:
                itemViewType = BANNER_ITEM;
                break;
            case 992:
                itemViewType = LIVE_ROOM_ITEM;
                break;
            case 993:
                itemViewType = FOOTER_ITEM;
                break;
            default:
                itemViewType = 0;
                break;
        }
        return itemViewType;
    }

    public boolean hasBanners() {
        // Only the first item is checked, so banners count as present when the list starts with a
        // type-991 model; an empty list returns false.
        if (mObjects.isEmpty()) return false;
        return mObjects.get(0).getType() == 991;
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BANNER_ITEM) {
            View view = getInflater().inflate(R.layout.item_live_recommend_banner, parent, false);
            return new RecyclerArrayAdapter.MyHolder(view);
        } else if (viewType == FOOTER_ITEM) {
            View view = getInflater().inflate(R.layout.item_live_recommend_footer, parent, false);
            return new RecyclerArrayAdapter.MyHolder(view);
        } else if (viewType == LIVE_ROOM_ITEM) {
            // Each card holder gets a small forwarder instead of the adapter's listener itself, so
            // every tap uses the adapter field's current value and skips it while it is null.
            LiveRoomViewHolder viewHolder = new LiveRoomViewHolder(getInflater().inflate(R.layout.live_rooms_list_item, parent, false));
            viewHolder.bookClickListener = new OnBookClickListener() {
                @Override
                public void onBookClick(View bookView, String roomId) {
                    if(bookClickListener!=null){
                        bookClickListener.onBookClick(bookView, roomId);
                    }
                }
            };
            return viewHolder;
        } else return null;
    }

    public void setBookClickListener(OnBookClickListener bookClickListener) {
        this.bookClickListener = bookClickListener;
    }

    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder holder, CombineLiveRecommendsModel item, int position) {
        // This switch repeats the mapping in getItemSubViewType, so a type-992 item is always
        // bound on a holder created as LiveRoomViewHolder; unknown types get only the superclass
        // binding.
        super.onBindSubViewHolder(holder, item, position);
        switch (item.getType()) {
            case 991:
                initBanners(holder.itemView, item);
                break;
            case 992:
                LiveRoomViewHolder viewHolder = (LiveRoomViewHolder) holder;
                viewHolder.bindData(item);
                break;
            case 993:
                initFooter(holder.itemView);
                break;

        }
    }

    public interface OnBookClickListener {
        void onBookClick(View bookView, String roomId);
    }

    @Override
    public void convert(View convertView, CombineLiveRecommendsModel item, int position) {

    }


    /**
     * Holder for one live-room card. Views are looked up once, while liveRoom is replaced on each
     * bind, so the listeners set in the constructor and in bindData act on the room currently
     * shown.
     */
    static class LiveRoomViewHolder extends RecyclerView.ViewHolder {

        private LiveRoomModel liveRoom;

        private ImageView coverImage;
        private TextView titleText;
        private TextView hostText;
        private UserAvatarView hostAvatar;
        private TextView watchTipsText;

        private LinearLayout statusLayout;
        private TextView statusText;
        private ImageView showingIcon;

        private TextView startTimeText;

        private TextView bookButton;
        private TextView bookedText;
        private OnBookClickListener bookClickListener;

        public LiveRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = ViewHolder.get(itemView, R.id.ivCover);
            titleText = ViewHolder.get(itemView, R.id.tvTitle);
            hostText = ViewHolder.get(itemView, R.id.tvHost);
            hostAvatar = ViewHolder.get(itemView, R.id.vUserAvatar);
            watchTipsText = ViewHolder.get(itemView, R.id.tvWatchTips);

            statusLayout = ViewHolder.get(itemView, R.id.llStatus);
            statusText = ViewHolder.get(itemView, R.id.tvStatus);
            showingIcon = ViewHolder.get(itemView, R.id.ivShowing);

            startTimeText = ViewHolder.get(itemView, R.id.tvStartTime);

            bookButton = ViewHolder.get(itemView, R.id.tvBook);
            bookedText = ViewHolder.get(itemView, R.id.tvBooked);
            // Set once per holder. The tap goes through UserDataUtil.onLoginIsSuccessClick, and
            // its LoginSuccess callback notifies the adapter listener, swaps the button for the
            // booked label and adds one to the model's want-watch count, so a later rebind shows
            // the raised count.
            bookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    UserDataUtil.getInstance().onLoginIsSuccessClick(view.getContext(), new UserDataUtil.UserIsLoginInterface() {
                        @Override
                        public void LoginSuccess() {
                            if (bookClickListener != null && liveRoom != null) {
                                bookClickListener.onBookClick(view, liveRoom.getRoom_id());
                            }
                            bookButton.setVisibility(View.GONE);
                            bookedText.setVisibility(View.VISIBLE);
                            liveRoom.setWant_watch_count(liveRoom.getWant_watch_count() + 1);
                            // Same formatting as in bindData: raising 9999 to 10000 switches the
                            // text from the plain count to 1.0W.
                            if (liveRoom.getWant_watch_count() > THRESHOLD_VALUE) {
                                watchTipsText.setText(String.format(Locale.CHINA, "%.1fW人已预约", liveRoom.getWant_watch_count() / 10000f));
                            } else {
                                watchTipsText.setText(String.format(Locale.CHINA, "%d人已预约", liveRoom.getWant_watch_count()));
                            }
                        }
                    });


                }
            });
        }

        private void bindData(CombineLiveRecommendsModel item) {
            liveRoom = item.getLiveRoom();
            // The cover is center-cropped with rounded corners on all four sides, sized by the dp5
            // dimension.
            XImageLoader.get().show(coverImage, liveRoom.getCover().getM().getUrl(),
                    Options.getRoundedCorner(itemView.getResources().getDimensionPixelOffset(R.dimen.dp5), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP));
            titleText.setText(liveRoom.getName());
            hostAvatar.setAvatar(liveRoom.getHost().getAvatar().getM().getUrl(), liveRoom.getHost().getVerified_type(), UserAvatarView.MaskSize.small);
            hostText.setText(liveRoom.getHost().getNickname());

            // Each status case sets the badge, the count line and all four visibilities, so a
            // recycled card does not keep the previous room's state; status values other than 0, 1
            // and 2 change none of these views.
            switch (liveRoom.getStatus()) {
                case 0://预告
                    statusLayout.setBackgroundResource(R.drawable.corners_r3_solid_558eff);
                    statusText.setText("预告");
                    showingIcon.setVisibility(View.GONE);
                    // Status 0 shows the booking count, and isWant_watch chooses between the book
                    // button and the booked label.
                    if (liveRoom.getWant_watch_count() > THRESHOLD_VALUE) {
                        watchTipsText.setText(String.format(Locale.CHINA, "%.1fW人已预约", liveRoom.getWant_watch_count() / 10000f));
                    } else {
                        watchTipsText.setText(String.format(Locale.CHINA, "%d人已预约", liveRoom.getWant_watch_count()));
                    }
                    startTimeText.setVisibility(View.VISIBLE);
                    // Start time is held in seconds; multiplying by 1000L works in long arithmetic
                    // to give the milliseconds Date expects.
                    startTimeText.setText(TIME_FORMAT.format(new Date(liveRoom.getStart_time() * 1000L)));

                    if (liveRoom.isWant_watch()) {
                        bookButton.setVisibility(View.GONE);
                        bookedText.setVisibility(View.VISIBLE);
                    } else {
                        bookButton.setVisibility(View.VISIBLE);
                        bookedText.setVisibility(View.GONE);
                    }

                    break;
                case 1://直播中
                    statusLayout.setBackgroundResource(R.drawable.corners_r3_solid_ff5577);
                    statusText.setText("直播中");
                    showingIcon.setVisibility(View.VISIBLE);
                    // The icon is loaded only while the view has no drawable, so rebinding a live
                    // card does not load it again.
                    if (showingIcon.getDrawable() == null) {
                        XImageLoader.get().show(showingIcon, R.drawable.ic_live_showing_2, Options.getCenterCrop());
                    }

                    startTimeText.setVisibility(View.GONE);

                    bookButton.setVisibility(View.GONE);
                    bookedText.setVisibility(View.GONE);
                    // Status 1 counts current viewers, using the same ten-thousand threshold.
                    if (liveRoom.getWatching_count() > THRESHOLD_VALUE) {
                        watchTipsText.setText(String.format(Locale.CHINA, "%.1fW人在看", liveRoom.getWatching_count() / 10000f));
                    } else {
                        watchTipsText.setText(String.format(Locale.CHINA, "%d人在看", liveRoom.getWatching_count()));
                    }
                    break;

                case 2://回看
                    statusLayout.setBackgroundResource(R.drawable.corners_r3_solid_b2333333);
                    statusText.setText("回看");
                    showingIcon.setVisibility(View.GONE);
                    startTimeText.setVisibility(View.GONE);
                    bookButton.setVisibility(View.GONE);
                    bookedText.setVisibility(View.GONE);

                    // Status 2 shows the total viewed count instead.
                    if (liveRoom.getWatched_count() > THRESHOLD_VALUE) {
                        watchTipsText.setText(String.format(Locale.CHINA, "%.1fW人看过", liveRoom.getWatched_count() / 10000f));
                    } else {
                        watchTipsText.setText(String.format(Locale.CHINA, "%d人看过", liveRoom.getWatched_count()));
                    }
                    break;
            }

            // A new listener is set on each bind, and it reads liveRoom when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty app_route takes priority. Otherwise statuses 0 and 1 each build
                    // a route from their own template by replacing the :{id} placeholder with the
                    // room id, and status 2 opens nothing.
                    if (!TextUtils.isEmpty(liveRoom.getApp_route())) {
                        RouteProxy.goActivity((Activity) v.getContext(), liveRoom.getApp_route());
                    } else {
                        switch (liveRoom.getStatus()) {
                            case 0:
                                RouteProxy.goActivity((Activity) v.getContext(), "lorroro://live_rooms/foreshow/:{id}".replace(":{id}", liveRoom.getRoom_id()));
                                break;
                            case 1:
                                RouteProxy.goActivity((Activity) v.getContext(), "lorroro://live_rooms/:{id}".replace(":{id}", liveRoom.getRoom_id()));
                                break;
                            case 2:
                                break;
                        }

                    }

                    //点击统计
                    switch (liveRoom.getStatus()){
                        // The statistics event is logged after any navigation, status 2 included,
                        // with a type label chosen by status.
                        case 0:
                            EventStatisticsUtil.onEvent("clickItemOnLiveRoomList",
                                    "type", "直播预告");
                            break;
                        case 1:
                            EventStatisticsUtil.onEvent("clickItemOnLiveRoomList",
                                    "type", "直播中");
                            break;
                        case 2:
                            EventStatisticsUtil.onEvent("clickItemOnLiveRoomList",
                                    "type", "回看");
                            break;
                    }

                }
            });
        }
    }
}
