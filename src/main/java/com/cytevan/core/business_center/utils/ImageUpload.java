/*
 * Compresses local images with Luban, base64-encodes them and posts them through RxRetrofit,
 * turning each response into an ImageUploadBeen. The static uploadImageObservable and
 * buildUploadImageObservable give a stateless stream for one image. uploadImage runs a batch whose
 * progress lives in this object's lists: pendingPaths holds paths not yet answered, and each
 * result moves its head path into successDatas or failPaths. Deletions requested while a batch is
 * LOADING are queued in deletedIndexes and applied when it completes, and then the listener gets
 * both lists.
 */
package com.cytevan.core.business_center.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cytevan.core.business_center.image_loader.ImageLoaderUtil;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.utils.luban.Luban;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageUpload {

    public static final int SUCCESS = 1001;
    public static final int LOADING = 1002;
    public static final int FAIL = 1003;
    @STATUS
    int uploadStatus;
    public Context context;
    List<ImageUploadBeen> successDatas = new CopyOnWriteArrayList<>();
    List<Integer> deletedIndexes = new CopyOnWriteArrayList<>();
    List<String> pendingPaths = new CopyOnWriteArrayList<>();
    List<String> failPaths = new CopyOnWriteArrayList<>();
    public ImageUpLoadListener imageUpLoadListener;
    Subscription uploadSubscription;

    public ImageUpload(Context context) {
        this.context = context;
    }

    public ImageUpload(Context context, ImageUpLoadListener imageUpLoadListener) {
        this.context = context;
        this.imageUpLoadListener = imageUpLoadListener;
    }

    public static Observable<ImageUploadBeen> uploadImageObservable(Context context, String path, String usage) {
        return new ImageUpload(context).buildUploadImageObservable(path, usage, false);
    }

    public Observable<ImageUploadBeen> buildUploadImageObservable(final String path, final String usage, final boolean userV3) {
        return compressImage(path.replace("file://","")).flatMap(new Func1<File, Observable<ImageUploadBeen>>() {
            @Override
            public Observable<ImageUploadBeen> call(File file) {

                Observable<ImageModel> observable;
                // userV3 picks GeneralApi.postImagesV3 instead of postImages. Both endpoints
                // receive the compressed file as base64.
                if (userV3) {
                    observable = requestUploadV3(ImageLoaderUtil.getBase64FromPath(file.getPath()), usage);
                } else {
                    observable = requestUpload(ImageLoaderUtil.getBase64FromPath(file.getPath()), usage);
                }
                return observable.map(new Func1<ImageModel, ImageUploadBeen>() {
                    @Override
                    public ImageUploadBeen call(ImageModel imageModel) {
                        return new ImageUploadBeen(imageModel.getUrl(),imageModel.getCode());
                    }
                });
            }
        })
        .map(new Func1<ImageUploadBeen, ImageUploadBeen>() {
            @Override
            public ImageUploadBeen call(ImageUploadBeen imageModel) {
                ImageUploadBeen been = new ImageUploadBeen();
                been.setOriginalFilePath(path);
                been.url = imageModel.getUrl();
                been.code = imageModel.getCode();
                return been;
            }
        });
    }

    public void cancel() {
        // Stops the running batch without touching uploadStatus or pendingPaths. Unanswered paths
        // therefore stay queued for the next uploadImage call.
        if (this.uploadSubscription != null) {
            this.uploadSubscription.unsubscribe();
        }
    }

    public void clearAllSuccessData() {
        this.successDatas.clear();
    }

    public void deleteImage(int index) {
        // After a completed batch the index is removed from successDatas at once, and out-of-range
        // indexes are ignored. While LOADING the index is only queued. In FAIL or the initial
        // state it is dropped.
        if (uploadStatus == SUCCESS) {
            if (index < successDatas.size()) {
                successDatas.remove(index);
            }
            this.deletedIndexes.clear();
        } else if (uploadStatus == LOADING) {
            deletedIndexes.add(index);
        }
    }

    public List<String> getFailPaths() {
        // Returns the live list, not a copy, and only once a batch has completed. failPaths is not
        // emptied by clearAllSuccessData.
        if (uploadStatus == SUCCESS) {
            return failPaths;
        }
        return null;
    }

    public List<ImageUploadBeen> getSuccessDatas() {
        if (uploadStatus == SUCCESS) {
            return successDatas;
        }
        return null;
    }

    public int getUploadStatus() {
        return this.uploadStatus;
    }

    public List<String> onActivityResult(int requestCode, int resultCode, Intent data, String usage) {
        // The context must be an Activity here, otherwise the cast throws ClassCastException. Null
        // or empty results upload nothing.
        List<String> paths = TakePhotosUtil.onActivityResult((Activity) this.context, requestCode, resultCode, data);
        uploadImage(paths, usage);
        return paths;
    }

    public ImageUpload setImageUpLoadListener(ImageUpLoadListener imageUpLoadListener) {
        this.imageUpLoadListener = imageUpLoadListener;
        return this;
    }

    public void takePhotoUploadImage(int requestCode, int remainSum) {
        TakePhotosUtil.showChooseMenu((Activity) this.context, requestCode, remainSum);
    }

    public void uploadImage(List<String> paths, String usage) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // A new batch replaces a running one. The old subscription is dropped and the new paths
        // are appended to what is still pending, so leftovers from the old batch are uploaded
        // again together with the new ones.
        if (this.uploadSubscription != null) {
            this.uploadSubscription.unsubscribe();
        }
        this.uploadStatus = LOADING;
        this.pendingPaths.addAll(paths);
        // Observable.from reads pendingPaths through a copy-on-write snapshot taken at
        // subscription, so removing heads in onNext does not change what is uploaded. Results come
        // back in list order, which keeps the head of pendingPaths matched to each result.
        this.uploadSubscription = this.uploadImageAsObservable(pendingPaths, usage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ImageUploadBeen>() {
                    @Override
                    public void onCompleted() {
                        XLogUtil.log().e("ImageUploadBeen====onCompleted");
                        uploadStatus = SUCCESS;
                        pendingPaths.clear();
                        // Queued indexes are applied in request order against the shrinking list.
                        // Deleting 0 then 1 from [A, B, C] removes A, then C, leaving [B].
                        for (Integer index : deletedIndexes) {
                            if (index < successDatas.size()) {
                                successDatas.remove(index.intValue());
                            }
                        }
                        deletedIndexes.clear();
                        if (imageUpLoadListener != null) {
                            imageUpLoadListener.uploadComplete(successDatas, failPaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Single-image failures are turned into empty beans by uploadSingleImage,
                        // so only errors outside that chain reach here. The listener is not
                        // called.
                        uploadStatus = FAIL;
                    }

                    @Override
                    public void onNext(ImageUploadBeen beens) {
                        XLogUtil.log().e("ImageUploadBeen====" + beens.isUploadSuccess());
                        // A result that arrives with nothing pending is ignored rather than
                        // matched to the wrong path.
                        if (pendingPaths.size() == 0) {
                            return;
                        }
                        if (beens.isUploadSuccess()) {
                            successDatas.add(beens);
                        } else {
                            // The failed bean belongs to the head pending path, because results
                            // keep the order of the paths.
                            failPaths.add(pendingPaths.get(0));
                        }
                        pendingPaths.remove(0);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        XLogUtil.log().e("ImageUploadBeen====onStart");
                        uploadStatus = LOADING;
                    }
                });
    }

    public Observable<ImageUploadBeen> uploadImageAsObservable(List<String> paths, final String usage) {
        // concatMapEager may run several per-image uploads at the same time but emits their
        // results in the order of paths.
        return Observable.from(paths).concatMapEager(new Func1<String, Observable<ImageUploadBeen>>() {
            @Override
            public Observable<ImageUploadBeen> call(final String s) {
                return uploadSingleImage(s, usage);

            }
        });
    }

    private Observable<File> compressImage(final String imagePaths) {
        return Observable.just(imagePaths).flatMap(new Func1<String, Observable<File>>() {
            @Override
            public Observable<File> call(String o) {
                XLogUtil.log().e("ImageUploadBeen====Luban");
                Luban.destroy();
                return Luban.get(context).load(new File(o))
                        .putGear(4)
                        .setMaxHeight(1920)
                        .setMaxWidth(1440)
                        .setMaxSize(500)
                        .asObservable()
                        .onErrorReturn(new Func1<Throwable,File>() {
                            @Override
                            public File call(Throwable throwable) {
                                // A compression error yields a null File instead of an error
                                // signal.
                                return null;
                            }
                        });
            }
        });
    }

    private Observable<ImageModel> requestUploadV3(String base64, String usage) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(GeneralApi.postImagesV3(base64, usage));
    }

    private Observable<ImageUploadBeen> uploadSingleImage(final String path, final String usage) {

        // The prefix is stripped only when the path starts with it. Each image is compressed on
        // its own new thread.
        return compressImage(path.startsWith("file://") ? path.replace("file://","") : path)
                .subscribeOn(Schedulers.newThread())
                .concatMapEager(new Func1<File, Observable<ImageUploadBeen>>() {
                    @Override
                    public Observable<ImageUploadBeen> call(File file) {
                        XLogUtil.log().e("ImageUploadBeen====sleep");
                        return requestUpload(ImageLoaderUtil.getBase64FromPath(file.getPath()), usage)
                                .map(new Func1<ImageModel, ImageUploadBeen>() {
                                    @Override
                                    public ImageUploadBeen call(ImageModel imageModel) {
                                        return new ImageUploadBeen(imageModel.getUrl(), imageModel.getCode(), path);
                                    }
                                });
                    }
                })
                .retryWhen(new RetryWithDelay(3, 0))
                .onErrorReturn(new Func1<Throwable, ImageUploadBeen>() {
                    @Override
                    public ImageUploadBeen call(Throwable throwable) {
                        // Any error left after retryWhen becomes a bean with null url and code
                        // plus the original path. isUploadSuccess is then false and the batch
                        // moves on to the next image.
                        return new ImageUploadBeen(null, null, path);
                    }
                });
    }

    public static Observable<ImageUploadBeen> uploadImageObservable(Context context, String path, String usage,boolean userV3) {
        return new ImageUpload(context).buildUploadImageObservable(path, usage, userV3);
    }

    private Observable<ImageModel> requestUpload(String base64, String usage) {
        return RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(GeneralApi.postImages(base64, usage));
    }

    public void uploadImage(String path, String usage) {
        // Arrays.asList gives a fixed-size list, but uploadImage only copies it into pendingPaths.
        uploadImage(Arrays.asList(path), usage);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface STATUS {
    }

    public interface ImageUpLoadListener {
        void uploadComplete(List<ImageUploadBeen> successDatas, List<String> failPaths);
    }

    public static class ImageUploadBeen {

        public String url;
        public String code;
        public String originalFilePath;

        public ImageUploadBeen() {
        }

        public ImageUploadBeen(String url, String code) {
            this.url = url;
            this.code = code;
        }

        public ImageUploadBeen(String url, String code, String originalFilePath) {
            this.url = url;
            this.code = code;
            this.originalFilePath = originalFilePath;
        }

        public String getCode() {
            return XTextUtil.isEmpty(code,"");
        }

        public String getOriginalFilePath() {
            return XTextUtil.isEmpty(originalFilePath, "");
        }

        public String getUrl() {
            return XTextUtil.isEmpty(url,"");
        }

        public boolean isUploadSuccess() {
            // Success needs both url and code to be non-empty. A failed upload leaves both null.
            return XTextUtil.isNotEmpty(url) && XTextUtil.isNotEmpty(code);
        }

        public void setOriginalFilePath(String originalFilePath) {
            this.originalFilePath = originalFilePath;
        }

        @Override
        public String toString() {
            // Prints only url and leaves out code and originalFilePath.
            return "ImageUploadBeen{" +
                    "url='" + url + "}";
        }
    }
}
