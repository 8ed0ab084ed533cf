package com.cytevan.core.business_center.activity.photo_picker;

import com.cytevan.core.business_center.activity.photo_picker.util.MediaInfoModel;

/**
 * One cell of the album grid: the media item and whether the user has checked it.
 */
public class ImgsResult {
    public MediaInfoModel data;
    public boolean check;

    public MediaInfoModel getData() {
        return data;
    }

    public void setData(MediaInfoModel data) {
        this.data = data;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
