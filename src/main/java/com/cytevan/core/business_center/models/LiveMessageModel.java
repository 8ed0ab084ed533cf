/*
 * Holds one live-room message together with room figures: viewer counts, duration, switch count,
 * reward title and image, a gift, stickers and a system message. Constructors cover id with type,
 * text messages, and text messages with a background drawable id. Getters for id, content and type
 * pass a fallback to XTextUtil.isEmpty, and type falls back to "txt". getGiftModel creates an
 * empty gift on first read. getNickname swaps in the locally stored nickname when the message's
 * nickname matches the signed-in IM name.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.model.pojo.community.LiveRoomStickerPojo;
import com.cytevan.core.business_center.model.pojo.community.LiveRoomSystemMessagePojo;
import com.cytevan.core.business_center.models.community.GiftModel;
import com.cytevan.core.business_center.utils.MJBIMManager;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.List;

public class LiveMessageModel implements Serializable {
    /**
     * Java serialization of this class writes every field, so any non-null gift, sticker or
     * system-message object must itself be Serializable.
     */
    private String id,content,nickname,type;
    private String avatar;
    /**
     * Package-private. It stays 0 with every constructor except the five-argument one.
     */
    int bg_drawable;
    private int watching_count;  // 正在观看人数
    private int real_watching_count; // 真实在线人数
    private int duration; // 时长
    private int serial_number;
    private int coinCount; // 打赏美币
    private int attendance_count; // 参与人数
    private String rewardTitle; // 悬赏标题
    private String rewardImage;  // 悬赏图片
    private int watched_count;  // 累计观看人数
    private int change_count;   // 切换量统计
    private boolean isSelf;        // 判断是否是自己的消息
    private GiftModel giftModel;  // 礼物模型
    private List<LiveRoomStickerPojo> stickerList;   // 贴纸集合

    private LiveRoomSystemMessagePojo systemMessage;   // 系统消息

    public LiveMessageModel() {
    }
    /**
     * The arguments go id, nickname, content, type, so nickname comes before content. Swapping
     * those two at a call site still compiles, because both are String.
     */
    public LiveMessageModel(String id, String nickname, String content, String type, int bg_drawable) {
        this.id = id;
        this.content = content;
        this.nickname = nickname;
        this.type = type;
        this.bg_drawable = bg_drawable;
    }

    public LiveMessageModel(String id, String nickname, String content, String type) {
        this.id = id;
        this.content = content;
        this.nickname = nickname;
        this.type = type;
    }

    /**
     * Leaves content and nickname null, so getContent and getNickname fall back to their defaults.
     */
    public LiveMessageModel(String id,String type){
        this.id = id;
        this.type = type;
    }

    public int getAttendance_count() {
        return attendance_count;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBg_drawable() {
        return bg_drawable;
    }

    public int getChange_count() {
        return change_count;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public String getContent() {
        return XTextUtil.isEmpty(content,"");
    }

    public int getDuration() {
        return duration;
    }

    public GiftModel getGiftModel() {
        if (giftModel == null) {
            giftModel = new GiftModel();
        }
        return giftModel;
    }

    public String getId() {
        return XTextUtil.isEmpty(id,"");
    }

    public String getNickname() {
        // Compares against the name MJBIMManager reports for the logged-in user. On a match, the
        // nickname from UserDataUtil's user data is returned instead. For example, a nickname
        // equal to the login name shows the user's current profile nickname. This check does not
        // read isSelf.
        if(nickname != null && nickname.equals(MJBIMManager.get().getLoginUserName())){
            return UserDataUtil.getInstance().getUserData().nickname;
        }
        return XTextUtil.isEmpty(nickname,"");
    }

    public int getReal_watching_count() {
        return real_watching_count;
    }

    public String getRewardImage() {
        return rewardImage;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public int getSerial_number() {
        return serial_number;
    }

    /**
     * Returns null when no stickers were set; unlike the gift, no empty list is created.
     */
    public List<LiveRoomStickerPojo> getStickerList() {
        return stickerList;
    }

    public LiveRoomSystemMessagePojo getSystemMessage() {
        return systemMessage;
    }

    public String getType() {
        // A message without a type is treated as type "txt".
        return XTextUtil.isEmpty(type,"txt");
    }

    public int getWatched_count() {
        return watched_count;
    }

    public int getWatching_count() {
        return watching_count;
    }

    /**
     * Changed only through setSelf or the constructors' defaults; nothing in this class derives
     * it.
     */
    public boolean isSelf() {
        return isSelf;
    }

    public void setAttendance_count(int attendance_count) {
        this.attendance_count = attendance_count;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBg_drawable(int bg_drawable) {
        this.bg_drawable = bg_drawable;
    }

    public void setChange_count(int change_count) {
        this.change_count = change_count;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGiftModel(GiftModel giftModel) {
        this.giftModel = giftModel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReal_watching_count(int real_watching_count) {
        this.real_watching_count = real_watching_count;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setSerial_number(int serial_number) {
        this.serial_number = serial_number;
    }

    public void setStickerList(List<LiveRoomStickerPojo> stickerList) {
        this.stickerList = stickerList;
    }

    public void setSystemMessage(LiveRoomSystemMessagePojo systemMessage) {
        this.systemMessage = systemMessage;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWatched_count(int watched_count) {
        this.watched_count = watched_count;
    }

    public void setWatching_count(int watching_count) {
        this.watching_count = watching_count;
    }
}
