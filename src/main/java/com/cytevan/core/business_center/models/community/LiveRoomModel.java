/*
 * Models a live-streaming room and its recorded playback: identity, name, description, cover,
 * host, channel addresses, status and start time, viewer counts, an attached gift, pop-up goods,
 * rewards, stickers, system messages and sharing data. Status is an int compared against the three
 * STATUS_ constants. Getters for the nested models channel, cover, gift, host, popup_goods and
 * sns_share_entity create and keep empty instances on first access. playback, rewards, stickers,
 * systemMessages and description are returned raw and may be null. Three field-list methods build
 * comma-joined strings of different sizes, each composing child specs from the nested model
 * classes.
 */
package com.cytevan.core.business_center.models.community;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.model.pojo.community.LiveRoomRewardPojo;
import com.cytevan.core.business_center.model.pojo.community.LiveRoomStickerPojo;
import com.cytevan.core.business_center.model.pojo.community.LiveRoomSystemMessagePojo;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.List;

public class LiveRoomModel extends BaseModel {
    /**
     * Values held in status: 0 means not yet live, 1 live, 2 ended. getStatus returns whatever int
     * was stored, so other numbers are not ruled out.
     */
    public static final int STATUS_NOT_LIVE = 0;
    public static final int STATUS_LIVE = 1;
    public static final int STATUS_END = 2;

    String app_route;
    LiveChannelModel channel;
    ImageCollectionModel cover;
    private String description;
    private int duration;//录播视频播放时长
    /**
     * This field is public and is also filled lazily by getGift. Direct reads of the field can see
     * null, while getGift never returns null.
     */
    public GiftModel gift;
    HostModel host;
    private String im_group_id;
    public boolean is_blocked;//直播/录播目前是否被屏蔽
    private boolean is_started;
    String name;
    public VideoInfoModel playback;//直播结束后的录播视频
    private int playback_start_play_time;
    /**
     * Public like gift, and getPopup_goods fills it the same way. A pop-up goods object obtained
     * through the getter is therefore never null, even when the room has none.
     */
    public GoodsReferenceModel popup_goods;
    private int real_watching_count;
    private List<LiveRoomRewardPojo> rewards;
    String room_id;
    ShareEntityModel sns_share_entity;
    long start_time;
    int status;
    private List<LiveRoomStickerPojo> stickers;
    private LiveRoomSystemMessagePojo systemMessages;
    boolean want_watch;
    /**
     * These three counts accept both camelCase and snake_case keys through Gson alternate names,
     * and Gson writes the camelCase one.
     */
    @SerializedName(value = "wantWatchCount", alternate = "want_watch_count")
    int want_watch_count;
    @SerializedName(value = "watchedCount", alternate = "watched_count")
    int watched_count;
    @SerializedName(value = "watchingCount", alternate = "watching_count")
    int watching_count;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    /**
     * A missing channel becomes an empty LiveChannelModel, whose URL getters then return their ""
     * fallbacks.
     */
    public LiveChannelModel getChannel() {
        if (channel == null) channel = new LiveChannelModel();
        return channel;
    }

    public ImageCollectionModel getCover() {
        if (cover == null) cover = new ImageCollectionModel();
        return cover;
    }

    /**
     * No fallback: returns null if never set, unlike getName.
     */
    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public GiftModel getGift() {
        if (gift == null) gift = new GiftModel();
        return gift;
    }

    public HostModel getHost() {
        if (host == null) host = new HostModel();
        return host;
    }

