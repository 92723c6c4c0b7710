/*
 * Passes only a SchedulerModule to ModuleFactory and takes no providers at all.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

/**
 * Provides preferences, made from its module and inputs on each get().
 */
public final class PreferencesModule extends ModuleFactory {
    public PreferencesModule(SchedulerModule module) {
        super(module);
    }
}
