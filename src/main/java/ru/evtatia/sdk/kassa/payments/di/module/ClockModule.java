/*
 * get() yields the SchedulerModule, then the dispatcher value asked from its provider at that
 * call.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the clock, made from its module and inputs on each get().
 */
public final class ClockModule extends ModuleFactory {
    public ClockModule(SchedulerModule module, Provider<?> dispatcher) {
        super(module, dispatcher);
    }
}
