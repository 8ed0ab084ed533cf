/*
 * Pairs one media folder with the media entries it holds.
 */
package com.cytevan.core.business_center.activity.photo_picker.util;

import java.util.List;

public class MediaCache {

    public MediaDir dir;
    public List<MediaInfoModel> list;
}
