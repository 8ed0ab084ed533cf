/*
 * Runs an avatar change as one Rx chain: pick a photo, crop it in a rounded-rectangle screen,
 * upload the file to Aliyun OSS, and, for update, send the new URL to the server. uploadPhoto
 * drives the pick, crop and upload steps. It turns a cancelled crop or a failed upload into an
 * UploadPhotoEvent with success false instead of an error, and later steps check that flag.
 * generateBucketName supplies the name used for the OSS upload, and syncIconToServer posts the URL
 * that results. The screens opened along the way are finished once a value or a terminal event
 * passes through.
 */
package com.velvovex.r2.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvovex.r2.activity.PhotoActivity;
import com.velvovex.r2.activity.RoundRectCropActivity;
import com.velvovex.r2.activityconfig.RoundRectCropConfig;
import com.velvovex.r2.aliyunoss.UrlProcess;
import com.velvovex.r2.bean.ShopHeadUpdateBean;
import com.velvovex.r2.bean.UserHeadShotUpdatePostBean;
import com.velvovex.r2.datacontrol.UserInfoResultDataControl;
import com.velvovex.r2.net.RetroitRequset;
import com.velvovex.r2.rx.ActivityBackWrapper;
import com.velvovex.r2.rx.RxActivity;
import com.velvovex.r2.rx.RxAliyun;
import com.velvovex.r2.util.ActivityManager;
import com.velvovex.r2.util.GlideWrapper;
import com.velvovex.r2.util.MD5;
import com.velvovex.r2.util.PictureUtil;
import com.velvovex.r2.util.UUIDUtil;
import com.velvovex.r2.util.UserPermissionUtil;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 头像的流程：选择图片 -> 圆角裁剪 -> 上传到aliyun -> 同步头像url到服务器
 */

public class UpdateShopPhotoControl {
    private static final String logTag = "UpdateShopPhotoControl";
    /**
     * The constructor's activity starts photo picking; the constructor's context and provider are
     * passed to the server requests.
     */
    private Activity activity;
    private Context context;
    private ActivityLifecycleProvider provider;

    public UpdateShopPhotoControl(Activity activity, Context context, ActivityLifecycleProvider provider) {
        this.activity = activity;
        this.context = context;
        this.provider = provider;
    }

