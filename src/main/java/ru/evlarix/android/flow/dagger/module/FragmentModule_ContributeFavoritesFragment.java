/*
 * Registers FavoritesFragment with Dagger's Android injection by adding its injector factory under
 * the FavoritesFragment class key. The map is keyed by the support-library Fragment type, so it
 * covers android.support.v4.app.Fragment subclasses and not framework fragments.
 */
package ru.evlarix.android.flow.dagger.module;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.fragment.main.torrents.FavoritesFragment;

@dagger.Module(subcomponents = FragmentModule_ContributeFavoritesFragment.FavoritesFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeFavoritesFragment {

  private FragmentModule_ContributeFavoritesFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(FavoritesFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      FavoritesFragmentSubcomponent.Builder builder);

  /**
   * Declares no modules, so injecting this fragment uses only bindings from the enclosing graph.
   */
  @Subcomponent
  public interface FavoritesFragmentSubcomponent extends AndroidInjector<FavoritesFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FavoritesFragment> {}
  }
}
