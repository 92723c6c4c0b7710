/*
 * get() yields the ErrorHandlerModule unchanged, then the analytics and storage values from their
 * providers, in that order.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides checkout, made from its module and inputs on each get().
 */
public final class CheckoutModule extends ModuleFactory {
    public CheckoutModule(ErrorHandlerModule module, Provider<?> analytics, Provider<?> storage) {
        super(module, analytics, storage);
    }
}
