/*
 * Injects a YWConversationFragment with only the child fragment injector, the field its
 * AbsFragment base takes. Unlike the other fragments in this package, it gets no presenter or data
 * source. The provider is queried again on every injectMembers call.
 */
package com.cytevan.job.view.fragment;

import android.support.v4.app.Fragment;

import com.cytevan.core.business_center.mvp.AbsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class YWConversationFragment_MembersInjector implements MembersInjector<YWConversationFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public YWConversationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<YWConversationFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new YWConversationFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(YWConversationFragment instance) {
    AbsFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
