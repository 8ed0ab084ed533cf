/*
 * Pairs one recommended user with a list of that user's shares. Both getters create empty values
 * on first use, so they do not return null. The special field selection requests the user's
 * profile fields and, for each share, its id, video and cover fields.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐关注用户模型
 */

public class UserRecommendModel extends BaseModel {
    private UserModel user;

    private List<ShareModel> shares;

    public List<ShareModel> getShares() {
        if (shares == null){
            shares = new ArrayList<>();
        }
        return shares;
    }

    public UserModel getUser() {
        if (user == null) {
            user = new UserModel();
        }
        return user;
    }

    public void setShares(List<ShareModel> shares) {
        this.shares = shares;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * Only the special selection is defined; the full selection returns null.
     */
    @Override
    public String tofieldString() {
        return null;
    }

    /**
     * This requests is_friend plus UserModel's special list under "user". For each share under
     * "shares[]", it requests share_id, video_url and the cover's special image fields.
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder()
                .append(getChildFields("user","is_friend," + tofieldToSpecialString(UserModel.class)))
                .append(",")
                .append(getChildFields("shares[]","share_id,video_url,"+ getChildFields("cover", tofieldToSpecialString(ImageCollectionModel.class))))
                .toString();
    }
}
