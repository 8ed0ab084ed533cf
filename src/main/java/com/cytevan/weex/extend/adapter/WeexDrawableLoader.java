/*
 * Loads images for Weex through Glide, scaled to the size in the given DrawableStrategy, and hands
 * each loaded Drawable to the DrawableTarget. The work runs on the main thread, directly when
 * already there and otherwise posted through the Weex SDK manager.
 */
package com.cytevan.weex.extend.adapter;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.DrawableStrategy;
import com.taobao.weex.adapter.IDrawableLoader;

public class WeexDrawableLoader implements IDrawableLoader{
    private static final String PROTOCOL_RELATIVE_PREFIX = "//";

    @Override
    public void setDrawable(final String url, final DrawableTarget drawableTarget, final DrawableStrategy drawableStrategy) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(drawableTarget == null){
                    return;
                }
                if(TextUtils.isEmpty(url)){
                    // An empty address clears the target with a null drawable instead of loading.
                    drawableTarget.setDrawable(null, false);
                    return;
                }
                String werUrl = url;
                //如果是相对地址
                if (werUrl.startsWith(PROTOCOL_RELATIVE_PREFIX)) {
                    // Protocol-relative addresses that start with // get an http: scheme added.
                    werUrl = "http:" + url;
                }
                RequestBuilder<Drawable> builder = Glide.with(AppContextHelper.getContext()).load(werUrl);
                // Glide decodes at drawableStrategy's width and height and avoids hardware
                // bitmaps. The target is called only when the load succeeds; a failed load leaves
                // it unchanged.
                builder.apply(RequestOptions.overrideOf(drawableStrategy.width, drawableStrategy.height).disallowHardwareConfig())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            drawableTarget.setDrawable(resource, true);
                        }
                    });
            }
        };
        // Glide.with and into are main-thread calls, which is why other threads post the runnable.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            runnable.run();
        }else{
            WXSDKManager.getInstance().postOnUiThread(runnable, 0);
        }
    }
}
