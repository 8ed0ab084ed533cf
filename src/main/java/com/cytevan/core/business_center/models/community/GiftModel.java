/*
 * Holds one gift as used by LiveRoomModel.gift: its id, title, description, tip, whether the
 * current user has taken it and how many have, plus its sender. The string getters pass each field
 * through XTextUtil.isEmpty with "" as the fallback. getSender creates and keeps an empty
 * UserModel when none is set. Both field-list methods build the same comma-joined string: the
 * sender's child spec from tofieldToSpecialString(UserModel.class), then the gift's own scalar
 * names.
 */
package com.cytevan.core.business_center.models.community;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class GiftModel extends BaseModel {
    String desc;//礼物描述
    String gift_id;//礼物ID
    boolean grabbed;//我是否已经领取
    int grabbed_count;//总的领取数
    UserModel sender;//礼物发送者
    String title;//礼物标题
    String tip;
    public String getDesc() {
        return XTextUtil.isEmpty(desc,"");
    }

    public String getGift_id() {
        return XTextUtil.isEmpty(gift_id,"");
    }

    public int getGrabbed_count() {
        return grabbed_count;
    }

    public UserModel getSender() {
        // A null sender is replaced by a new empty UserModel and stored, so callers never get null
        // and repeated calls return the same instance until setSender runs.
        if(sender == null) sender = new UserModel();
        return sender;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public boolean isGrabbed() {
        return grabbed;
    }

    public String getTip() {
        return XTextUtil.isEmpty(tip,"");
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setGrabbed(boolean grabbed) {
        this.grabbed = grabbed;
    }

    public void setGrabbed_count(int grabbed_count) {
        this.grabbed_count = grabbed_count;
    }

    public void setSender(UserModel sender) {
        this.sender = sender;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String tofieldSpecialString() {
        return getStringBuilder()
                .append(getChildFields("sender",tofieldToSpecialString(UserModel.class)))
                .append(",")
                .append("gift_id,title,desc,grabbed_count,tip,grabbed")
                .toString();
    }

    /**
     * Returns exactly the same text as tofieldSpecialString, so a field added to this model has to
     * be appended in both methods to appear in both strings.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(getChildFields("sender",tofieldToSpecialString(UserModel.class)))
                .append(",")
                .append("gift_id,title,desc,grabbed_count,tip,grabbed")
                .toString();
    }
}
