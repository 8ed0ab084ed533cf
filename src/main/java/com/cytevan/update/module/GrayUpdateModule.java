/*
 * Runs gray-release updates. check() fetches a GrayUpdateModel through the engine's HTTP adapter
 * as an Observable. It then filters the model through the enabled flag, a minimum version code and
 * a time window before picking a targeting strategy for this channel and device. arrange() wraps
 * arrangeWithUI() with a notification adapter. arrangeWithUI() downloads the strategy's APK
 * through the engine's download adapter and relays each step to the given adapter. On success,
 * installApk() launches the system installer. ignore() saves the rule id in shared preferences,
 * and later checks compare it to mark the result as ignored.
 */
package com.cytevan.update.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.helper.ChannelHelper;
import com.cytevan.update.UpdateEngine;
import com.cytevan.update.http.IDownloadAdapter;
import com.cytevan.update.http.IUpdateHttpAdapter;
import com.cytevan.update.http.UpdateHttpRequest;
import com.cytevan.update.http.UpdateHttpResponse;
import com.cytevan.update.model.GrayReleaseStrategy;
import com.cytevan.update.model.GrayUpdatableInfo;
import com.cytevan.update.model.GrayUpdateModel;
import com.cytevan.update.model.UpdatableInfo;
import com.cytevan.update.ui.NotificationArrangeListener;
import com.cytevan.update.ui.UpdateArrangeAdapter;

