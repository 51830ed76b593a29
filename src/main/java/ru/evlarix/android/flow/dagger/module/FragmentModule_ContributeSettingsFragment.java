/*
 * Registers SettingsFragment with Dagger's Android injection by adding its injector factory under
 * the SettingsFragment class key. The map is keyed by the support-library Fragment type, so it
 * covers android.support.v4.app.Fragment subclasses and not framework ones.
 */
package ru.evlarix.android.flow.dagger.module;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.fragment.settings.SettingsFragment;

@dagger.Module(subcomponents = FragmentModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeSettingsFragment {

  private FragmentModule_ContributeSettingsFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Builder builder);

  /**
   * Declares no modules, so injecting this fragment uses only bindings from the enclosing graph.
   */
  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {}
  }
}
