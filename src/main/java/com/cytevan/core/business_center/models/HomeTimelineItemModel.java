/*
 * Pairs an image with an opus_id. getImage creates and keeps an empty ImageModel when the field is
 * null, and getOpus_id passes the id through XTextUtil.isEmpty with "" as the fallback.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class HomeTimelineItemModel extends BaseModel {
    ImageModel image;
    String opus_id;

    public ImageModel getImage() {
        return image == null ? image = new ImageModel() : image;
    }

    public String getOpus_id() {
        return XTextUtil.isEmpty(opus_id,"");
    }

    public void setImage(ImageModel image) {
        this.image = image;
    }

    public void setOpus_id(String opus_id) {
        this.opus_id = opus_id;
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