    public String getImGroupId() {
        return XTextUtil.isEmpty(im_group_id,"");
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    /**
     * May return null, so check it before reading its url or format.
     */
    public VideoInfoModel getPlayback() {
        return playback;
    }

    public int getPlayback_start_play_time() {
        return playback_start_play_time;
    }

    public GoodsReferenceModel getPopup_goods() {
        if (popup_goods == null) popup_goods = new GoodsReferenceModel();
        return popup_goods;
    }

    public int getReal_watching_count() {
        return real_watching_count;
    }

    /**
     * Returns the stored list reference, possibly null; no empty list is created here or in
     * getStickers.
     */
    public List<LiveRoomRewardPojo> getRewards() {
        return rewards;
    }

    public String getRoom_id() {
        return XTextUtil.isEmpty(room_id,"");
    }

    public ShareEntityModel getSns_share_entity() {
        if (sns_share_entity == null) sns_share_entity = new ShareEntityModel();
        return sns_share_entity;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public List<LiveRoomStickerPojo> getStickers() {
        return stickers;
    }

    public LiveRoomSystemMessagePojo getSystemMessages() {
        return systemMessages;
    }

    public int getWant_watch_count() {
        return want_watch_count;
    }

    public int getWatched_count() {
        return watched_count;
    }

    public int getWatching_count() {
        return watching_count;
    }

    public boolean isIs_started() {
        return is_started;
    }

    public boolean isWant_watch() {
        return want_watch;
    }

    /**
     * Same value as the public is_blocked field, which other code can also write directly.
     */
    public boolean is_blocked() {
        return is_blocked;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setChannel(LiveChannelModel channel) {
        this.channel = channel;
    }

    public void setCover(ImageCollectionModel cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGift(GiftModel gift) {
        this.gift = gift;
    }

    public void setHost(HostModel host) {
        this.host = host;
    }

    public void setImGroupId(String im_group_id) {
        this.im_group_id = im_group_id;
    }

    public void setIs_blocked(boolean is_blocked) {
        this.is_blocked = is_blocked;
    }

    public void setIs_started(boolean is_started) {
        this.is_started = is_started;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayback(VideoInfoModel playback) {
        this.playback = playback;
    }

    public void setPlayback_start_play_time(int playback_start_play_time) {
        this.playback_start_play_time = playback_start_play_time;
    }

    public void setPopup_goods(GoodsReferenceModel popup_goods) {
        this.popup_goods = popup_goods;
    }

    public void setReal_watching_count(int real_watching_count) {
        this.real_watching_count = real_watching_count;
    }

    public void setRewards(List<LiveRoomRewardPojo> rewards) {
        this.rewards = rewards;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setSns_share_entity(ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStickers(List<LiveRoomStickerPojo> stickers) {
        this.stickers = stickers;
    }

    public void setSystemMessages(LiveRoomSystemMessagePojo systemMessages) {
        this.systemMessages = systemMessages;
    }

    public void setWant_watch(boolean want_watch) {
        this.want_watch = want_watch;
    }

    public void setWant_watch_count(int want_watch_count) {
        this.want_watch_count = want_watch_count;
    }

    public void setWatched_count(int watched_count) {
        this.watched_count = watched_count;
    }

    public void setWatching_count(int watching_count) {
        this.watching_count = watching_count;
    }

    /**
     * A playback-oriented subset: room id, playback start position, duration and description, then
     * the playback url and format, the share entity spec and the host spec, joined in that order.
     */
    @Override
    public String tofieldSmallSpecialString() {
        return getStringBuilder()
                .append("room_id,playback_start_play_time,duration,description")
                .append(",")
                .append(getChildFields("playback","url,format"))
                .append(",")
                .append(getChildFields("sns_share_entity", tofieldToString(ShareEntityModel.class)))
                .append(",")
                .append(getChildFields("host",tofieldToString(HostModel.class)))
                .toString();
    }

    /**
     * A summary list of scalars with only cover and host as children. Unlike tofieldString, it
     * omits channel, gift, popup_goods, playback, sns_share_entity, is_started,
     * real_watching_count and im_group_id.
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder()
                .append("room_id,name,description,status,start_time,verified_type,want_watch_count,watching_count,want_watch,watched_count,app_route,is_blocked")
                .append(",")
                .append(getChildFields("cover", tofieldToString(ImageCollectionModel.class)))
                .append(",")
                .append(getChildFields("host",tofieldToString(HostModel.class)))
                .toString();
    }

    /**
     * Names all sixteen scalar fields that have getters. It then adds child specs for cover,
     * channel, host, sns_share_entity, gift, popup_goods and playback in that order, with playback
     * limited to url and format. rewards, stickers and systemMessages are not requested.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append("room_id,name,is_started,real_watching_count,playback_start_play_time,duration,status,start_time,want_watch_count,watching_count,want_watch,watched_count,app_route,description,is_blocked,im_group_id")
                .append(",")
                .append(getChildFields("cover", tofieldToString(ImageCollectionModel.class)))
                .append(",")
                .append(getChildFields("channel",tofieldToString(LiveChannelModel.class)))
                .append(",")
                .append(getChildFields("host",tofieldToString(HostModel.class)))
                .append(",")
                .append(getChildFields("sns_share_entity", tofieldToString(ShareEntityModel.class)))
                .append(",")
                .append(getChildFields("gift", tofieldToString(GiftModel.class)))
                .append(",")
                .append(getChildFields("popup_goods",tofieldToString(GoodsReferenceModel.class)))
                .append(",")
                .append(getChildFields("playback","url,format"))
                .toString();
    }
}
