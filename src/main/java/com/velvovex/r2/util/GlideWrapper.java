package com.velvovex.r2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.velvovex.r2.R;
import com.velvovex.r2.aliyunoss.AliyunManagerFactory;
import com.velvovex.r2.aliyunoss.GetObjectSamples;
import com.velvovex.r2.aliyunoss.UrlProcess;
import com.velvovex.r2.glide.WrappedGlideUrl;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 封装glide及阿里云oss图片加载的静态工具方法
 */
public class GlideWrapper {
    private final static String TAG = "GlideWrapper";
    /**
     * Bound to the main looper so a decoded bitmap is set on the UI thread, whatever thread runs
     * the download callback.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 图片利用bitmapCache，套装上弱引用后，由于没有强引用指向它，会被回收，所以内存还是很节省的
     */
    private static Map<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();

    private static RequestOptions createPlaceholderOptions(Drawable placeholder) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(placeholder);
        // RESOURCE keeps only the decoded, transformed image in Glide's disk cache, not the
        // original download.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        return requestOptions;
    }

    private static RequestOptions createResourceOptions(int placeholderRes) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.placeholder(placeholderRes);
        return requestOptions;
    }

    /**
     * file://和oss://开头的uri包装为WrappedGlideUrl后再交给glide加载
     */
    private static RequestBuilder buildRequest(Context context, String uri, RequestOptions requestOptions) {
        Object wrappedUri;
        // Only these two schemes are wrapped; http(s) and any other strings go to Glide unchanged.
        if (uri.startsWith("file://") || uri.startsWith("oss://")) {
            wrappedUri = new WrappedGlideUrl(uri);
        } else {
            wrappedUri = uri;
        }
        return Glide.with(context).load(wrappedUri).apply(requestOptions);
    }

    /* Load image */
    public static void LoadImage(Context context, ImageView imageView, String url) {
        // A null or empty url loads nothing, so the view keeps its current image.
        if (!StringTools.isEmpty(url)) {
            LoadImage(context, imageView, url, null);
        }
    }

    public static void LoadImage(Context context, ImageView imageView, String url, Drawable placeholder) {
        // This overload does no empty check, so url must be non-null. The regex strips everything
        // up to ";base64", e.g. "data:image/png;base64,AAAA" leaves ",AAAA" for ImageUtil to
        // decode. This branch bypasses both the placeholder and Glide.
        if (url.startsWith("data:")) {
            /* data uri 直接解码为位图 */
            Bitmap decodedBitmap = ImageUtil.stringtoBitmap(url.replaceAll("^data:image/.*;base64", ""));
            imageView.setImageBitmap(decodedBitmap);
        } else {
            RequestOptions myOption = createPlaceholderOptions(placeholder);
            buildRequest(context, url, myOption)
                    .into(imageView);
        }
    }

    /**
     * Load to imageTarget
     */
    public static void LoadImage(Context context, final Target<Bitmap> target, String url) {
        // No placeholder is set. The loaded drawable is cast to BitmapDrawable in the callback, so
        // a drawable of another type would throw ClassCastException.
        RequestOptions option = createPlaceholderOptions(null);
        buildRequest(context, url, option).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                /**
                 * 将这里的bitmap 转交给target进行处理
                 */
                target.onResourceReady(((BitmapDrawable) resource).getBitmap(), transition);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                target.onLoadFailed(errorDrawable);
            }
        });
    }

    public static synchronized Bitmap getBitmap(String key) {
        // Returns null for a missing key, a collected bitmap or a recycled one. Such stale entries
        // stay in the map until clearCache removes them or putCache replaces them.
        if (bitmapCache.containsKey(key)) {
            WeakReference<Bitmap> bitmapWeakReference = bitmapCache.get(key);
            Bitmap bm = bitmapWeakReference.get();
            if (bm != null && !bm.isRecycled()) {
                return bm;
            }
        }
        return null;
    }

    public synchronized static void clearCache(String url) {
        bitmapCache.remove(url);
    }

    public synchronized static void putCache(String url, Bitmap bm) {
        // Only a weak reference is stored, so the bitmap stays cached only while something else,
        // such as the ImageView showing it, holds it strongly.
        WeakReference<Bitmap> reference = new WeakReference<>(bm);
        bitmapCache.put(url, reference);
    }

    public static void loadImg(Context context, String uri, ImageView imageView, int defaultId) {
        if (!StringTools.isEmpty(uri)) {
            if (uri.startsWith("oss://")) {
                loadOssImage(context, uri, imageView, defaultId);
            } else {
                LoadImage(context, imageView, uri, defaultId != 0 ? ContextCompat.getDrawable(context, defaultId) : null);
            }
        }
    }

    /**
     * 注意，该方法会直接操作imageView，如果从外部不是主线程调用，会报错的。
     */
    private static void loadOssImage(Context context, final String uri, final ImageView imageView, int defaultId) {
        try {
            Bitmap cache = getBitmap(uri);
            if (cache != null) {
                // On a cache hit the image is set synchronously, and the tag is updated so an
                // earlier pending download for this view is dropped.
                imageView.setTag(R.id.dwt_tag_first, uri);
                imageView.setImageBitmap(cache);
            } else {
                // 用tag记录当前请求的uri，下载完成时只有tag仍一致才设置图片，避免view复用时显示错乱
                imageView.setTag(R.id.dwt_tag_first, uri);
                // The placeholder is applied only when the view shows nothing yet. A resource that
                // is not a BitmapDrawable throws ClassCastException, which is caught and logged
                // without stopping the download.
                if (defaultId != 0) {
                    try {
                        if (imageView.getDrawable() == null) {
                            imageView.setImageBitmap(((BitmapDrawable) context.getResources().getDrawable(defaultId)).getBitmap());
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "aliyunImage: ", ex);
                    }
                }
                // The oss uri is split into bucket, endpoint and object key. The endpoint selects
                // which Aliyun manager instance performs the download.
                UrlProcess.ConfigBean configBean= UrlProcess.decodeUrl(uri);
                String bucket=configBean.getBucket();
                String region=configBean.getEndpoint();
                String key=configBean.getFileName();

                Log.i(TAG,"loadImg: "+configBean);

                AliyunManagerFactory.INSTANCE.getAliyunManager(context, region)
                   .downLoad(key, bucket, new GetObjectSamples.OnGetObjectListener() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        String tag = (String) imageView.getTag(R.id.dwt_tag_first);
                        // A tag that is empty or now names another uri means the view was given a
                        // newer request. The stream is closed without decoding, and nothing is
                        // cached.
                        if (StringTools.isEmpty(tag) || !tag.equals(uri)) {
                            try {
                                result.getObjectContent().close();
                            } catch (Exception e) {
                                Log.e(TAG, "onSuccess: ", e);
                            }
                            return;
                        }
                        try {
                            Log.i(TAG,"onSuccess: "+result.getContentLength());
                            // Decoding happens on the callback thread. Only the finished bitmap is
                            // handed to the main thread, where it is cached and displayed.
                            final Bitmap bitMapFromStream = ImageUtil.getBitMapFromStream(result.getContentLength(), result.getObjectContent());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    putCache(uri, bitMapFromStream);
                                    imageView.setImageBitmap(bitMapFromStream);
                                }
                            });
                        } catch (Exception e) {
                            Log.e(TAG, "onSuccess: ", e);
                        } catch (OutOfMemoryError e) {
                            Log.e(TAG, "onSuccess: ", e);
                        }
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // Either exception may be null; each non-null one is logged, and the view
                        // is left as it was.
                        if (clientExcepion != null) {
                            Log.e(TAG, "onFailure: ", clientExcepion);
                        }
                        if (serviceException != null) {
                            Log.e(TAG, "onFailure: ", serviceException);
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // Any exception thrown before the download is handed off is logged. The view keeps
            // whatever tag and image were set before it.
            Log.e(TAG, "aliyunImage: ", e);
        }
    }
}
