/*
 * Holds the subcomponent and map entry behind ResumeListFragment injection: the subcomponent's
 * builder is bound into the Fragment-keyed injector factory map, and the subcomponent installs the
 * nested presenter module.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.ChildFragmentScoped;
import com.cytevan.job.view.fragment.ResumeListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ResumeListStickyFragmentModule_ContributesResumeListStickyFragment.ResumeListFragmentSubcomponent.class})
public  abstract class ResumeListStickyFragmentModule_ContributesResumeListStickyFragment {
    // Private constructor; the class holds only abstract binding declarations.
    private ResumeListStickyFragmentModule_ContributesResumeListStickyFragment() {}

    // Keyed by ResumeListFragment.class, so the injector picks this builder when handed that
    // fragment.
    @Binds
    @IntoMap
    @ClassKey(ResumeListFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindResumeListFragmentFactory(
            ResumeListFragmentSubcomponent.Builder builder);

    // ChildFragmentScoped bindings inside live as long as one subcomponent, which sits below the
    // fragment-scoped ResumeCenterFragment component.
    @ChildFragmentScoped
    @Subcomponent(modules = {
            ResumeListStickyFragmentModule.ResumeListPresenterModule.class
    })
    public interface ResumeListFragmentSubcomponent extends AndroidInjector<ResumeListFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ResumeListFragment> {}
    }
}
