/*
 * Holds two identifiers, three boolean flags and two UserDialogConfigModel configurations as plain
 * fields. String getters pass their field through XTextUtil.isEmpty with "" as the fallback
 * argument. The two config getters create and store an empty UserDialogConfigModel the first time
 * they find null, so repeated calls and edits act on one object. Setters store values as given,
 * including null, which makes the next config getter call create a new instance.
 */
package com.cytevan.core.business_center.models;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class ExtraAttributeModel extends BaseModel {

    private String uid;
    private String saas_shop_id;
    private boolean show_new_user_gift;
    private UserDialogConfigModel new_user_gift_config;
    private boolean is_saas_target_user;
    private UserDialogConfigModel vip_introduce_config;
    private boolean specialTopicPrivilege;

    /**
     * A null config is replaced by a fresh instance that is kept in the field, so calling
     * setNew_user_gift_config(null) makes the next call build another one.
     */
    public UserDialogConfigModel getNew_user_gift_config() {
        return new_user_gift_config == null ? new_user_gift_config = new UserDialogConfigModel() : new_user_gift_config;
    }

    public String getSaas_shop_id() {
        return XTextUtil.isEmpty(saas_shop_id,"");
    }

    public String getUid() {
        return XTextUtil.isEmpty(uid,"");
    }

    @NonNull
    public UserDialogConfigModel getVip_introduce_config() {
        return vip_introduce_config == null ? vip_introduce_config = new UserDialogConfigModel() : vip_introduce_config;
    }

    public boolean isIs_saas_target_user() {
        return is_saas_target_user;
    }

    public boolean isShow_new_user_gift() {
        return show_new_user_gift;
    }

    public boolean isSpecialTopicPrivilege() {
        return specialTopicPrivilege;
    }

    public void setIs_saas_target_user(boolean is_saas_target_user) {
        this.is_saas_target_user = is_saas_target_user;
    }

    public void setNew_user_gift_config(UserDialogConfigModel new_user_gift_config) {
        this.new_user_gift_config = new_user_gift_config;
    }

    public void setSaas_shop_id(String saas_shop_id) {
        this.saas_shop_id = saas_shop_id;
    }

    public void setShow_new_user_gift(boolean show_new_user_gift) {
        this.show_new_user_gift = show_new_user_gift;
    }

    public void setSpecialTopicPrivilege(boolean specialTopicPrivilege) {
        this.specialTopicPrivilege = specialTopicPrivilege;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_introduce_config(UserDialogConfigModel vip_introduce_config) {
        this.vip_introduce_config = vip_introduce_config;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return null;
    }

    /**
     * Only uid, saas_shop_id, show_new_user_gift and specialTopicPrivilege appear in the text;
     * both config objects and is_saas_target_user are left out.
     */
    @Override
    public String toString() {
        return "ExtraAttributeModel{" +
                "uid='" + uid + '\'' +
                ", saas_shop_id='" + saas_shop_id + '\'' +
                ", show_new_user_gift=" + show_new_user_gift +
                ",specialTopicPrivilege=" + specialTopicPrivilege +
                '}';
    }
}
