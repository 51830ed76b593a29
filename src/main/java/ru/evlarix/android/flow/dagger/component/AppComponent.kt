/*
 * Declares the singleton-scoped root graph built from six modules. Its one entry point fills the
 * App's injected members.
 */
package ru.evlarix.android.flow.dagger.component

import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

import ru.evlarix.android.flow.application.App
import ru.evlarix.android.flow.dagger.module.ActivityModule
import ru.evlarix.android.flow.dagger.module.AppModule
import ru.evlarix.android.flow.dagger.module.FragmentModule
import ru.evlarix.android.flow.dagger.module.NetworkModule
import ru.evlarix.android.flow.dagger.module.ServiceModule

/**
 * The app's object graph; DaggerAppComponent is its hand-kept implementation.
 */
@Singleton
@Component(modules = [
    AndroidSupportInjectionModule::class,
    AppModule::class,
    NetworkModule::class,
    ActivityModule::class,
    FragmentModule::class,
    ServiceModule::class
])
interface AppComponent {
    /**
     * AppInjector.init calls this once, right after building the component with an AppModule that
     * wraps this same App.
     */
    fun inject(app: App)
}
