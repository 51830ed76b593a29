package ru.evlarix.android.flow.dagger.module

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.evlarix.android.flow.sync.SyncFavoritesService

/**
 * The service injector; ServiceModule_ContributeSyncService is its generated form.
 */
@Module
abstract class ServiceModule {

    @ContributesAndroidInjector
    abstract fun contributeSyncService(): SyncFavoritesService
}
