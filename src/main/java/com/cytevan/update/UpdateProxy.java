/*
 * Combines the Gray, Mi and optional extension update modules into a single BaseUpdateModule.
 * check runs the module checks one after another; each is bounded by a timeout and turned into a
 * not-needed result on error. It emits the first result whose isNeeded is true, or a not-needed
 * UpdatableInfo when no module needs an update. The doOnNext callbacks record in grayNeeded and
 * extendModuleNeeded which module answered, and arrange and ignore then use those flags to route
 * the info back to that module, so they depend on a check having run first.
 */
package com.cytevan.update;

import android.content.Context;

import androidx.annotation.Nullable;

import com.cytevan.core.support.utils.ReflectionUtils;
import com.cytevan.update.model.GrayUpdatableInfo;
import com.cytevan.update.model.MiUpdatableInfo;
import com.cytevan.update.model.UpdatableInfo;
import com.cytevan.update.module.BaseUpdateModule;
import com.cytevan.update.module.GrayUpdateModule;
import com.cytevan.update.module.MiUpdateModule;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpdateProxy extends BaseUpdateModule<UpdatableInfo> {
    /**
     * Each module check gets this many seconds; on timeout it counts as not needed, and the next
     * module in the order is tried.
     */
    private static final int TIMEOUT_SECONDS = 10;

    private MiUpdateModule miModule;
    private GrayUpdateModule grayModule;

    /**
     * Set during the current check and read by arrange and ignore; it is reset to false at the
     * start of each check.
     */
    private boolean grayNeeded;

    @Nullable
    private BaseUpdateModule<UpdatableInfo> extendModule;
    private boolean extendModuleNeeded;

    public UpdateProxy(Context context) {
        super(context);
        miModule = new MiUpdateModule(context);
        grayModule = new GrayUpdateModule(context);

        // The extension is built with ReflectionUtils.construct and the context. If construction
        // throws or yields something other than a BaseUpdateModule, extendModule stays null and
        // only Gray and Mi are used.
        Class extendModuleClazz = UpdateEngine.getInstance().getExtendModuleClazz();
        if (extendModuleClazz != null) {
            try {
                Object extendModulerObj = ReflectionUtils.construct(extendModuleClazz, context);
                if (extendModulerObj != null
                        &&
                        extendModulerObj instanceof BaseUpdateModule) {

                    extendModule = (BaseUpdateModule) (extendModulerObj);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void arrange(UpdatableInfo updatableInfo) {
        if (extendModuleNeeded && extendModule != null) {
            extendModule.arrange(updatableInfo);
        } else {
            if (grayNeeded) {
                if (updatableInfo instanceof GrayUpdatableInfo) {
                    grayModule.arrange((GrayUpdatableInfo) updatableInfo);
                }
            } else {
                if (updatableInfo instanceof MiUpdatableInfo) {
                    miModule.arrange((MiUpdatableInfo) updatableInfo);
                }
            }
        }
    }

    @Override
    public Observable<UpdatableInfo> check() {
        grayNeeded = false;
        extendModuleNeeded = false;
        // The flag is set before the timeout and the error fallback, so a fallback value leaves
        // grayNeeded false; observeOn moves Gray's emissions onto an io thread.
        Observable<GrayUpdatableInfo> grayRequest = grayModule.check()
                .doOnNext(new Action1<GrayUpdatableInfo>() {
                    @Override
                    public void call(GrayUpdatableInfo grayUpdatableInfo) {
                        grayNeeded = grayUpdatableInfo.isNeeded();
                    }
                })
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .onErrorResumeNext(new Func1<Throwable, Observable<GrayUpdatableInfo>>() {
                    @Override
                    public Observable<GrayUpdatableInfo> call(Throwable throwable) {
                        return Observable.just(new GrayUpdatableInfo(false, false));
                    }
                })
                .observeOn(Schedulers.io());

        // Mi has no flag, because arrange and ignore fall back to Mi whenever neither of the other
        // flags is set.
        Observable<MiUpdatableInfo> miRequest = miModule.check()
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .onErrorResumeNext(new Func1<Throwable, Observable<MiUpdatableInfo>>() {
                    @Override
                    public Observable<MiUpdatableInfo> call(Throwable throwable) {
                        return Observable.just(new MiUpdatableInfo(false, false));
                    }
                });

        Observable<UpdatableInfo> involveRequest;
        if (extendModule != null) {
            // A fallback here is a plain UpdatableInfo, so arrange would not match Gray or Mi
            // types with it even if it were routed there.
            Observable<UpdatableInfo> extendModuleRequest = extendModule.check()
                    .doOnNext(new Action1<UpdatableInfo>() {
                        @Override
                        public void call(UpdatableInfo extendUpdatableInfo) {
                            extendModuleNeeded = extendUpdatableInfo.isNeeded();

                        }
                    })
                    .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .onErrorResumeNext(new Func1<Throwable, Observable<UpdatableInfo>>() {
                        @Override
                        public Observable<UpdatableInfo> call(Throwable throwable) {
                            return Observable.just(new UpdatableInfo(false, false));
                        }
                    });

            // concat subscribes to the next check only after the previous one completes, so this
            // order decides which module wins. For example, with appendFirst true and both the
            // extension and Gray needing an update, the extension result is emitted and Gray's
            // check never starts.
            if (UpdateEngine.getInstance().isExtendModuleAppendFirst()) {
                involveRequest = Observable.concat(extendModuleRequest, grayRequest, miRequest);
            } else {
                involveRequest = Observable.concat(grayRequest, miRequest, extendModuleRequest);
            }
        } else {
            involveRequest = Observable.concat(grayRequest, miRequest);
        }

        // takeFirst stops upstream at the first needed result and completes empty when there is
        // none; switchIfEmpty then supplies the not-needed default. onTerminateDetach drops
        // upstream references when the sequence ends.
        return involveRequest.onTerminateDetach()
                .takeFirst(new Func1<UpdatableInfo, Boolean>() {
                    @Override
                    public Boolean call(UpdatableInfo updatableInfo) {
                        return updatableInfo.isNeeded();
                    }
                })
                .switchIfEmpty(Observable.just(new UpdatableInfo(false, false)));
    }

    @Override
    public void ignore(UpdatableInfo updatableInfo) {
        if (extendModuleNeeded && extendModule != null) {
            extendModule.ignore(updatableInfo);
        } else {
            if (grayNeeded) {
                if (updatableInfo instanceof GrayUpdatableInfo) {
                    grayModule.ignore((GrayUpdatableInfo) updatableInfo);
                }
            } else {
                if (updatableInfo instanceof MiUpdatableInfo) {
                    miModule.ignore((MiUpdatableInfo) updatableInfo);
                }
            }
        }
    }


}