    /**
     * Full flow. The context argument is used for the object name and the photo path, while the
     * server sync uses the context field set by the constructor.
     */
    public Observable<UploadPhotoEvent> update(final Context context) {
        return uploadPhoto(generateBucketName(context), context)
                .flatMap(new Func1<UploadPhotoEvent, Observable<? extends UploadPhotoEvent>>() {
                    @Override
                    public Observable<? extends UploadPhotoEvent> call(UploadPhotoEvent event) {
                        // A failed server sync becomes the same event with success false, so
                        // subscribers get one event rather than an error.
                        return syncIconToServer(event).onErrorReturn(new Func1<Throwable, UploadPhotoEvent>() {
                            @Override
                            public UploadPhotoEvent call(Throwable throwable) {
                                event.success = false;
                                return event;
                            }
                        }).doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                // Finishes the screen that hosted the crop, whether the sync
                                // emits, completes or errors; uploadPhoto sets that activity on
                                // both success and failure events.
                                event.activity.finish();
                            }
                        }).doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                event.activity.finish();
                            }
                        }).doOnNext(new Action1<UploadPhotoEvent>() {
                            @Override
                            public void call(UploadPhotoEvent uploadPhotoEvent) {
                                uploadPhotoEvent.activity.finish();
                            }
                        });
                    }
                }).doOnNext(new Action1<UploadPhotoEvent>() {
                    @Override
                    public void call(UploadPhotoEvent uploadPhotoEvent) {
                        //更新成功之后，才干掉缓存
                        if (uploadPhotoEvent.success) {
                            // The cached image for the URL is cleared only after success, so the
                            // old avatar stays shown when the upload or sync failed.
                            GlideWrapper.clearCache(uploadPhotoEvent.url);
                        }
                    }
                });
    }

    private Observable<UploadPhotoEvent> syncIconToServer(final UploadPhotoEvent event) {
        Observable<UploadPhotoEvent> observable;
        // Cancelled crops and failed uploads skip the server call and pass the event through
        // unchanged.
        if (!event.success) {
            observable = Observable.just(event);
        } else {
            // The server reply string is discarded; the same event is re-emitted once the request
            // succeeds.
            observable = updateIcon(event.url, context).map(new Func1<String, UploadPhotoEvent>() {
                @Override
                public UploadPhotoEvent call(String s) {
                    return event;
                }
            });
        }
        return observable;
    }

    /**
     * Shop owners and clerks get a name derived from the shop or user id, so it is the same on
     * each upload; without a shop a random name is used every time.
     */
    private String generateBucketName(Context context) {
        UserInfoResultDataControl control = UserInfoResultDataControl.getInstance(context);
        int shopId = control.getShopId();
        String bucketName = null;
        // shopId -1 means no shop, so a fresh UUID is used for each upload.
        if (shopId == -1) {
            bucketName = UUIDUtil.getUUID();
        } else {
            if (UserPermissionUtil.isShopClerk(context)) {
                try {
                    // Clerks get the MD5 of their user id's string bytes; for example id 7 hashes
                    // the bytes of "7".
                    bucketName = MD5.getMD5(String.valueOf(UserInfoResultDataControl.getInstance(context).getUserInfoResultBean().getId()).getBytes());
                } catch (Exception e) {
                    // Any exception in this branch is logged, and the name stays null.
                    Log.e(logTag, "generateBucketName: ", e);
                }
            } else {
                // For example shopId 42 gives "shop42avatar".
                bucketName = "shop" + shopId + "avatar";
            }
        }
        return bucketName;
    }

    /**
     * 上传图片到aliyun
     */
    public Observable<UploadPhotoEvent> postToAliyun(final Context context) {
        // Upload only, without the server sync or cache clearing that update does; the caller uses
        // the emitted URL itself.
        return uploadPhoto(generateBucketName(context), context).doOnNext(new Action1<UploadPhotoEvent>() {
            @Override
            public void call(UploadPhotoEvent uploadPhotoEvent) {
                // The photo screen is finished on next, on completion and on error alike.
                ActivityManager.getInstance().finshActivity(PhotoActivity.class);
            }
        }).doOnCompleted(new Action0() {
            @Override
            public void call() {
                //不管是什么情况，都干掉拍照Activity
                ActivityManager.getInstance().finshActivity(PhotoActivity.class);
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ActivityManager.getInstance().finshActivity(PhotoActivity.class);
            }
        });
    }

    /**
     * 选择图片、裁剪后上传，裁剪取消时发出一个不成功的事件
     */
    private Observable<UploadPhotoEvent> uploadPhoto(final String bucketName, final Context context) {
        // The same local path is both the crop output and the upload source, so the cropped file
        // overwrites the previous head photo and is the file that gets uploaded.
        final String oldPhoto = PictureUtil.getCameraHeadPath(context);
        // Photo picking starts from the activity given to the constructor; the crop and later
        // steps use the photo screen carried by the TakePhotoEvent.
        return PhotoActivityControl.chosePhoto(activity, oldPhoto)
                .flatMap(new Func1<PhotoActivityControl.TakePhotoEvent, Observable<UploadPhotoEvent>>() {
                    @Override
                    public Observable<UploadPhotoEvent> call(final PhotoActivityControl.TakePhotoEvent takePhotoEvent) {
                        return cropPhoto(takePhotoEvent.activity, buildCropConfig(takePhotoEvent.path, oldPhoto))
                                .flatMap(new Func1<ActivityBackWrapper, Observable<UploadPhotoEvent>>() {
                                    @Override
                                    public Observable<UploadPhotoEvent> call(ActivityBackWrapper activityBackWrapper) {
                                        Observable<UploadPhotoEvent> observable;
                                        // Any result other than RESULT_OK, such as back or cancel,
                                        // counts as not cropped.
                                        if (activityBackWrapper.getResultCode() != Activity.RESULT_OK) {
                                            //不成功，则发出一个不成功的数据
                                            UploadPhotoEvent event = new UploadPhotoEvent();
                                            event.success = false;
                                            event.activity = takePhotoEvent.activity;
                                            observable = Observable.just(event);
                                        } else {
                                            observable = uploadToAliyun(takePhotoEvent.activity, oldPhoto, bucketName)
                                                    .map(new Func1<UploadPhotoEvent, UploadPhotoEvent>() {
                                                        @Override
                                                        public UploadPhotoEvent call(UploadPhotoEvent uploadPhotoEvent) {
                                                            // Attaches the photo screen so update can finish it
                                                            // later; this also runs for upload failures, because
                                                            // their event comes from onErrorReturn upstream of
                                                            // this map.
                                                            uploadPhotoEvent.activity = takePhotoEvent.activity;
                                                            return uploadPhotoEvent;
                                                        }
                                                    });
                                        }
                                        return observable;
                                    }
                                });
                    }
                });
    }

    /**
     * oldPhoto is the path String
     */
    private Observable<UploadPhotoEvent> uploadToAliyun(Activity animationActivity, String oldPhoto, String bucket) {
        // Uploads the file at oldPhoto under the given bucket name; animationActivity is only
        // passed through to RxAliyun.
        return RxAliyun.upload(animationActivity, context, oldPhoto, "avatarrr", bucket)
                .map(new Func1<PutObjectResult, UploadPhotoEvent>() {
                    @Override
                    public UploadPhotoEvent call(PutObjectResult putObjectResult) {
                        UploadPhotoEvent event = new UploadPhotoEvent();
                        event.success = true;
                        // Decodes the local file just uploaded so callers can show the new avatar
                        // without downloading it.
                        Bitmap bitmap = PictureUtil.getCameraHeadImage(oldPhoto);
                        event.bitmap = bitmap;
                        // The URL is built from the same key and bucket name used for the upload,
                        // not read from the PutObjectResult.
                        event.url = UrlProcess.encodeUrl("avatarrr", bucket, "http://oss-cn-shanghai.aliyuncs.com");
                        return event;
                    }
                }).onErrorReturn(new Func1<Throwable, UploadPhotoEvent>() {
                    @Override
                    public UploadPhotoEvent call(Throwable throwable) {
                        // Upload errors become a failure event with no URL and no bitmap, so the
                        // stream does not error at this step.
                        UploadPhotoEvent event = new UploadPhotoEvent();
                        event.success = false;
                        return event;
                    }
                });
    }

    /**
     * Clerks update their own user avatar; everyone else updates the shop avatar.
     */
    private Observable<String> updateIcon(String newHeadPhotoUrl, Context context) {
        Observable<String> observable;
        if (UserPermissionUtil.isShopClerk(context)) {
            observable = updateUserIcon2(newHeadPhotoUrl);
        } else {
            observable = updateShopIcon2(newHeadPhotoUrl, context);
        }
        return observable;
    }

    private Observable<String> updateShopIcon2(String newHeadPhotoUrl, Context context) {
        ShopHeadUpdateBean shopHeadUpdateBean = new ShopHeadUpdateBean();
        shopHeadUpdateBean.setHeadFigureUrl(newHeadPhotoUrl);
        // Uses the cached shop id, which is -1 when there is no shop.
        shopHeadUpdateBean.setShopId(UserInfoResultDataControl.getInstance(context).getShopId());
        return RetroitRequset.getInstance().updateShopIcon(activity, context, provider, shopHeadUpdateBean);
    }

    private Observable<String> updateUserIcon2(String newHeadPhotoUrl) {
        UserHeadShotUpdatePostBean postBean = new UserHeadShotUpdatePostBean();
        postBean.setAvatarUrl(newHeadPhotoUrl);
        return RetroitRequset.getInstance().updateUserIcon(activity, context, provider, postBean);
    }

    /**
     * Crops from the picked image into the old head photo path, with compression turned off.
     */
    private RoundRectCropConfig buildCropConfig(String inPath, String out) {
        RoundRectCropConfig config = new RoundRectCropConfig();
        config.setCompress(false);
        config.setInPath(inPath);
        config.setOutputPath(out);
        // The size values 2 by 2 and the radius 1 are passed to the crop screen unchanged.
        config.setReHeight(2);
        config.setReWidth(2);
        config.setReRadius(1);
        return config;
    }

    private Observable<ActivityBackWrapper> cropPhoto(Activity activity, RoundRectCropConfig config) {
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException.
        return RxActivity.startActivityForResult((FragmentActivity) activity, RoundRectCropActivity.getIntent(activity, config), 729);
    }

    /**
     * Result of one run of the flow; url and bitmap are set only when success is true.
     */
    public static class UploadPhotoEvent {
        public boolean success;
        public String url;
        public Bitmap bitmap;
        /**
         * Screen to finish when the flow ends; because the field is private, only code in this
         * file writes it.
         */
        private Activity activity;
    }
}
