/*
 * Registers RecentsFragment with Dagger's Android injection by adding its injector factory under
 * the RecentsFragment class key. The map is keyed by the support-library Fragment type, so it
 * covers android.support.v4.app.Fragment subclasses and not framework fragments.
 */
package ru.evlarix.android.flow.dagger.module;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.fragment.main.torrents.RecentsFragment;

@dagger.Module(subcomponents = FragmentModule_ContributeRecentsFragment.RecentsFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeRecentsFragment {

  private FragmentModule_ContributeRecentsFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(RecentsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      RecentsFragmentSubcomponent.Builder builder);

  /**
   * Declares no modules, so injecting this fragment uses only bindings from the enclosing graph.
   */
  @Subcomponent
  public interface RecentsFragmentSubcomponent extends AndroidInjector<RecentsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RecentsFragment> {}
  }
}
