package com.donkingliang.imageselector.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Stand-in for ImageSelector (com.donkingliang.imageselector, not served): the uri of an image file. */
public class UriUtils {

    /** The media store's content uri for the file when it has one, else the file's own uri (null if there is no such file). */
    public static Uri getImageContentUri(Context context, String path) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } catch (SecurityException ignored) {
            // no access to the media store: fall back to the file
        }
        File file = new File(path);
        return file.exists() ? Uri.fromFile(file) : null;
    }
}
