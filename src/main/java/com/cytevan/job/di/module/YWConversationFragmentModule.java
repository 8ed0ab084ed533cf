/*
 * Contributes a child-fragment-scoped injector for YWConversationFragment with no extra modules,
 * so it sees only bindings from its parent components.
 */
package com.cytevan.job.di.module;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.view.fragment.YWConversationFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class YWConversationFragmentModule {

    @ChildFragmentScoped
    @ContributesAndroidInjector
    abstract YWConversationFragment contributeYWConversationFragment();
}
