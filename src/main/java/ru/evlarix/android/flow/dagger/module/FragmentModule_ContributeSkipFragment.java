/*
 * Registers SkipFragment with Dagger's Android injection by adding its injector factory under the
 * SkipFragment class key. The map is keyed by the support-library Fragment type, so it covers
 * android.support.v4.app.Fragment subclasses only.
 */
package ru.evlarix.android.flow.dagger.module;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.fragment.login.SkipFragment;

@dagger.Module(subcomponents = FragmentModule_ContributeSkipFragment.SkipFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeSkipFragment {

  private FragmentModule_ContributeSkipFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(SkipFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SkipFragmentSubcomponent.Builder builder);

  /**
   * Declares no modules, so injection uses only bindings from the enclosing graph.
   */
  @Subcomponent
  public interface SkipFragmentSubcomponent extends AndroidInjector<SkipFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SkipFragment> {}
  }
}
