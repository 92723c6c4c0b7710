/*
 * get() yields the ServiceModule and the current context value, and both entries come back in a
 * fresh list.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the database, made from its module and inputs on each get().
 */
public final class DatabaseModule extends ModuleFactory {
    public DatabaseModule(ServiceModule module, Provider<?> context) {
        super(module, context);
    }
}
