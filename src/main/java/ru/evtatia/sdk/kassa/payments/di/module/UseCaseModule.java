/*
 * Passes a ViewModelModule, a model provider, a ReceiptModule instance rather than a provider, and
 * the test parameters to ModuleFactory by position.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the use cases, made from its module and inputs on each get().
 */
public final class UseCaseModule extends ModuleFactory {
    public UseCaseModule(ViewModelModule module, Provider<?> model, ReceiptModule receipt, Provider<?> testParameters) {
        super(module, model, receipt, testParameters);
    }
}
