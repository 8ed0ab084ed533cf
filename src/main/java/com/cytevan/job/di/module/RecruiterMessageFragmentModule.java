/*
 * Asks Dagger for a child-fragment-scoped injector for RecruiterMessageFragment. No extra modules
 * are installed in it.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.view.fragment.RecruiterMessageFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class RecruiterMessageFragmentModule {

    @ChildFragmentScoped
    @ContributesAndroidInjector
    abstract RecruiterMessageFragment contributeRecruiterMessageFragment();
}
