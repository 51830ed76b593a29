/*
 * Registers StartActivity with Dagger's Android injection by putting its injector factory into the
 * activity factory map under the StartActivity class key. On injection the dispatcher finds this
 * key and builds a new subcomponent.
 */
package ru.evlarix.android.flow.dagger.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.activity.start.StartActivity;

@dagger.Module(subcomponents = ActivityModule_ContributeStartActivity.StartActivitySubcomponent.class)
public abstract class ActivityModule_ContributeStartActivity {

  private ActivityModule_ContributeStartActivity() {}

  /**
   * If this entry is removed, injecting StartActivity fails because no factory matches its class.
   */
  @Binds
  @IntoMap
  @ActivityKey(StartActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      StartActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface StartActivitySubcomponent extends AndroidInjector<StartActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StartActivity> {}
  }
}
