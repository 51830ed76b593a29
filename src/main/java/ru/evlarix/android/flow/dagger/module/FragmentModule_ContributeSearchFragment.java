/*
 * Registers SearchFragment with Dagger's Android injection by adding its injector factory under
 * the SearchFragment class key. The map is keyed by the support-library Fragment type, so it
 * covers android.support.v4.app.Fragment subclasses only.
 */
package ru.evlarix.android.flow.dagger.module;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.fragment.search.SearchFragment;

@dagger.Module(subcomponents = FragmentModule_ContributeSearchFragment.SearchFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeSearchFragment {

  private FragmentModule_ContributeSearchFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(SearchFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SearchFragmentSubcomponent.Builder builder);

  /**
   * Declares no modules, so injecting this fragment uses only bindings from the enclosing graph.
   */
  @Subcomponent
  public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchFragment> {}
  }
}
