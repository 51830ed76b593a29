package ru.evlarix.android.flow.dagger

/**
 * Marks an activity or fragment that AppInjector injects as it is created.
 */
interface Injectable
