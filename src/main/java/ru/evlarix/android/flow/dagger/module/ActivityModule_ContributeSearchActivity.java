/*
 * Registers SearchActivity with Dagger's Android injection by putting its injector factory into
 * the activity factory map under the SearchActivity class key. On injection the dispatcher finds
 * this key and builds a new subcomponent for the activity.
 */
package ru.evlarix.android.flow.dagger.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.activity.search.SearchActivity;

@dagger.Module(subcomponents = ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent.class)
public abstract class ActivityModule_ContributeSearchActivity {

  private ActivityModule_ContributeSearchActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(SearchActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      SearchActivitySubcomponent.Builder builder);

  /**
   * Installs FragmentModule, so the fragment injector factories it declares are part of this
   * activity's graph.
   */
  @Subcomponent(modules = {FragmentModule.class})
  public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchActivity> {}
  }
}
