/*
 * Registers CommentsFragment with Dagger's Android injection by adding its injector factory under
 * the CommentsFragment class key. The map is keyed by the support-library Fragment type, so it
 * covers android.support.v4.app.Fragment subclasses only.
 */
package ru.evlarix.android.flow.dagger.module;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.fragment.topic.CommentsFragment;

@dagger.Module(subcomponents = FragmentModule_ContributeCommentsFragment.CommentsFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeCommentsFragment {

  private FragmentModule_ContributeCommentsFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(CommentsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      CommentsFragmentSubcomponent.Builder builder);

  /**
   * Declares no modules, so injecting this fragment uses only bindings from the enclosing graph.
   */
  @Subcomponent
  public interface CommentsFragmentSubcomponent extends AndroidInjector<CommentsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CommentsFragment> {}
  }
}
