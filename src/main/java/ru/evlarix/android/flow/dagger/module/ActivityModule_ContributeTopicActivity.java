/*
 * Registers TopicActivity with Dagger's Android injection by putting its injector factory into the
 * activity factory map under the TopicActivity class key. On injection the dispatcher finds this
 * key and builds a new subcomponent for the activity.
 */
package ru.evlarix.android.flow.dagger.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.ui.activity.topic.TopicActivity;

@dagger.Module(subcomponents = ActivityModule_ContributeTopicActivity.TopicActivitySubcomponent.class)
public abstract class ActivityModule_ContributeTopicActivity {

  private ActivityModule_ContributeTopicActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(TopicActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      TopicActivitySubcomponent.Builder builder);

  /**
   * Installs FragmentModule, so the fragment injector factories it declares are part of this
   * activity's graph.
   */
  @Subcomponent(modules = {FragmentModule.class})
  public interface TopicActivitySubcomponent extends AndroidInjector<TopicActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TopicActivity> {}
  }
}
