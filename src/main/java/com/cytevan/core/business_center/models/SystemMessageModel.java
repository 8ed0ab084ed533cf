/*
 * Represents one system message with an id, content, icon, name, title, type, creation time and a
 * reference to related content. It offers three field lists of decreasing size. The full list
 * includes type and the reference's special fields; the special list drops both. The small special
 * list asks only for content, create_time, the reference's app_route and title.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.ReferenceModel;
import com.cytevan.core.support.utils.XTextUtil;

public class SystemMessageModel extends BaseModel {
    private String message_id;
    private String content;
    private String icon;
    private String name;
    private String title;
    private long create_time;
    private int type;
    public ReferenceModel reference;

    public String getContent() {
        return XTextUtil.isEmpty(content, "");
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getIcon() {
        return XTextUtil.isEmpty(icon, "");
    }

    public String getMessage_id() {
        return XTextUtil.isEmpty(message_id, "");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    /**
     * Creates and keeps an empty ReferenceModel when none was set, so callers can read the
     * reference without a null check.
     */
    public ReferenceModel getReference() {
        if (reference == null)
            reference = new ReferenceModel();
        return reference;
    }

    /**
     * Returns title as stored, without the empty-string default that the other string getters use,
     * so it can be null. Only the small special list requests title.
     */
    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReference(ReferenceModel reference) {
        this.reference = reference;
    }


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String tofieldString() {
        return getStringBuilder().append("message_id,content,type,icon,name,create_time").append(",")
                .append(getChildFields("reference", tofieldToSpecialString(ReferenceModel.class))).toString();
    }

    @Override
    public String tofieldSpecialString() {
        return "message_id,content,icon,name,create_time";
    }

    @Override
    public String tofieldSmallSpecialString() {
        return "content,create_time,reference.app_route,title";
    }
}
