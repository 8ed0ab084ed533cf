/*
 * Models one feed entry: its author, covers, group, share data, optional short video, source and
 * attached content item, plus counters and flags for praises, comments, collections and views.
 * String getters pass their field through XTextUtil.isEmpty with "" as the fallback. Getters for
 * nested objects and for the cover list create and store empty instances on first null access,
 * while shortVideo and content_item are returned raw and may be null. Two overrides build
 * comma-joined field selector strings through BaseModel helpers: a detailed one that sizes images
 * to the screen and pulls content_item details, and a shorter one built mostly from each child
 * class's own selector.
 */
package com.cytevan.core.business_center.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.model.pojo.community.TopicContentItemPojo;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.GroupModel;
import com.cytevan.core.business_center.models.community.SourceModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedModel extends BaseModel {

    /**
     * Package-private fields can be read and written directly by classes in this package, which
     * bypasses the defaulting getters.
     */
    String type;
    UserModel author;
    String topic_id;
    String feed_id;
    String title;
    String summary;
    long create_time;
    List<ImageCollectionModel> covers;
    String app_route;
    GroupModel group;
    /**
     * Gson reads this field from either shortVideo or short_video; the detailed selector asks for
     * short_video.
     */
    @SerializedName(value = "shortVideo",alternate = "short_video")
    @Nullable
    VideoModel shortVideo;
    boolean show_large_cover;
    ShareEntityModel sns_share_entity;
    @Nullable
    public SourceModel source;
    /**
     * Returned raw by getContent_item, so it may be null; its goods and course sub-fields are
     * requested only in tofieldSpecialString.
     */
    TopicContentItemPojo content_item;
    int praise_count;//赞数量
    int comment_count;//评论数量
    boolean praised;//是否赞过
    /**
     * Only collected and collect_count are private; the other counters and flags stay
     * package-visible.
     */
    private boolean collected;//是否收藏
    private int collect_count;//收藏数量

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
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

    public TopicContentItemPojo getContent_item() {
        return content_item;
    }

    /**
     * Once the list is created it is returned on every call, so adding to the result changes this
     * model.
     */
    public List<ImageCollectionModel> getCovers() {
        return covers == null ? covers = new ArrayList<>() : covers ;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getFeed_id() {
        return XTextUtil.isEmpty(feed_id,"");
    }

    public GroupModel getGroup() {
        return group == null ? group = new GroupModel() : group;
    }

    public int getPraise_count() {
        return praise_count;
    }

    /**
     * Unlike the other nested getters, this one creates no default, so a feed without a video
     * yields null.
     */
    @Nullable
    public VideoModel getShortVideo() {
        return shortVideo;
    }

    public ShareEntityModel getSns_share_entity() {
        return sns_share_entity == null ? sns_share_entity = new ShareEntityModel() : sns_share_entity;
    }

    public SourceModel getSource() {
        return source == null ? source = new SourceModel() : source;
    }

    public String getSummary() {
        return XTextUtil.isEmpty(summary,"");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public String getTopic_id() {
        return XTextUtil.isEmpty(topic_id,"");
    }

    public String getType() {
        return XTextUtil.isEmpty(type,"");
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isPraised() {
        return praised;
    }

    public boolean isShow_large_cover() {
        return show_large_cover;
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

    public void setContent_item(TopicContentItemPojo content_item) {
        this.content_item = content_item;
    }

    /**
     * The list is stored as given; passing null makes the next getCovers() call create a new empty
     * list.
     */
    public void setCovers(List<ImageCollectionModel> covers) {
        this.covers = covers;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public void setGroup(GroupModel group) {
        this.group = group;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    /**
     * Null is allowed here, and getShortVideo() will then return it.
     */
    public void setShortVideo(@Nullable VideoModel shortVideo) {
        this.shortVideo = shortVideo;
    }

    public void setShow_large_cover(boolean show_large_cover) {
        this.show_large_cover = show_large_cover;
    }

    public void setSns_share_entity(ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }

    public void setSource(SourceModel source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Gson accepts both viewCount and view_count when reading; both selectors request view_count.
     */
    @SerializedName(value = "viewCount", alternate = "view_count")
    int viewCount;

    /**
     * Author fields are spelled out here instead of being taken from UserModel. topic_id, feed_id,
     * short_video and the goods and course paths under content_item are requested only by this
     * variant.
     */
    @Override
    public String tofieldSpecialString() {
        // Image sizes follow the current screen width, using integer division. On a 1080 px
        // screen, covers ask for m(540|webp) and l(1080|webp). A 1081 px screen gives the same
        // medium size of 540, and course covers use the same half width.
        return getStringBuilder()
                .append(BaseModel.getChildFields("covers[]", "m(" + XScreenUtil.getScreenWidth() / 2 + "|webp),l(" + XScreenUtil.getScreenWidth() +"|webp)"))
                .append(",")
                .append(BaseModel.getChildFields("author", "uid,nickname,is_friend,wechat_id,verified_type,hanging_mark,cpma.icon,avatar.m(160|webp)"))
                .append(",")
                .append(BaseModel.getChildFields("source", BaseModel.tofieldToString(SourceModel.class)))
                .append(",")
                .append(BaseModel.getChildFields("group", "group_id,name,icon"))
                .append(",")
                .append(BaseModel.getChildFields("sns_share_entity", BaseModel.tofieldToString(ShareEntityModel.class)))
                .append(",")
                .append("type,topic_id,feed_id,title,summary,show_large_cover,create_time,praise_count,comment_count,praised,collected,collect_count,app_route")
                .append(",")
                .append(BaseModel.getChildFields("short_video", BaseModel.tofieldToString(VideoModel.class)))

                .append(",")
                .append("content_item.type,view_count,content_item.goods.goods_id,content_item.goods.app_route,content_item.goods.promotion_tips,content_item.goods.left_top_label,content_item.goods.preview.cover,content_item.goods.preview.name,content_item.goods.promotion_info.promotion_list.stepwise_label,content_item.goods.price_info.mall_price,content_item.goods.price_info.sale_price,content_item.goods.price_info.vip_price,content_item.goods.price_info.price_type,content_item.goods.price_info.price_tags.text,content_item.goods.presale_info.deposit_price")

                .append(",")
                .append("content_item.normal_course.course_id,content_item.normal_course.title,content_item.normal_course.diamond_coins")
                .append(",")
                .append("content_item.normal_course.front_cover.m("+XScreenUtil.getScreenWidth() / 2 + "|webp)")

                .append(",")
                .append("content_item.online_course.id,content_item.online_course.title,content_item.online_course.diamond_coins")
                .append(",")
                .append("content_item.online_course.cover.m("+XScreenUtil.getScreenWidth() / 2 + "|webp)")

                .toString();
    }

    /**
     * A shorter selector. Covers and author use the full selectors of ImageCollectionModel and
     * UserModel, and the share entity uses its special selector rather than the plain one. The
     * flat list leaves out topic_id, feed_id, short_video and content_item.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(BaseModel.getChildFields("covers[]", BaseModel.tofieldToString(ImageCollectionModel.class)))
                .append(",")
                .append(BaseModel.getChildFields("author", BaseModel.tofieldToString(UserModel.class)))
                .append(",")
                .append(BaseModel.getChildFields("source", BaseModel.tofieldToString(SourceModel.class)))
                .append(",")
                .append(BaseModel.getChildFields("group", "group_id,name,icon"))
                .append(",")
                .append(BaseModel.getChildFields("sns_share_entity", BaseModel.tofieldToSpecialString(ShareEntityModel.class)))
                .append(",")
                .append("type,title,summary,show_large_cover,create_time,view_count,praise_count,comment_count,collected,collect_count,praised,app_route")
                .toString();
    }
}
