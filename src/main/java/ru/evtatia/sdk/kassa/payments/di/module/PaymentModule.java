/*
 * Passes a NetworkModule and then one context provider to ModuleFactory, unchanged and unchecked.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides payments, made from its module and inputs on each get().
 */
public final class PaymentModule extends ModuleFactory {
    public PaymentModule(NetworkModule module, Provider<?> contextModule) {
        super(module, contextModule);
    }
}
