/*
 * Registers an injector for SyncFavoritesService in Dagger's multibound map keyed by service
 * class, so dagger.android can find the SyncFavoritesServiceSubcomponent builder when that service
 * asks to be injected.
 */
package ru.evlarix.android.flow.dagger.module;

import android.app.Service;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

import ru.evlarix.android.flow.sync.SyncFavoritesService;

@Module(
  subcomponents = ServiceModule_ContributeSyncService.SyncFavoritesServiceSubcomponent.class
)
public abstract class ServiceModule_ContributeSyncService {
  private ServiceModule_ContributeSyncService() {}

  /**
   * Puts the subcomponent's Builder into the map as the value under the SyncFavoritesService key.
   */
  @Binds
  @IntoMap
  @ServiceKey(SyncFavoritesService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
      SyncFavoritesServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface SyncFavoritesServiceSubcomponent
      extends AndroidInjector<SyncFavoritesService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SyncFavoritesService> {}
  }
}
