package com.cytevan.util;

import android.graphics.Bitmap;

import java.io.File;

/**
 * PhotoPicker's files: a photo's file from its path and back, and the file a camera thumbnail is
 * saved to (through ImageUtils).
 */
class ImageHelper {

    static File fromPath(String path) {
        return path == null ? null : new File(path);
    }

    static String toPath(File file) {
        return file == null ? null : file.getAbsolutePath();
    }

    static File fromBitmap(Bitmap bitmap) {
        return fromPath(ImageUtils.saveBitmap(bitmap));
    }
}
