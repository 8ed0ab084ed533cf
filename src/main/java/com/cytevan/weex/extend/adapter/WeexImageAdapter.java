/*
 * Runs each image request's checks and its Glide load on the main thread. If the caller is already
 * on that thread it runs directly; otherwise it is posted through the Weex SDK with no delay. A
 * view with no layout params, or whose layout width or height is not positive, is left as it is.
 */
package com.cytevan.weex.extend.adapter;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

/**
 * Loads Weex &lt;image&gt; urls into their views through Glide, always on the main thread.
 */
public class WeexImageAdapter implements IWXImgLoaderAdapter {
    private static final String PROTOCOL_RELATIVE_PREFIX = "//";

    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (view == null || view.getLayoutParams() == null) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    view.setImageBitmap(null);
                    return;
                }
                String imageUrl = url;
                //如果是相对地址
                if (imageUrl.startsWith(PROTOCOL_RELATIVE_PREFIX)) {
                    imageUrl = "http:" + url;
                }
                // This check comes after the empty-url case, so a view of any size still has its
                // bitmap cleared when the url is empty.
                if (view.getLayoutParams().width <= 0 || view.getLayoutParams().height <= 0) {
                    return;
                }
                Glide.with(view.getContext()).load(imageUrl).into(view);
            }
        };
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            WXSDKManager.getInstance().postOnUiThread(runnable, 0);
        }
    }
}
