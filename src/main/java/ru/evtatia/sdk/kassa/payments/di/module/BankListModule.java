/*
 * get() yields the ServiceModule, then the current context and testParameters values, asked from
 * their providers on every call.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the bank list, made from its module and inputs on each get().
 */
public final class BankListModule extends ModuleFactory {
    public BankListModule(ServiceModule module, Provider<?> context, Provider<?> testParameters) {
        super(module, context, testParameters);
    }
}
