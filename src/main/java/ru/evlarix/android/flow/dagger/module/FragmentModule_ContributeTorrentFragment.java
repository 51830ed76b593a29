/*
 * Registers TorrentFragment with Dagger's Android injection by adding its injector factory under
 * the TorrentFragment class key. The map is keyed by the support-library Fragment type, so it
 * covers android.support.v4.app.Fragment subclasses and not framework fragments.
 */
package ru.evlarix.android.flow.dagger.module;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.fragment.topic.TorrentFragment;

@dagger.Module(subcomponents = FragmentModule_ContributeTorrentFragment.TorrentFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeTorrentFragment {

  private FragmentModule_ContributeTorrentFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(TorrentFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      TorrentFragmentSubcomponent.Builder builder);

  /**
   * Declares no modules, so injecting this fragment uses only bindings from the enclosing graph.
   */
  @Subcomponent
  public interface TorrentFragmentSubcomponent extends AndroidInjector<TorrentFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TorrentFragment> {}
  }
}
