/*
 * Registers ForumFragment with Dagger's Android injection by adding its injector factory under the
 * ForumFragment class key. The map is keyed by the support-library Fragment type, so it covers
 * android.support.v4.app.Fragment subclasses only.
 */
package ru.evlarix.android.flow.dagger.module;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.fragment.main.forum.ForumFragment;

@dagger.Module(subcomponents = FragmentModule_ContributeForumFragment.ForumFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeForumFragment {

  private FragmentModule_ContributeForumFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ForumFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ForumFragmentSubcomponent.Builder builder);

  /**
   * Declares no modules, so injecting this fragment uses only bindings from the enclosing graph.
   */
  @Subcomponent
  public interface ForumFragmentSubcomponent extends AndroidInjector<ForumFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ForumFragment> {}
  }
}
