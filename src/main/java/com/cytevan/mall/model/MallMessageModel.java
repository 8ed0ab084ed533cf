/*
 * Describes one mall message entry: id, sender name and icon, title, content, creation time,
 * message type, unread count and a reference object. The text getters fall back to fixed defaults,
 * and getReference creates an empty ReferenceModel on first access, so callers can chain into it
 * without a null check. The two field lists differ only in that the special one also names title.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.ReferenceModel;
import com.cytevan.core.support.utils.XTextUtil;

public class MallMessageModel extends BaseModel {
    private String message_id;
    private String icon;
    private String name;
    private long create_time;
    private String content;
    private String title;
    private MessageType msg_type;
    private int unread_count;

    public ReferenceModel reference;

    public MallMessageModel() {
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getIcon() {
        return XTextUtil.isEmpty(icon, "");
    }

    public MessageType getMessageType() {
        return msg_type;
    }

    public String getMessage_id() {
        // A missing id reads as "0", not "" as in the other text getters.
        return XTextUtil.isEmpty(message_id, "0");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public ReferenceModel getReference() {
        // The created instance is stored back, so later calls, and any changes made through it,
        // share one object.
        if (reference == null) {
            reference = new ReferenceModel();
        }
        return reference;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMsg_type(MessageType msg_type) {
        this.msg_type = msg_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReference(ReferenceModel reference) {
        this.reference = reference;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    @Override
    public String tofieldString() {
        // Nested fields are named by a dotted path; reference contributes only app_route.
        return "message_id,icon,create_time,content,name,reference.app_route";
    }

    @Override
    public String tofieldSpecialString() {
        return "message_id,icon,create_time,content,title,name,reference.app_route";
    }
}
