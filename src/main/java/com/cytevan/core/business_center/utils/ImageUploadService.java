/*
 * Runs an ImageUpload batch inside an IntentService. A caller fills a serializable Build with
 * paths, usage and an ImageCodeUploadClass callback, and startActionImageUpload puts it into the
 * intent. onHandleIntent reads it back and subscribes to uploadImageAsObservable. On completion
 * the callback gets every result in path order plus the codes of the successful ones.
 */
package com.cytevan.core.business_center.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.cytevan.core.support.utils.XLogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ImageUploadService extends IntentService {
    private final String TAG = "后台图片上传";
    private static final String ACTION_COMPRESS = "com.cytevan.core.action.COMPRESS";
    private static final String PARAM_KEY = "PARAM_KEY";

    public ImageUploadService() {
        super("ImageUploadService");
        // With redelivery off, an intent lost when the process is killed is not delivered again.
        setIntentRedelivery(false);
    }

    public static void startActionImageUpload(Context context, Build buildHolder) {
        Intent intent = new Intent(context, ImageUploadService.class);
        intent.setAction(ACTION_COMPRESS);
        // The Build and its callback travel as serialized extras, so the service works on a copy.
        // Everything the callback references must be serializable.
        intent.putExtra(PARAM_KEY, buildHolder);
        context.startService(intent);
    }

    private void uploadImage(final Build buildHolder) {
        if (buildHolder == null) {
            return;
        }
        final List<String> codes = new ArrayList<>();
        final List<ImageUpload.ImageUploadBeen> results = new ArrayList<>();
        // No scheduler is set here, so the subscriber callbacks run on whatever thread the upload
        // chain emits on.
        new ImageUpload(getApplicationContext())
                .uploadImageAsObservable(buildHolder.paths, buildHolder.usage)
                .subscribe(new Subscriber<ImageUpload.ImageUploadBeen>() {
                    @Override
                    public void onCompleted() {
                        buildHolder.imageCodeUpload.complete(results, codes);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ImageUpload.ImageUploadBeen beens) {
                        if (beens.isUploadSuccess()) {
                            // Only successful beans add a code, so codes can be shorter than
                            // results.
                            codes.add(beens.getCode());
                        }
                        results.add(beens);
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XLogUtil.log().d(TAG, "onCreate...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XLogUtil.log().d(TAG, "onDestroy...");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action are ignored.
            if (ACTION_COMPRESS.equals(action)) {
                Build buildHolder = (Build) intent.getSerializableExtra(PARAM_KEY);
                uploadImage(buildHolder);
            }
        }
    }

    public static class Build implements Serializable{

        private ImageCodeUploadClass imageCodeUpload;
        String usage;
        private List<String> paths = new ArrayList<>();

        public Build() {
            paths.clear();
        }

        public Build addPath(String path) {
            this.paths.add(path);
            return this;
        }

        public Build addPaths(List<String> paths) {
            this.paths.addAll(paths);
            return this;
        }

        public Build setCodeUploadClass(ImageCodeUploadClass imageCodeUpload) {
            this.imageCodeUpload = imageCodeUpload;
            return this;
        }

        public Build setUsage(String usage) {
            this.usage = usage;
            return this;
        }

        public Build build() {
            // Returns the same instance; there is no separate built object.
            return this;
        }
    }


    public static abstract class ImageCodeUploadClass implements Serializable{
        /**
         * Subclasses are serialized along with the Build, so they cannot hold non-serializable
         * state.
         */
        public abstract void complete(List<ImageUpload.ImageUploadBeen> wholeResults, List<String> codes);
    }
}
