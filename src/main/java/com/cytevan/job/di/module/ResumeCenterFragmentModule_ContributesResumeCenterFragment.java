/*
 * Declares the subcomponent and map entry behind ResumeCenterFragment injection: the
 * subcomponent's builder is bound into a multibound map keyed by fragment class, where the
 * dispatching injector looks up the factory for a given fragment instance.
 */
package com.cytevan.job.di.module;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.di.FragmentScoped;
import com.cytevan.job.view.fragment.ResumeCenterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {ResumeCenterFragmentModule_ContributesResumeCenterFragment.ResumeCenterFragmentSubcomponent.class})
public  abstract class ResumeCenterFragmentModule_ContributesResumeCenterFragment {
    // Private constructor: the class only carries abstract binding declarations and is never
    // instantiated.
    private ResumeCenterFragmentModule_ContributesResumeCenterFragment() {}

    // Binding the builder as an AndroidInjector.Factory under the ResumeCenterFragment class key
    // is how injection finds this subcomponent; without this entry that fragment has no factory to
    // dispatch to.
    @Binds
    @IntoMap
    @ClassKey(ResumeCenterFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindResumeCenterFragmentFactory(
            ResumeCenterFragmentSubcomponent.Builder builder);

    // Installs the same four modules as the contributor method in ResumeCenterFragmentModule;
    // FragmentScoped bindings get one instance per built subcomponent.
    @FragmentScoped
    @Subcomponent(modules = {
        ResumeListStickyFragmentModule.class,
        YWConversationFragmentModule.class,
        RecruiterServiceFragmentModule.class,
        MyCompanyFragmentModule.class
    })
    public interface ResumeCenterFragmentSubcomponent extends AndroidInjector<ResumeCenterFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ResumeCenterFragment> {}
    }
}
