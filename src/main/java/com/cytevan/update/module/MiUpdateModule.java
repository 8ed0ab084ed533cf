/*
 * Checks for updates through the Xiaomi market SDK and acts on the result. check() registers a
 * result listener, turns off the SDK's automatic popup and starts the SDK check. The callback
 * emits one MiUpdatableInfo and completes, with needed set only for the SDK's OK status. arrange()
 * opens the YYB store through a URI built from the info when that store is installed, and
 * otherwise hands off to the SDK. ignore() saves the offered version code, which later checks
 * compare to set the ignore flag.
 */
package com.cytevan.update.module;

import android.content.Context;
import android.content.Intent;

import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.update.model.MiUpdatableInfo;
import com.cytevan.update.utils.PackageUtil;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import rx.Observable;
import rx.Subscriber;

public class MiUpdateModule extends BaseUpdateModule<MiUpdatableInfo> {
    /**
     * Preference key holding the version code the user chose to ignore; reads default to 0.
     */
    public static final String KEY_SAVED_UPDATE_VERSION = "UpdateKey_786";
    private static final int UPDATE_OK_STATUS = 0;

    public MiUpdateModule(Context context) {
        super(context);
    }

    @Override
    public Observable<MiUpdatableInfo> check() {
        return Observable.create(new Observable.OnSubscribe<MiUpdatableInfo>() {
            @Override
            public void call(final Subscriber<? super MiUpdatableInfo> subscriber) {
                // Turns off the SDK's own popup, so the result reaches only the subscriber below.
                XiaomiUpdateAgent.setUpdateAutoPopup(false);
                // Registered before update() is called so the callback cannot be missed.
                XiaomiUpdateAgent.setUpdateListener(new XiaomiUpdateListener() {
                    @Override
                    public void onUpdateReturned(int status, UpdateResponse updateResponse) {
                        int savedLastUpdateViewerVersionCode = XSharePreferencesUtil.getInteger(KEY_SAVED_UPDATE_VERSION, 0);
                        // E.g. stored 120 and offered 120 give ignored true; with nothing stored,
                        // an offered code of 0 also counts as ignored.
                        boolean isIgnored = updateResponse.versionCode == savedLastUpdateViewerVersionCode;
                        MiUpdatableInfo info = new MiUpdatableInfo(false, updateResponse.updateLog, updateResponse.versionCode, isIgnored);
                        // A non-OK status still emits a result, marked not needed, so subscribers
                        // always get one value and completion.
                        if (status != UPDATE_OK_STATUS) {
                            subscriber.onNext(info);
                            subscriber.onCompleted();
                        } else {
                            info.setNeeded(true);
                            subscriber.onNext(info);
                            subscriber.onCompleted();
                        }
                    }
                });
                Context context = contextReference.get();
                // If the context is gone the SDK check never starts, so the Observable emits
                // nothing and never completes.
                if (context != null)
                    XiaomiUpdateAgent.update(context, false);
            }
        });
    }

    @Override
    public void arrange(MiUpdatableInfo updatableInfo) {
        if (PackageUtil.isYYBInstalled(contextReference.get())) {
            XLogUtil.log().i("点击应用宝省流量更新");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(PackageUtil.getYYBtmastUri(updatableInfo));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextReference.get().startActivity(intent);
        } else {
            XLogUtil.log().i("点击小米普通更新");
            XiaomiUpdateAgent.arrange();
        }
    }

    @Override
    public void ignore(MiUpdatableInfo updatableInfo) {
        // The next check() marks this version code as ignored.
        XSharePreferencesUtil.put(KEY_SAVED_UPDATE_VERSION, updatableInfo.getVersionCode());
    }
}
