/*
 * Injector wiring for MainActivity: a subcomponent with no modules of its own, whose Builder
 * serves as the factory in the activity injector map.
 */
package ru.evlarix.android.flow.dagger.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.activity.main.MainActivity;

/**
 * Registers MainActivity's subcomponent so injecting a MainActivity finds a factory keyed by
 * its class.
 */
@dagger.Module(subcomponents = ActivityModule_ContributeMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityModule_ContributeMainActivity {

  private ActivityModule_ContributeMainActivity() {}

  /**
   * Keyed by MainActivity.class exactly, so an instance of a MainActivity subclass finds no
   * factory here.
   */
  @Binds
  @IntoMap
  @ActivityKey(MainActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    /**
     * Each injection builds a new subcomponent through this Builder, seeded with the activity
     * instance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
