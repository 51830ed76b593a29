/*
 * Declares a Dagger module whose only binding puts RestoreTokenFragment's subcomponent builder
 * into the multibound map of fragment injector factories, so support-fragment injection can look
 * it up by the fragment's class and fill the fragment's fields.
 */
package ru.evlarix.android.flow.dagger.module;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.fragment.login.RestoreTokenFragment;

/**
 * Registers RestoreTokenFragment's subcomponent, keyed by class, for support-fragment injection.
 */
@dagger.Module(subcomponents = FragmentModule_ContributeRestoreTokenFragment.RestoreTokenFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeRestoreTokenFragment {

  private FragmentModule_ContributeRestoreTokenFragment() {}

  /**
   * The builder serves as the factory, so each injection builds a new subcomponent for the
   * fragment being injected.
   */
  @Binds
  @IntoMap
  @FragmentKey(RestoreTokenFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      RestoreTokenFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface RestoreTokenFragmentSubcomponent extends AndroidInjector<RestoreTokenFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RestoreTokenFragment> {}
  }
}
