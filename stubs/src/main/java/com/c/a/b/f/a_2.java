package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for Universal-Image-Loader's ImageLoadingListener under the names the legacy code's
 * obfuscated build of it calls (a(uri, view) started, a(uri, view, reason) failed,
 * a(uri, view, bitmap) complete, b(uri, view) cancelled).
 */
public interface a_2 {
    void a(String imageUri, View view);

    void a(String imageUri, View view, com.c.a.b.a.b failReason);

    void a(String imageUri, View view, Bitmap loadedImage);

    void b(String imageUri, View view);
}
