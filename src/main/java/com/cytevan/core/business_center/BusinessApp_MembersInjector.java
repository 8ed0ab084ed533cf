/*
 * Fills the seven Android injector fields of a BusinessApp by taking one
 * DispatchingAndroidInjector from each Provider when injectMembers runs. The fields cover
 * activities, broadcast receivers, framework fragments, support fragments, services, content
 * providers and plain objects. Each field is assigned through a static helper on
 * DaggerApplication_MembersInjector, and the instance is then marked as injected. The providers
 * are held from construction or from create, and nothing is fetched from them before injectMembers
 * is called.
 */
package com.cytevan.core.business_center;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.cytevan.core.business_center.di.DaggerApplication_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BusinessApp_MembersInjector implements MembersInjector<BusinessApp> {

    /**
     * There is one provider per component kind. Each is read only inside injectMembers, and get()
     * is called on it again every time injectMembers runs.
     */
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
    private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;
    private final Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Object>> objectInjectorProvider;

    public BusinessApp_MembersInjector(
            Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
            Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
            Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider,
            Provider<DispatchingAndroidInjector<Object>> objectInjectorProvider) {
        this.activityInjectorProvider = activityInjectorProvider;
        this.broadcastReceiverInjectorProvider = broadcastReceiverInjectorProvider;
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.serviceInjectorProvider = serviceInjectorProvider;
        this.contentProviderInjectorProvider = contentProviderInjectorProvider;
        this.objectInjectorProvider = objectInjectorProvider;
    }

    /**
     * Factory entry point that does nothing but pass the seven providers to the constructor, in
     * the same order.
     */
    public static MembersInjector<BusinessApp> create(
            Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
            Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
            Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider,
            Provider<DispatchingAndroidInjector<Object>> objectInjectorProvider) {
        return new BusinessApp_MembersInjector(
                activityInjectorProvider,
                broadcastReceiverInjectorProvider,
                fragmentInjectorProvider,
                supportFragmentInjectorProvider,
                serviceInjectorProvider,
                contentProviderInjectorProvider,
                objectInjectorProvider);
    }

    @Override
    public void injectMembers(BusinessApp app) {
        // Every injector is requested from its provider at this point and handed straight to the
        // matching static setter on the DaggerApplication_MembersInjector helper.
        DaggerApplication_MembersInjector.injectActivityInjector(app, activityInjectorProvider.get());
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(app, broadcastReceiverInjectorProvider.get());
        DaggerApplication_MembersInjector.injectFragmentInjector(app, fragmentInjectorProvider.get());
        DaggerApplication_MembersInjector.injectSupportFragmentInjector(app, supportFragmentInjectorProvider.get());
        DaggerApplication_MembersInjector.injectServiceInjector(app, serviceInjectorProvider.get());
        DaggerApplication_MembersInjector.injectContentProviderInjector(app, contentProviderInjectorProvider.get());
        DaggerApplication_MembersInjector.injectObjectInjector(app, objectInjectorProvider.get());
        // Runs last, after all seven injectors are assigned, so the instance is marked as injected
        // only once every field has been set.
        DaggerApplication_MembersInjector.injectSetInjected(app);
    }
}
