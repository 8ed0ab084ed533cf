/*
 * Declares the subcomponent for YWConversationFragment and binds its builder into the
 * Fragment-keyed factory map, so injecting that fragment builds this subcomponent.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.view.fragment.YWConversationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {com.cytevan.job.di.module.YWConversationFragmentModule_ContributesYWConversationFragment.YWConversationFragmentSubcomponent.class})
public  abstract class YWConversationFragmentModule_ContributesYWConversationFragment {
    // Private constructor; the class only carries abstract binding declarations.
    private YWConversationFragmentModule_ContributesYWConversationFragment() {}

    @Binds
    @IntoMap
    @ClassKey(YWConversationFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindYWConversationFragmentFactory(
            YWConversationFragmentSubcomponent.Builder builder);

    // Installs no modules of its own, so the fragment's members are filled from bindings in the
    // fragment-scoped and parent components above it.
    @ChildFragmentScoped
    @Subcomponent
    public interface YWConversationFragmentSubcomponent extends AndroidInjector<YWConversationFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<YWConversationFragment> {}
    }
}
