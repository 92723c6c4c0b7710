/*
 * get() yields the SchedulerModule, then the value the dispatcher provider returns at that call.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the executor, made from its module and inputs on each get().
 */
public final class ExecutorModule extends ModuleFactory {
    public ExecutorModule(SchedulerModule module, Provider<?> dispatcher) {
        super(module, dispatcher);
    }
}
