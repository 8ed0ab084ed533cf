/*
 * Models one home timeline entry: its id, type, action, source, author, route, summary, timestamp,
 * counters, flags, child timeline_items, share entity, short video, content item, object id and
 * group. Several fields carry @SerializedName with a camelCase value and a snake_case alternate,
 * so Gson accepts either key when reading. Most getters apply defaults: strings go through
 * XTextUtil.isEmpty with "" as the fallback, and nested objects and the item list are created and
 * stored on first null access. getSource and getShortVideo return the raw field, and isPromotion
 * derives a flag from source.
 */
package com.cytevan.core.business_center.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.model.pojo.community.HomeTimelineContentItemPojo;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.GroupModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeTimelineModel extends BaseModel {

    /**
     * Type values kept as string constants; this class itself never compares type against them.
     */
    public interface TimelineType {
        String ARTICLE = "new_shop_article";
        String OPUS = "opus";
        String TOPIC = "topic";
        String LIVE_ROOM = "live_room";
        String NORMAL_COURSE = "normal_course";
        String ONLINE_COURSE = "online_course";
    }

    private String id;
    private String type;
    private String action;
    private String source;
    private UserModel author;
    private String app_route;
    private String summary;
    /**
     * Held as a double, unlike FeedModel's long create_time.
     */
    private double time;
    /**
     * Gson reads viewCount or view_count into this field and writes it under viewCount.
     */
    @SerializedName(alternate = "view_count", value = "viewCount")
    private int view_count;

    private boolean praised;
    private boolean collected;
    private int praise_count;
    private int collect_count;
    private int comment_count;
    private List<HomeTimelineItemModel> timeline_items;
    @Nullable
    private ShareEntityModel sns_share_entity;
    @SerializedName(alternate = "short_video", value = "shortVideo")
    private VideoModel shortVideo;
    @SerializedName(alternate = "content_item", value = "contentItem")
    @Nullable
    private HomeTimelineContentItemPojo contentItem;
    /**
     * Read from objId or obj_id; getObjId passes it through XTextUtil.isEmpty with "" as the
     * fallback.
     */
    @SerializedName(alternate = "obj_id", value = "objId")
    private String objId;
    @Nullable
    private GroupModel group;

    public String getAction() {
        return XTextUtil.isEmpty(action, "");
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public UserModel getAuthor() {
        return author == null ? author = new UserModel() : author;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    @Nullable
    public HomeTimelineContentItemPojo getContentItem() {
        if (contentItem == null) {
            contentItem = new HomeTimelineContentItemPojo();
        }
        return contentItem;
    }

    public GroupModel getGroup() {
        if (group == null) {
            group = new GroupModel();
        }
        return group;
    }

    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    public String getObjId() {
        return XTextUtil.isEmpty(objId, "");
    }

    public int getPraise_count() {
        return praise_count;
    }

    /**
     * No default is created, so entries without a video return null.
     */
    @Nullable
    public VideoModel getShortVideo() {
        return shortVideo;
    }

    public ShareEntityModel getSns_share_entity() {
        if (sns_share_entity == null) {
            sns_share_entity = new ShareEntityModel();
        }
        return sns_share_entity;
    }

    /**
     * Returns the raw field, which can be null, unlike the other string getters.
     */
    public String getSource() {
        return source;
    }

    public String getSummary() {
        return XTextUtil.isEmpty(summary, "");
    }

    public double getTime() {
        return time;
    }

    /**
     * The created list is stored, so items added to the returned list stay on this model.
     */
    public List<HomeTimelineItemModel> getTimeline_items() {
        return timeline_items == null ? timeline_items = new ArrayList<>() : timeline_items;
    }

    public String getType() {
        return XTextUtil.isEmpty(type, "");
    }

    public int getView_count() {
        return view_count;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isPraised() {
        return praised;
    }

    /**
     * Calls equals on the literal, so a null source gives false instead of throwing; only the
     * exact lowercase value "promotion" matches.
     */
    public boolean isPromotion() {
        return "promotion".equals(source);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setAuthor(UserModel author) {
        this.author = author;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Setting null here is undone by the next getContentItem() call, which creates a new instance.
     */
    public void setContentItem(@Nullable HomeTimelineContentItemPojo contentItem) {
        this.contentItem = contentItem;
    }

    public void setGroup(@Nullable GroupModel group) {
        this.group = group;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public void setShortVideo(VideoModel shortVideo) {
        this.shortVideo = shortVideo;
    }

    public void setSns_share_entity(@Nullable ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public void setTimeline_items(List<HomeTimelineItemModel> timeline_items) {
        this.timeline_items = timeline_items;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return null;
    }
}
