/*
 * Presenter base that owns an RxJava CompositeSubscription and a finished flag. clear marks the
 * presenter finished and unsubscribes; reset unsubscribes and starts over with a new container.
 * takeView attaches the view that getView and getContext read.
 */
package com.cytevan.core.business_center.mvp;

import android.content.Context;
import android.os.Bundle;

import com.cytevan.core.support.utils.XLogUtil;

import rx.subscriptions.CompositeSubscription;

public abstract class AbsPresenter<V extends IView> implements IPresenter<V> {

    public static final String TAG = "BasePresenter";
    protected CompositeSubscription subscriptions;
    private boolean finished = false;
    private V view;

    public AbsPresenter() {
        initialize();
    }

    private void initialize() {
        subscriptions = new CompositeSubscription();
        finished = false;
        XLogUtil.log().e(this.getClass().getSimpleName() + " init");
    }

    @Override
    public void clear() {
        finished = true;
        // Because of the hasSubscriptions check, an empty container stays subscribed, so
        // subscriptions added after clear on an idle presenter still run. Once the container is
        // unsubscribed, anything added later is unsubscribed at once until reset.
        if (subscriptions.hasSubscriptions() && !subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();

        XLogUtil.log().e(this.getClass().getSimpleName() + " clear");
    }

    public Context getContext(){
        // Returns null until takeView is called.
        return view==null?null:view.getContext();
    }

    public V getView() {
        if (view == null)
            XLogUtil.log().d(this.getClass().getSimpleName() + " isn't initialize,please invoke by takeView() !");
        return view;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        if (subscriptions.hasSubscriptions() && !subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();
        initialize();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void takeView(V view) {
        this.view = view;
    }
}