import java.io.File;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class GrayUpdateModule extends BaseUpdateModule<GrayUpdatableInfo> {

    /**
     * Preference key for the rule id last ignored; reads default to 0.
     */
    private static final String RULE_ID_KEY = "key_gray_release_rule_id";

    public GrayUpdateModule(Context context) {
        super(context);
    }

    @Override
    public Observable<GrayUpdatableInfo> check() {
        return fetchGrayModel().map(new Func1<GrayUpdateModel, GrayUpdatableInfo>() {
            @Override
            public GrayUpdatableInfo call(GrayUpdateModel model) {
                // Each failed gate returns a not-needed, not-ignored result before the ignore flag
                // or strategies are read.
                if (!isEnabled(model)) {
                    return new GrayUpdatableInfo(false, false);
                }
                if (!isVersionSupported(model)) {
                    return new GrayUpdatableInfo(false, false);
                }
                if (!isInTimeWindow(model)) {
                    return new GrayUpdatableInfo(false, false);
                }
                // Computed before matching so both branches carry it; e.g. stored id 7 and model
                // rule 7 give isIgnored true.
                boolean isIgnored = isRuleApplied(model);
                GrayReleaseStrategy matchingStrategy = findMatchingStrategy(model);
                if (matchingStrategy != null) {
                    // The change log comes from the model, while forced flag and download URL come
                    // from the matched strategy.
                    return new GrayUpdatableInfo(true, matchingStrategy.isForce_update(), model.getDescriptions(), model.getRule_id(), matchingStrategy.getApk_path(), isIgnored);
                } else {
                    return new GrayUpdatableInfo(false, isIgnored);
                }
            }
        });
    }

    /**
     * 安装apk
     *
     * @param apkAbsolutePath apk文件的绝对路径
     */
    public  void installApk(String apkAbsolutePath) {
        Context context = contextReference.get();
        // Skips silently when the context has been collected.
        if (context == null) return;
        try {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//增加新栈
            File file = new File(apkAbsolutePath);
            // A missing file ends the call without any callback or error.
            if (!file.exists()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a provider declared for this package, or getUriForFile
                // throws and the catch below swallows it.
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".update.gray-update.fileProvider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridges the listener-based HTTP adapter into an Observable. A non-null objectData is emitted
     * once, followed by completion; anything else ends in onError.
     */
    private Observable<GrayUpdateModel> fetchGrayModel() {
        return Observable.create(new Observable.OnSubscribe<GrayUpdateModel>() {
            @Override
            public void call(final Subscriber<? super GrayUpdateModel> subscriber) {
                UpdateEngine.getInstance().getHttpAdapter().sendRequest(null, new IUpdateHttpAdapter.OnHttpListener<GrayUpdateModel>() {
                    @Override
                    public void onHttpStart() {
                        subscriber.onStart();
                    }

                    @Override
                    public void onHttpFinish(UpdateHttpResponse<GrayUpdateModel> response) {
                        if (response == null || response.objectData == null) {
                            subscriber.onError(new Throwable("empty gray update response"));
                            return;
                        }
                        subscriber.onNext(response.objectData);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onHttpFailure(Exception e) {
                        // Only the message is kept; the original exception and its stack trace are
                        // not passed on.
                        subscriber.onError(new Throwable(e.getLocalizedMessage()));
                    }

                    @Override
                    public void onHeadersReceived(int statusCode, Map headers) {

                    }
                });
            }
        });
    }

    private boolean isEnabled(GrayUpdateModel model) {
        return model.isEnable();
    }

    /**
     * Compares in seconds with exclusive bounds; e.g. start 1000, end 2000: now 1000 fails, 1001
     * passes.
     */
    private boolean isInTimeWindow(GrayUpdateModel model) {
        long currentTimestamp = System.currentTimeMillis() / 1000;
        return currentTimestamp > model.getStart_time() && currentTimestamp < model.getEnd_time();
    }

    /**
     * The first match in list order wins; an empty list or no match returns null, which check()
     * reports as not needed.
     */
    private GrayReleaseStrategy findMatchingStrategy(GrayUpdateModel model) {
        for (GrayReleaseStrategy strategy : model.getStrategies()) {
            if (isChannelMatch(strategy.getChannel()) && isDeviceMatch(strategy.getDevice_id_regex())) {
                return strategy;
            }
        }
        return null;
    }

    private boolean isVersionSupported(GrayUpdateModel model) {
        // Only model versions above 786 pass; 786 itself is rejected, 787 accepted.
        return model.getVersion_code() > 786.0F;
    }

    @Override
    public void arrange(GrayUpdatableInfo updatableInfo) {
        arrangeWithUI(updatableInfo, new UpdateArrangeAdapter() {
            // Created in onStart, so callbacks arriving before it, or after the context is lost,
            // do nothing.
            private NotificationArrangeListener notificationListener;

            @Override
            public void onFailed(String errorMessage) {
                if (notificationListener == null) return;
                notificationListener.onFailed(errorMessage);
            }

            @Override
            public void onInProgress(long currentSize, long totalSize, boolean isDownloading) {
                if (notificationListener == null) return;
                // Percent in float math; e.g. 512 of 2048 bytes gives 25. A zero total yields
                // Infinity or NaN before the int cast.
                notificationListener.onInProgress((int) (currentSize * 1f / totalSize * 100));
            }

            @Override
            public void onStart(UpdatableInfo updatableInfo) {
                Context context = contextReference.get();
                if (context == null) return;
                notificationListener = new NotificationArrangeListener(context, UpdateEngine.getInstance().getNotificationInfo());
                notificationListener.onStart(context, updatableInfo.getUpdateLog());
            }

            @Override
            public void onSuccess(String apkFilePath) {
                if (notificationListener == null) return;
                notificationListener.onSuccess();
                // The notification is closed out before the installer is launched.
                installApk(apkFilePath);
            }
        });
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void arrangeWithUI(final GrayUpdatableInfo updatableInfo, @NonNull final UpdateArrangeAdapter adapter) {
        UpdateHttpRequest request = new UpdateHttpRequest();
        request.url = updatableInfo.getDownloadPath();
        // File name comes from the rule id, so downloads for the same rule reuse one file.
        UpdateEngine.getInstance().getDownloadAdapter().start(request, String.format("lorroro_%d.apk", updatableInfo.getRuleId()), new IDownloadAdapter.OnDownloadListener() {
            @Override
            public void onStart() {
                adapter.onStart(updatableInfo);
            }

            @Override
            public void onInProgress(long currentSize, long totalSize, boolean isDownloading) {
                adapter.onInProgress(currentSize, totalSize, isDownloading);
            }

            @Override
            public void onFinish(String downloadFilePath) {
                adapter.onSuccess(downloadFilePath);
            }

            @Override
            public void onDownLoadFailure() {
                // Every download failure reaches the adapter with the same fixed message.
                adapter.onFailed("网络不稳定，请稍后再试");
            }
        });
    }

    @Override
    public void ignore(GrayUpdatableInfo updatableInfo) {
        // The next check() compares this id with the model's rule_id to set the ignore flag.
        XSharePreferencesUtil.put(RULE_ID_KEY, updatableInfo.getRuleId());
    }

    private boolean isChannelMatch(String expectChannel) {
        String currentChannel = ChannelHelper.getChannel();
        // Exact, case-sensitive equality with the strategy's channel.
        return currentChannel.equals(expectChannel);
    }

    private boolean isDeviceMatch(String deviceRegex) {
        String currentDeviceId = XAppUtil.getDeviceToken();
        // Without a device token no strategy can match.
        if(currentDeviceId==null) return false;
        return currentDeviceId.matches(deviceRegex);
    }

    private  boolean isRuleApplied(GrayUpdateModel model) {
        int savedLastUpdateRuleId = XSharePreferencesUtil.getInteger(RULE_ID_KEY, 0);
        // With nothing stored the default is 0, so a model whose rule id is 0 reads as ignored.
        return savedLastUpdateRuleId == model.getRule_id();
    }
}
