/*
 * Holds one user as the user parser fills it: each setter stores its value unchanged and the
 * getters read it back, many through several names for one field. Because aliases share a field, a
 * write through any setter shows under every alias at once; setRoleId and setIdentity both write
 * the identity that getIdentity, getRole, getRoleId, getUserType and getUserIdentity return.
 * claimShops and bindShops start as empty lists, so the shop getters return an empty list, not
 * null, unless a setter passes null. Java serialization also writes both shop lists, so GoodsInfo
 * must be serializable for an instance with shops to serialize.
 */
package com.cytevan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in or viewed user of the legacy screens (UserApi.parseUser). The screens read some values
 * under other names: the uid as getId/getUserId, the user name as getName, the introduce text as
 * getSignature, the identity (1 fan, 2 apprentice, 3 manicurist, 4 shop owner) as getRole, getRoleId,
 * getUserType and getUserIdentity, status (1: signed in) as getLoginStatus, the claimed shops as
 * getOwnedShops and the bound shops as getStaffShops.
 */
public class UserInfo implements Serializable {

    private String uid;
    private int admin;
    private String userName;
    private boolean owner;
    private String email;
    private int followCount;
    private int credits;
    private int collectCount;
    private int favCount;
    private int favsBarCount;
    private int shareCount;
    private int albumCount;
    private int tutorialCount;
    private int gender;
    /**
     * Year, month and day are three separate ints stored unchecked, so an impossible date such as
     * month 13 is kept as given, and an unset part reads as 0.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * One field behind five getters and two setters; a value outside 1 to 4 is kept as given,
     * since nothing here checks the range.
     */
    private int identity;
    private int medals;
    private String introduce;
    private String avatar;
    private String avatarSmall;
    private String avatarLarge;
    /**
     * Read by both getCommentNoticeCount and getUnreadMessageCount, so the unread message count is
     * this notice count, not a separate total.
     */
    private int commentNoticeCount;
    /**
     * Likewise returned by both getSystemNoticeCount and getUnreadNoticeCount.
     */
    private int systemNoticeCount;
    private int userInfoNoticeCount;
    /**
     * Replaced wholesale by setClaimShops, which keeps the caller's list itself, so later changes
     * to that list show through getClaimedShops and getOwnedShops.
     */
    private List<GoodsInfo> claimShops = new ArrayList<GoodsInfo>();
    /**
     * The same holds for the bound shops: setBindShops keeps the passed list, and getBoundShops
     * and getStaffShops both return it.
     */
    private List<GoodsInfo> bindShops = new ArrayList<GoodsInfo>();
    /**
     * Only 1 means signed in, as getLoginStatus reads it; before setStatus runs the value is 0.
     */
    private int status;
    private int notifyStatus;

    public String getUid() {
        return uid;
    }

    /** The uid. */
    public String getId() {
        // Same field as getUid and getUserId, so all three always agree.
        return uid;
    }

    /** The uid. */
    public String getUserId() {
        return uid;
    }

    /** The user name. */
    public String getName() {
        return userName;
    }

    public String getUserName() {
        return userName;
    }

    /** The introduce text. */
    public String getSignature() {
        return introduce;
    }

    public String getAvatar() {
        return avatar;
    }

    /** The avatar. */
    public String getAvatarUrl() {
        // Returns the avatar field itself, not avatarSmall or avatarLarge, which keep their own
        // values.
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public int getIdentity() {
        return identity;
    }

    /** The identity. */
    public int getUserIdentity() {
        return identity;
    }

    /** The identity. */
    public int getRole() {
        return identity;
    }

    /** The identity. */
    public int getRoleId() {
        return identity;
    }

    /** The identity. */
    public int getUserType() {
        return identity;
    }

    public int getCollectCount() {
        return collectCount;
    }

    /** The favs count. */
    public int getFavoriteCount() {
        // Returns favCount only; favsBarCount is a separate field that this getter does not add
        // in.
        return favCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getTutorialCount() {
        return tutorialCount;
    }

    /** The medals count. */
    public int getMedalCount() {
        return medals;
    }

    public int getCommentNoticeCount() {
        return commentNoticeCount;
    }

    public int getSystemNoticeCount() {
        return systemNoticeCount;
    }

    /** Unread comment notices. */
    public int getUnreadMessageCount() {
        return commentNoticeCount;
    }

    /** Unread system notices. */
    public int getUnreadNoticeCount() {
        return systemNoticeCount;
    }

    public List<GoodsInfo> getClaimedShops() {
        return claimShops;
    }

    /** The claimed shops. */
    public List<GoodsInfo> getOwnedShops() {
        return claimShops;
    }

    public List<GoodsInfo> getBoundShops() {
        return bindShops;
    }

    /** The bound shops. */
    public List<GoodsInfo> getStaffShops() {
        return bindShops;
    }

    /** The status: 1 when signed in. */
    public int getLoginStatus() {
        return status;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public void setFavsBarCount(int favsBarCount) {
        this.favsBarCount = favsBarCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    /** The identity. */
    public void setRoleId(int identity) {
        // Writes the same identity as setIdentity; the later of the two calls wins.
        this.identity = identity;
    }

    public void setMedals(int medals) {
        this.medals = medals;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public void setCommentNoticeCount(int commentNoticeCount) {
        this.commentNoticeCount = commentNoticeCount;
    }

    public void setSystemNoticeCount(int systemNoticeCount) {
        this.systemNoticeCount = systemNoticeCount;
    }

    public void setUserInfoNoticeCount(int userInfoNoticeCount) {
        this.userInfoNoticeCount = userInfoNoticeCount;
    }

    public void setClaimShops(List<GoodsInfo> claimShops) {
        this.claimShops = claimShops;
    }

    public void setBindShops(List<GoodsInfo> bindShops) {
        this.bindShops = bindShops;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
