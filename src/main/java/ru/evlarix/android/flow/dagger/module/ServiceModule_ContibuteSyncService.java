/*
 * Registers an injector subcomponent for SyncService and puts its builder in a map of service
 * injector factories, keyed by the SyncService class. A map-driven injector can then look up this
 * factory when a SyncService runs and build a subcomponent that injects it.
 */
package ru.evlarix.android.flow.dagger.module;

import android.app.Service;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.sync.service.SyncService;

@dagger.Module(subcomponents = ServiceModule_ContibuteSyncService.SyncServiceSubcomponent.class)
public abstract class ServiceModule_ContibuteSyncService {

  /**
   * The constructor is private because the module only declares bindings and is never
   * instantiated.
   */
  private ServiceModule_ContibuteSyncService() {}

  @Binds
  @IntoMap
  @ServiceKey(SyncService.class)
  abstract AndroidInjector.Factory<? extends Service>
      bindAndroidInjectorFactory(SyncServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface SyncServiceSubcomponent extends AndroidInjector<SyncService> {
    /**
     * Extending AndroidInjector.Builder makes this builder an AndroidInjector.Factory, which is
     * what lets the binding above accept it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SyncService> {}
  }
}
