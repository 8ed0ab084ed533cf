/*
 * Represents a live host's public profile: avatar, nickname, uid, verification type, follower and
 * watched counts, friend flag, recommendation reason, an optional wechatId and a sales group id.
 * It is Serializable, and Gson annotations on two fields accept both camelCase and snake_case JSON
 * keys. Getters return fallbacks or lazily created objects instead of null, except getWechatId.
 * The two field-list methods differ: tofieldString uses a fixed avatar spec and adds
 * sales_group_id and wechat_id, which tofieldSpecialString leaves out.
 */
package com.cytevan.core.business_center.models.community;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class HostModel extends BaseModel implements Serializable {
    ImageCollectionModel avatar;
    int follower_count;
    boolean is_friend;
    String nickname;
    String recommend_reason;
    /**
     * Gson writes this field as wechatId and, when reading, accepts either wechatId or wechat_id.
     * That is how the snake_case name requested in tofieldString still lands here.
     */
    @SerializedName(value = "wechatId", alternate = "wechat_id")
    @Nullable
    public String wechatId;
    /**
     * Same dual naming as wechatId. A missing key leaves the int at its default of 0.
     */
    @SerializedName(value = "salesGroupId", alternate = "sales_group_id")
    private int salesGroupId;
    String uid;
    String verified_type;
    int watched_count;

    public ImageCollectionModel getAvatar() {
        // Stores a new empty ImageCollectionModel on first access, so reads of the avatar never
        // see null.
        if(avatar == null) avatar = new ImageCollectionModel();
        return avatar;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public String getNickname() {
        return XTextUtil.isEmpty(nickname,"");
    }

    public String getRecommend_reason() {
        return XTextUtil.isEmpty(recommend_reason,"");
    }

    public int getSalesGroupId() {
        return salesGroupId;
    }

    public String getUid() {
        return XTextUtil.isEmpty(uid,"");
    }

    public String getVerified_type() {
        return XTextUtil.isEmpty(verified_type,"");
    }

    public int getWatched_count() {
        return watched_count;
    }

    /**
     * The only string getter without a fallback, so callers must handle null.
     */
    @Nullable
    public String getWechatId() {
        return wechatId;
    }

    public boolean is_friend() {
        return is_friend;
    }

    public void setAvatar(ImageCollectionModel avatar) {
        this.avatar = avatar;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRecommend_reason(String recommend_reason) {
        this.recommend_reason = recommend_reason;
    }

    public void setSalesGroupId(int salesGroupId) {
        this.salesGroupId = salesGroupId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVerified_type(String verified_type) {
        this.verified_type = verified_type;
    }

    public void setWatched_count(int watched_count) {
        this.watched_count = watched_count;
    }

    public void setWechatId(@Nullable String wechatId) {
        this.wechatId = wechatId;
    }

    @Override
    public String tofieldSpecialString() {
        return getStringBuilder()
                .append(getChildFields("avatar",tofieldToString(ImageCollectionModel.class)))
                .append(",")
                .append("uid,is_friend,nickname,verified_type,follower_count,watched_count,recommend_reason")
                .toString();
    }

    /**
     * Uses a literal avatar spec instead of tofieldToString(ImageCollectionModel.class). It also
     * asks for the snake_case keys sales_group_id and wechat_id, which the SerializedName
     * alternates map onto salesGroupId and wechatId.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(getChildFields("avatar","m(180|webp),l(360|webp)"))
                .append(",")
                .append("uid,sales_group_id,is_friend,wechat_id,nickname,verified_type,follower_count,watched_count,recommend_reason")
                .toString();
    }
}
