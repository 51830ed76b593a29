/*
 * Registers SettingsActivity with Dagger's Android injection by putting its injector factory into
 * the activity factory map under the SettingsActivity class key. On injection the dispatcher finds
 * this key and builds a new subcomponent.
 */
package ru.evlarix.android.flow.dagger.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.activity.settings.SettingsActivity;

@dagger.Module(subcomponents = ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent.class)
public abstract class ActivityModule_ContributeSettingsActivity {

  private ActivityModule_ContributeSettingsActivity() {}

  /**
   * If this entry is removed, injecting SettingsActivity fails because no factory matches its
   * class.
   */
  @Binds
  @IntoMap
  @ActivityKey(SettingsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      SettingsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {}
  }
}
