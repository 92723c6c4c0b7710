/*
 * Takes the same inputs as CheckoutModule: get() yields the ErrorHandlerModule, then the analytics
 * and storage values from their providers.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the contract, made from its module and inputs on each get().
 */
public final class ContractModule extends ModuleFactory {
    public ContractModule(ErrorHandlerModule module, Provider<?> analytics, Provider<?> storage) {
        super(module, analytics, storage);
    }
}
