/*
 * Gives the path of the head image file in the cache directory and decodes that file into a
 * Bitmap.
 */
package com.velvovex.r2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 头像图片的本地路径与读取
 */
public class PictureUtil {
    private static final String HEAD_FILE_NAME = "camera_head.png";

    /**
     * 拍照、裁剪后的头像存放路径
     */
    public static String getCameraHeadPath(Context context) {
        // The cache directory comes from PathGenUtil, so the file may be on external or internal
        // storage.
        return PathGenUtil.getCachePath(context) + File.separator + HEAD_FILE_NAME;
    }

    /**
     * 读取本地头像，文件不存在时为 null
     */
    public static Bitmap getCameraHeadImage(String path) {
        // A missing file returns null before decoding; decodeFile can still return null for data
        // it cannot decode.
        if (StringTools.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
