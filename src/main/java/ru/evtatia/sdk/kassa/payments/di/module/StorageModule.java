/*
 * Passes an ErrorHandlerModule and the context and confirmation providers to ModuleFactory by
 * position, with no null checks.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides storage, made from its module and inputs on each get().
 */
public final class StorageModule extends ModuleFactory {
    public StorageModule(ErrorHandlerModule module, Provider<?> context, Provider<?> confirmation) {
        super(module, context, confirmation);
    }
}
