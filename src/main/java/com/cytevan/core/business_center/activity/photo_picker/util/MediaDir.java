/*
 * Describes one media folder: its counts, name, thumbnail and paths.
 */
package com.cytevan.core.business_center.activity.photo_picker.util;

public class MediaDir {
    public int id;
    public int type;
    public int fileCount;
    public String dirName;

    /**
     * 缩略图地址
     */
    public String thumbnailUrl;

    /**
     * 文件夾地址
     */
    public String filePath;

    /**
     * 文件夾地址
     */
    public String videoDirPath;

    /**
     * 缩略图id
     */
    public int resId;

    /**
     * Equality depends only on dirName, which must be non-null on the receiver; every other field
     * is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediaDir) {
            MediaDir target = (MediaDir) obj;
            return this.dirName.equals(target.dirName);
        }
        return false;
    }
}
