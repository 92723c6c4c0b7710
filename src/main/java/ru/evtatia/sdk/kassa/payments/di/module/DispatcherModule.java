/*
 * get() yields a one-entry list holding the SchedulerModule, the only input passed up.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

/**
 * Provides the dispatcher, made from its module and inputs on each get().
 */
public final class DispatcherModule extends ModuleFactory {
    public DispatcherModule(SchedulerModule module) {
        super(module);
    }
}
